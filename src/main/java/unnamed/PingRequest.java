/*
 * Defines a protobuf-lite message with no fields, so its schema info is built from an empty object
 * array and instances hold only unknown fields. The runtime calls dynamicMethod for each
 * operation, which returns new instances and builders, the registered DEFAULT_INSTANCE, or a
 * parser created on first request.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class PingRequest extends GeneratedMessageLite<PingRequest, PingRequest.Builder> implements MessageLiteOrBuilder {

    private PingRequest() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        // Cases follow the runtime's request ordinals; ordinal 0 answers byte 1, meaning
        // initialized, since there are no required fields to check, and ordinal 1 ignores the
        // setter.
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
                return new PingRequest();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile read avoids the lock once a parser exists,
                // and the recheck inside the lock stops two threads from each creating one.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PingRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<PingRequest>(DEFAULT_INSTANCE);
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

    public static final PingRequest DEFAULT_INSTANCE;

    public static volatile Parser<PingRequest> PARSER;

    static {
        // Assigns the final field inside the registration call, so the instance is set and
        // registered in one step before Builder or the parser uses it.
        GeneratedMessageLite.registerDefaultInstance(PingRequest.class, DEFAULT_INSTANCE = new PingRequest());
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PingRequest, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
