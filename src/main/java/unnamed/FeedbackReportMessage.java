package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * A feedback report as it is stored and uploaded: its description, the crash it tells of and the
 * app's language. Each field has its presence bit in {@link #presenceBits}.
 */
public final class FeedbackReportMessage extends GeneratedMessageLite<FeedbackReportMessage, FeedbackReportMessage.Builder>
        implements MessageLiteOrBuilder {
    public static final FeedbackReportMessage DEFAULT_INSTANCE;
    public static volatile Parser<FeedbackReportMessage> PARSER;

    public int presenceBits;
    public String description = "";
    public CrashDetails crashDetails;
    public String appLanguage = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(
                FeedbackReportMessage.class, DEFAULT_INSTANCE = new FeedbackReportMessage());
    }

    private FeedbackReportMessage() {
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FeedbackReportMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO: {
                // proto2; fields 1, 3, 4: description, crashDetails, appLanguage, with presence
                // bits 0, 2, 3.
                Object[] objects = {"presenceBits", "description", "crashDetails", "appLanguage"};
                // Each field: number, type (string 8, message 9) with the has-bit flag 0x1000, bit.
                String info = "\1\3\0\1\1\4\3\0\0\0" + "\1\u1008\0" + "\3\u1009\2" + "\4\u1008\3";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<FeedbackReportMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (FeedbackReportMessage.class) {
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

    public static final class Builder extends GeneratedMessageLite.Builder<FeedbackReportMessage, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }

        /** The message being built, ready for its fields to be set. */
        public FeedbackReportMessage edit() {
            copyOnWrite();
            return instance;
        }
    }
}
