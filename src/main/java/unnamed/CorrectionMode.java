/*
 * Declares a field-less protobuf-lite message together with a nested enum of four correction
 * settings numbered 0 to 3. dynamicMethod answers runtime requests by ordinal. It returns the
 * registered default instance, fresh instances, builders seeded from the default, or a parser made
 * once on demand. The enum maps numbers to constants through forNumber and back through getNumber,
 * and CorrectionModeVerifier wraps forNumber for the runtime.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class CorrectionMode extends GeneratedMessageLite<CorrectionMode, CorrectionMode.Builder> implements MessageLiteOrBuilder {
    public static final CorrectionMode DEFAULT_INSTANCE;
    /**
     * Null until first requested; volatile, so the write made under the lock is visible to readers
     * that take no lock.
     */
    public static volatile Parser<CorrectionMode> PARSER;

    static {
        CorrectionMode instance;
        instance = new CorrectionMode();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(CorrectionMode.class, instance);
    }

    private CorrectionMode() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        switch (method.ordinal()) {
            case 0:
                // Reports initialized, since there are no fields that could be missing.
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                // No memoized flag is kept, so the store request returns null.
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = newMessageInfo(CorrectionMode.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new CorrectionMode();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = CorrectionMode.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<CorrectionMode> parser = CorrectionMode.PARSER;
                if (parser == null) {
                    // Double-checked: the second read inside the lock stops a second parser being
                    // made when two threads arrive together.
                    synchronized (CorrectionMode.class) {
                        parser = CorrectionMode.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<CorrectionMode>(DEFAULT_INSTANCE);
                            CorrectionMode.PARSER = parser;
                        }
                    }
                }
                newMessageInfo = parser;
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return newMessageInfo;
    }

    public enum CorrectionModeType implements Internal.EnumLite {
        DEFAULT(0),
        DISABLE_POST_CORRECTION(1),
        DISABLE_AUTO_CORRECTION(2),
        DISABLE_SUGGESTIONS(3);

        /**
         * Wire number of the constant; DEFAULT carries 0.
         */
        public final int value;

        static {
            new CorrectionModeVerifier();
        }

        CorrectionModeType(int value) {
            this.value = value;
        }

        /**
         * Each known number maps to one constant; any other number, such as 4, returns null rather
         * than throwing.
         */
        public static CorrectionModeType forNumber(int value) {
            switch (value) {
                case 0:
                    return DEFAULT;
                case 1:
                    return DISABLE_POST_CORRECTION;
                case 2:
                    return DISABLE_AUTO_CORRECTION;
                case 3:
                    return DISABLE_SUGGESTIONS;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Seeded with DEFAULT_INSTANCE, the shared field-less default.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CorrectionMode, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
