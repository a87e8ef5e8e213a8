/*
 * Defines a protobuf-lite message that declares no fields, whose schema info comes from an empty
 * object array. All runtime operations go through dynamicMethod, which returns new instances,
 * builders, the DEFAULT_INSTANCE registered at class load, or a parser built lazily on first
 * request.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class PingResponse extends GeneratedMessageLite<PingResponse, PingResponse.Builder> implements MessageLiteOrBuilder {

    private PingResponse() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        // Each case answers one runtime request ordinal; ordinal 0 returns byte 1 to report the
        // message as initialized, as nothing required can be missing, and 1 is a no-op.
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
                return new PingResponse();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                // Copies the volatile field to a local, then rechecks under the class lock, so
                // concurrent first calls publish one parser and later calls skip the lock.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (PingResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<PingResponse>(DEFAULT_INSTANCE);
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

    public static final PingResponse DEFAULT_INSTANCE;

    public static volatile Parser<PingResponse> PARSER;

    static {
        // Sets DEFAULT_INSTANCE and registers it together; the Builder constructor and the parser
        // both start from this instance.
        GeneratedMessageLite.registerDefaultInstance(PingResponse.class, DEFAULT_INSTANCE = new PingResponse());
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PingResponse, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
