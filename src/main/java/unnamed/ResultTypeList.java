/*
 * Declares two field-less protobuf-lite messages: ResultTypeList and, nested in it,
 * ResultTypeListBuilder. Despite its name, ResultTypeListBuilder is a message with its own default
 * instance, parser, dispatcher and Builder. Each class registers its own default in its own static
 * block, and each dispatcher answers runtime requests by ordinal. The nested message also holds
 * ItemType, an enum of seven kinds numbered 0 to 6 that ItemTypeVerifier exposes to the runtime.
 * DEFAULT_INSTANCE and PARSER exist at both levels, so an unqualified use means the field of the
 * innermost enclosing class.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
public final class ResultTypeList extends GeneratedMessageLite<ResultTypeList, ResultTypeList.Builder> implements MessageLiteOrBuilder {
    public static final ResultTypeList DEFAULT_INSTANCE;
    /**
     * Parser for the outer message only; the nested message keeps a separate PARSER.
     */
    public static volatile Parser<ResultTypeList> PARSER;

    static {
        ResultTypeList instance;
        instance = new ResultTypeList();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(ResultTypeList.class, instance);
    }

    private ResultTypeList() {
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
        Object newMessageInfo;
        // Requests by ordinal: 0 is-initialized, 1 store flag, 2 message info, 3 new instance, 4
        // builder, 5 default, 6 parser.
        switch (method.ordinal()) {
            case 0:
                newMessageInfo = Byte.valueOf((byte) 1);
                break;
            case 1:
                newMessageInfo = null;
                break;
            case 2:
                // Builds message info for the outer class from its own default.
                newMessageInfo = newMessageInfo(ResultTypeList.DEFAULT_INSTANCE, "", new Object[0]);
                break;
            case 3:
                newMessageInfo = new ResultTypeList();
                break;
            case 4:
                newMessageInfo = new Builder();
                break;
            case 5:
                newMessageInfo = ResultTypeList.DEFAULT_INSTANCE;
                break;
            case 6:
                Parser<ResultTypeList> parser = ResultTypeList.PARSER;
                if (parser == null) {
                    // Re-checking under the outer class lock means only one parser is installed.
                    synchronized (ResultTypeList.class) {
                        parser = ResultTypeList.PARSER;
                        if (parser == null) {
                            // Here DEFAULT_INSTANCE is the outer one, ResultTypeList's.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ResultTypeList>(DEFAULT_INSTANCE);
                            ResultTypeList.PARSER = parser;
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

    /**
     * A full message, not a builder: it extends GeneratedMessageLite and has its own nested
     * Builder.
     */
    public static final class ResultTypeListBuilder extends GeneratedMessageLite<ResultTypeListBuilder, ResultTypeListBuilder.Builder> implements MessageLiteOrBuilder {
        public static final ResultTypeListBuilder DEFAULT_INSTANCE;
        public static volatile Parser<ResultTypeListBuilder> PARSER;

        static {
            ResultTypeListBuilder instance;
            instance = new ResultTypeListBuilder();
            DEFAULT_INSTANCE = instance;
            // Registered under the nested class, separately from the outer registration.
            GeneratedMessageLite.registerDefaultInstance(ResultTypeListBuilder.class, instance);
        }

        private ResultTypeListBuilder() {
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg, Object unusedArg1) {
            Object newMessageInfo;
            // Same ordinal scheme as the outer dispatcher, answered with nested-class objects.
            switch (method.ordinal()) {
                case 0:
                    // The initialized flag is always 1; no field can be missing.
                    newMessageInfo = Byte.valueOf((byte) 1);
                    break;
                case 1:
                    newMessageInfo = null;
                    break;
                case 2:
                    newMessageInfo = newMessageInfo(ResultTypeListBuilder.DEFAULT_INSTANCE, "", new Object[0]);
                    break;
                case 3:
                    newMessageInfo = new ResultTypeListBuilder();
                    break;
                case 4:
                    // Resolves to the nested Builder, the innermost class of that name.
                    newMessageInfo = new Builder();
                    break;
                case 5:
                    newMessageInfo = ResultTypeListBuilder.DEFAULT_INSTANCE;
                    break;
                case 6:
                    Parser<ResultTypeListBuilder> parser = ResultTypeListBuilder.PARSER;
                    if (parser == null) {
                        synchronized (ResultTypeListBuilder.class) {
                            parser = ResultTypeListBuilder.PARSER;
                            if (parser == null) {
                                // Unqualified DEFAULT_INSTANCE here binds to the nested message's
                                // field, because the innermost declaration shadows the outer one.
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ResultTypeListBuilder>(DEFAULT_INSTANCE);
                                ResultTypeListBuilder.PARSER = parser;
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


        /**
         * Seven kinds numbered 0 to 6; NUM_TYPES is decoded like any other constant.
         */
        public enum ItemType implements Internal.EnumLite {
            ALIGNMENT_POINT(0),
            CANDIDATE_BYTE(1),
            RESULT_WORD(2),
            TEXT_SPAN(3),
            ORIGINAL_SPAN(4),
            LITERAL_RESULT_WORD(5),
            NUM_TYPES(6);

            /**
             * Wire number for the constant.
             */
            public final int value;

            static {
                new ItemTypeVerifier();
            }

            ItemType(int value) {
                this.value = value;
            }

            /**
             * Unknown numbers such as 7 return null; the switch keeps numbers tied to constants
             * even if the declarations are reordered.
             */
            public static ItemType forNumber(int value) {
                switch (value) {
                    case 0:
                        return ALIGNMENT_POINT;
                    case 1:
                        return CANDIDATE_BYTE;
                    case 2:
                        return RESULT_WORD;
                    case 3:
                        return TEXT_SPAN;
                    case 4:
                        return ORIGINAL_SPAN;
                    case 5:
                        return LITERAL_RESULT_WORD;
                    case 6:
                        return NUM_TYPES;
                    default:
                        return null;
                }
            }

            @Override
            public final int getNumber() {
                return this.value;
            }
        }


      public static final class Builder extends GeneratedMessageLite.Builder<ResultTypeListBuilder, Builder> {
        Builder() {
          // Through shadowing, this seeds from ResultTypeListBuilder.DEFAULT_INSTANCE, not from
          // the outer default.
          super(DEFAULT_INSTANCE);
        }
      }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ResultTypeList, Builder> {
        Builder() {
            // Seeds from the outer ResultTypeList default.
            super(DEFAULT_INSTANCE);
        }
    }
}
