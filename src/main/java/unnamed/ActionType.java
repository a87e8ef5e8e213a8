/*
 * Enumerates twelve action constants with wire numbers 0 through 11. forNumber maps a number back
 * to its constant, or to null when no constant matches. The value map built in the static block
 * exposes that same lookup to the protobuf runtime.
 */
package unnamed;

import com.google.protobuf.Internal;
public enum ActionType implements Internal.EnumLite
{
    PRESS(0),
    LONG_PRESS(1),
    SLIDE_UP(2),
    SLIDE_DOWN(3),
    SLIDE_LEFT(4),
    SLIDE_RIGHT(5),
    SLIDE_CENTER(6),
    DOUBLE_TAP(7),
    DOWN(8),
    UP(9),
    ON_FOCUS(10),
    MOVE_OUT(11);
    
    /**
     * These constants match the numbers passed to the constructors and can serve as switch labels.
     */
    public static final int PRESS_VALUE = 0;
    public static final int LONG_PRESS_VALUE = 1;
    public static final int SLIDE_UP_VALUE = 2;
    public static final int SLIDE_DOWN_VALUE = 3;
    public static final int SLIDE_LEFT_VALUE = 4;
    public static final int SLIDE_RIGHT_VALUE = 5;
    public static final int SLIDE_CENTER_VALUE = 6;
    public static final int DOUBLE_TAP_VALUE = 7;
    public static final int DOWN_VALUE = 8;
    public static final int UP_VALUE = 9;
    public static final int ON_FOCUS_VALUE = 10;
    public static final int MOVE_OUT_VALUE = 11;
    public static final Internal.EnumLiteMap<ActionType> internalValueMap;
    public final int value;
    
    @Override
	public final int getNumber() {
        return this.value;
    }
    
    /**
     * For example, 7 gives DOUBLE_TAP, while -1 or 12 give null; ActionDefMetadata.getAction
     * replaces that null with PRESS.
     */
    public static ActionType forNumber(final int n) {
        switch (n) {
            case 0: {
                return ActionType.PRESS;
            }
            case 1: {
                return ActionType.LONG_PRESS;
            }
            case 2: {
                return ActionType.SLIDE_UP;
            }
            case 3: {
                return ActionType.SLIDE_DOWN;
            }
            case 4: {
                return ActionType.SLIDE_LEFT;
            }
            case 5: {
                return ActionType.SLIDE_RIGHT;
            }
            case 6: {
                return ActionType.SLIDE_CENTER;
            }
            case 7: {
                return ActionType.DOUBLE_TAP;
            }
            case 8: {
                return ActionType.DOWN;
            }
            case 9: {
                return ActionType.UP;
            }
            case 10: {
                return ActionType.ON_FOCUS;
            }
            case 11: {
                return ActionType.MOVE_OUT;
            }
            default: {
                return null;
            }
        }
    }
    
    public static Internal.EnumLiteMap<ActionType> internalGetValueMap() {
        return ActionType.internalValueMap;
    }
    
    private ActionType(final int value) {
        this.value = value;
    }
    
    static {
        // Runs after every constant has been constructed, so lookups through the map find them.
        internalValueMap = new ActionTypeValueMap();
    }
}
