package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The crash of a crash report: the exception's class and stack trace and where it was thrown
 * (class, file, line, method). Each field has its presence bit in {@link #presenceBits}.
 */
public final class CrashDetails extends GeneratedMessageLite<CrashDetails, CrashDetails.Builder>
        implements MessageLiteOrBuilder {
    public static final CrashDetails DEFAULT_INSTANCE;
    public static volatile Parser<CrashDetails> PARSER;

    public int presenceBits;
    public String exceptionClass = "";
    public String throwingFile = "";
    public int throwingLine;
    public String throwingClass = "";
    public String throwingMethod = "";
    public String stackTrace = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(
                CrashDetails.class, DEFAULT_INSTANCE = new CrashDetails());
    }

    private CrashDetails() {
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new CrashDetails();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // proto2; fields 1, 3-7: exceptionClass, throwingFile, throwingLine, throwingClass,
                // throwingMethod, stackTrace, with presence bits 0, 2-6.
                Object[] objects = {"presenceBits", "exceptionClass", "throwingFile", "throwingLine",
                        "throwingClass", "throwingMethod", "stackTrace"};
                // Each field: number, type (string 8, int32 4) with the has-bit flag 0x1000, bit.
                String info = "\1\6\0\1\1\7\6\0\0\0"
                        + "\1\u1008\0" + "\3\u1008\2" + "\4\u1004\3" + "\5\u1008\4" + "\6\u1008\5"
                        + "\7\u1008\6";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<CrashDetails> parser = PARSER;
                if (parser == null) {
                    synchronized (CrashDetails.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CrashDetails, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }

        /** The message being built, ready for its fields to be set. */
        public CrashDetails edit() {
            copyOnWrite();
            return instance;
        }
    }
}
