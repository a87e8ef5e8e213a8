/*
 * Declares a field-less protobuf-lite message and a nested enum of three commit kinds numbered 0
 * to 2. The message has the usual runtime setup: the static block creates and registers a default
 * instance, a dispatcher answers runtime requests by ordinal, and a parser is built on first
 * demand. CommitTypeVerifier exposes the enum's forNumber to the runtime.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class CommitState extends GeneratedMessageLite<CommitState, CommitState.Builder> implements MessageLiteOrBuilder {
    public static final CommitState DEFAULT_INSTANCE;
    /**
     * Filled lazily in case 6; volatile works with the second check made under the lock.
     */
    public static volatile Parser<CommitState> PARSER;

    static {
        CommitState instance;
        instance = new CommitState();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(CommitState.class, instance);
    }

    private CommitState() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Cases are MethodToInvoke ordinals; unknown requests throw UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                newMessageInfo = newMessageInfo(CommitState.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new CommitState();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = CommitState.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<CommitState> parser = CommitState.PARSER;
                // The lock is taken only when no parser exists yet; the re-read inside catches a
                // thread that lost the race.
                if (parser == null) {
                    synchronized (CommitState.class) {
                        parser = CommitState.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<CommitState>(DEFAULT_INSTANCE);
                            CommitState.PARSER = parser;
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

    public enum CommitType implements Internal.EnumLite {
        SOFT_COMMIT(0),
        FIXED_PREFIX(1),
        READING_TEXT(2);

        /**
         * Number used on the wire for this constant.
         */
        public final int value;

        static {
            new CommitTypeVerifier();
        }

        CommitType(int value) {
            this.value = value;
        }

        /**
         * Explicit cases tie numbers to constants whatever the declaration order; numbers with no
         * constant, such as 3 or -1, return null, so callers must check.
         */
        public static CommitType forNumber(int value) {
            switch (value) {
                case 0:
                    return SOFT_COMMIT;
                case 1:
                    return FIXED_PREFIX;
                case 2:
                    return READING_TEXT;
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
     * DEFAULT_INSTANCE is already set here, because reading it first runs the outer static block.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<CommitState, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
