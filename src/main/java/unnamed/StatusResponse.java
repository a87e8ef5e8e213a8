/*
 * Defines a protobuf-lite message with no declared fields, its schema info built from an empty
 * object array. dynamicMethod is the single entry point the runtime uses, returning new instances
 * or builders, the DEFAULT_INSTANCE set up in the static block, or a parser created on the first
 * request and shared after that.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class StatusResponse extends GeneratedMessageLite<StatusResponse, StatusResponse.Builder> implements MessageLiteOrBuilder {

    private StatusResponse() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        // Switches on the runtime request ordinal; ordinal 0 yields byte 1 because no required
        // fields can be unset, and ordinal 1 leaves the memoized state untouched.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                final Object[] objects = new Object[0];
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new StatusResponse();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // The local copy avoids a second volatile read, and the recheck under the class
                // lock stops concurrent first callers from each building a separate parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (StatusResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<StatusResponse>(DEFAULT_INSTANCE);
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

    public static final StatusResponse DEFAULT_INSTANCE;

    public static volatile Parser<StatusResponse> PARSER;

    static {
        // Creates and registers DEFAULT_INSTANCE in one expression; Builder and the parser both
        // start from it, so it must be set before either is created.
        GeneratedMessageLite.registerDefaultInstance(StatusResponse.class, DEFAULT_INSTANCE = new StatusResponse());
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StatusResponse, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
