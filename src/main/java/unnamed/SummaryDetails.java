package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class SummaryDetails extends
        GeneratedMessageLite<SummaryDetails, SummaryDetails.Builder> implements MessageLiteOrBuilder {
    private SummaryDetails() {
    }

    // Answers the message runtime's requests, selected by ordinal.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object unusedArg1) {
        switch (method.ordinal()) {
            case 3: {
                return new SummaryDetails();
            }
            case 2: {
                Object[] objects = new Object[]{
                };
                String info = "\u0001\0";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser<SummaryDetails> parser = PARSER;
                if (parser == null) {
                    synchronized (SummaryDetails.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    public static final SummaryDetails DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new SummaryDetails();
        GeneratedMessageLite.registerDefaultInstance(SummaryDetails.class, DEFAULT_INSTANCE);
    }

    public static volatile Parser<SummaryDetails> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<SummaryDetails, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
