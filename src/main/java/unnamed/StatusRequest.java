/*
 * Defines a protobuf-lite message with no fields; its schema info is built from an empty object
 * array, so instances carry only unknown fields. The runtime asks dynamicMethod for each operation
 * and gets a new instance, a builder, the DEFAULT_INSTANCE registered in the static block, or a
 * parser created the first time one is requested.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class StatusRequest extends GeneratedMessageLite<StatusRequest, StatusRequest.Builder> implements MessageLiteOrBuilder {

    private StatusRequest() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        // Dispatches on the runtime request ordinal; ordinal 0 returns byte 1, reporting the
        // message initialized since it has no required fields, and ordinal 1 returns null without
        // storing anything.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objs = new Object[0];
                return newMessageInfo(DEFAULT_INSTANCE, "", objs);
            }
            case 3: {
                return new StatusRequest();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Reads the volatile PARSER once; only when it is still null does the thread lock
                // the class and check again, so at most one parser is published.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (StatusRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<StatusRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static final StatusRequest DEFAULT_INSTANCE;

    public static volatile Parser<StatusRequest> PARSER;

    static {
        // Sets the final field inside the registration call, so the default exists and is
        // registered before any Builder or parser reads it.
        GeneratedMessageLite.registerDefaultInstance(StatusRequest.class, DEFAULT_INSTANCE = new StatusRequest());
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StatusRequest, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
