/*
 * Defines two protobuf-lite enum values, DECODE numbered 1 and COMMIT numbered 2, with number
 * lookup through forNumber and a shared value map.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum CompositionAction implements Internal.EnumLite {
    DECODE(1),
    COMMIT(2);
    
    public static final Internal.EnumLiteMap<CompositionAction> internalValueMap;
    public static final int COMMIT_VALUE = 2;
    public static final int DECODE_VALUE = 1;
    public final int value;

    static {
        // Runs after both constants exist, so the map can resolve either one.
        internalValueMap = new CompositionActionValueMap();
    }

    private CompositionAction(int value) {
        this.value = value;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    public static CompositionAction forNumber(int number) {
        switch (number) {
            case 1:
                return DECODE;
            case 2:
                return COMMIT;
            default:
                // Any other number, such as 0 or 3, yields null, so callers must check the result.
                return null;
        }
    }

    public static Internal.EnumLiteMap<CompositionAction> internalGetValueMap() {
        return internalValueMap;
    }
}
