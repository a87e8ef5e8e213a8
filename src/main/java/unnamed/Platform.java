package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
public final class Platform extends GeneratedMessageLite<Platform, Platform.Builder> implements MessageLiteOrBuilder {

    public enum Flavor implements Internal.EnumLite
    {
        INVALID(0),
        FAVA_BETA(86736212);

        public final int number;

        private Flavor(int value) {
            this.number = value;
        }

        @Override
        public final int getNumber() {
            return this.number;
        }

        public static Flavor forNumber(int value) {
            Flavor flavor;
            switch (value) {
                case 0: {
                    flavor = INVALID;
                    break;
                }
                case 86736212: {
                    flavor = FAVA_BETA;
                    break;
                }
                default: {
                    flavor = null;
                }
            }
            return flavor;
        }

        static {
            new FlavorVerifier();
        }
    }

    public static final Platform DEFAULT_INSTANCE;
    public static volatile Parser<Platform> PARSER;

    private Platform() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke mtd, Object arg0, Object unusedArg1) {
        switch (mtd.ordinal()) {
            case 0: {
                byte isInitialized = 1;
                return isInitialized;
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[]{};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0000", objects);
            }
            case 3: {
                return new Platform();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser<Platform> parser = PARSER;
                if (parser == null) {
                    synchronized (Platform.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }

    static {
        DEFAULT_INSTANCE = new Platform();
        GeneratedMessageLite.registerDefaultInstance(Platform.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Platform, Builder> {
        Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
