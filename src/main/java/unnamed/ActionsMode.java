/*
 * Maps the three action modes to wire numbers 1 to 3 and back, and exposes a shared value map that
 * protobuf-lite code uses to turn a parsed number into a constant.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum ActionsMode implements Internal.EnumLite {
    NONE_ACTIONS(1),
    COMMITTED_ACTION_ONLY(2),
    ALL_ACTIONS(3);

    public static final int ALL_ACTIONS_VALUE = 3;
    public static final int COMMITTED_ACTION_ONLY_VALUE = 2;
    public static final int NONE_ACTIONS_VALUE = 1;
    public static final Internal.EnumLiteMap<ActionsMode> internalValueMap = new ActionsModeConverter();
    public final int value;

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Any number outside 1 to 3, such as 0 or 4, gives null, so callers must choose their own
     * fallback.
     */
    public static ActionsMode forNumber(int number) {
        switch (number) {
            case 1:
                return NONE_ACTIONS;
            case 2:
                return COMMITTED_ACTION_ONLY;
            case 3:
                return ALL_ACTIONS;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<ActionsMode> internalGetValueMap() {
        return internalValueMap;
    }

    ActionsMode(int value) {
        this.value = value;
    }
}
