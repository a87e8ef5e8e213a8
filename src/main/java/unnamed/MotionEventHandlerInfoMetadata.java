package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder;

public final class MotionEventHandlerInfoMetadata extends dmc<MotionEventHandlerInfoMetadata, MotionEventHandlerInfoMetadata.MotionEventHandlerInfoMetadataBuilder> implements ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder {
    public static final MotionEventHandlerInfoMetadata DEFAULT_INSTANCE;
    public static volatile dnl<MotionEventHandlerInfoMetadata> PARSER;
    public int bitField_;
    public String className_ = "";
    public String preferenceKey_ = "";
    public boolean reversePreference_;

    private MotionEventHandlerInfoMetadata() {}

    @Override
    public final boolean hasClassName() {
        int i = this.bitField_;
        return (i & 1) == 1;
    }

    @Override
    public final String getClassName() {
        return this.className_;
    }

    @Override
    public final dle getClassNameBytes() {
        return dle.a(this.className_);
    }

    @Override
    public final boolean hasPreferenceKey() {
        int i = this.bitField_;
        return (i & 2) == 2;
    }

    @Override
    public final String getPreferenceKey() {
        return this.preferenceKey_;
    }

    @Override
    public final dle getPreferenceKeyBytes() {
        return dle.a(this.preferenceKey_);
    }

    @Override
    public final boolean hasReversePreference() {
        int i = this.bitField_;
        return (i & 4) == 4;
    }

    @Override
    public final boolean getReversePreference() {
        return this.reversePreference_;
    }

    @Override
    protected final Object a(dmc.d methodToInvoke, Object obj) {
        Object obj2;
        // Message operations are selected by the ordinal of the requested operation.
        switch (methodToInvoke.ordinal()) {
            case 0:
                obj2 = (byte) 1;
                break;
            case 1:
                obj2 = null;
                break;
            case 2:
                Object[] objArr = new Object[]{"", "", "", ""};
                obj2 = new dnq(DEFAULT_INSTANCE, "", objArr);
                break;
            case 3:
                obj2 = new MotionEventHandlerInfoMetadata();
                break;
            case 4:
                obj2 = new MotionEventHandlerInfoMetadataBuilder();
                break;
            case 5:
                obj2 = DEFAULT_INSTANCE;
                break;
            case 6:
                obj2 = PARSER;
                if (obj2 == null) {
                    Class cls = MotionEventHandlerInfoMetadata.class;
                    synchronized (cls) {
                        dnl parser;
                        obj2 = PARSER;
                        if (obj2 == null) {
                            parser = new dkx<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                            obj2 = PARSER;
                        }
                    }
                }
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return obj2;
    }

    public static final class MotionEventHandlerInfoMetadataBuilder extends dmc.a<MotionEventHandlerInfoMetadata, MotionEventHandlerInfoMetadata.MotionEventHandlerInfoMetadataBuilder> implements ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder {
        MotionEventHandlerInfoMetadataBuilder() {
            super(MotionEventHandlerInfoMetadata.DEFAULT_INSTANCE);
        }

        @Override
        public final boolean hasClassName() {
            return ((MotionEventHandlerInfoMetadata) b).hasClassName();
        }

        @Override
        public final String getClassName() {
            return ((MotionEventHandlerInfoMetadata) b).getClassName();
        }

        @Override
        public final dle getClassNameBytes() {
            return ((MotionEventHandlerInfoMetadata) b).getClassNameBytes();
        }

        @Override
        public final boolean hasPreferenceKey() {
            return ((MotionEventHandlerInfoMetadata) b).hasPreferenceKey();
        }

        @Override
        public final String getPreferenceKey() {
            return ((MotionEventHandlerInfoMetadata) b).getPreferenceKey();
        }

        @Override
        public final dle getPreferenceKeyBytes() {
            return ((MotionEventHandlerInfoMetadata) b).getPreferenceKeyBytes();
        }

        @Override
        public final boolean hasReversePreference() {
            return ((MotionEventHandlerInfoMetadata) b).hasReversePreference();
        }

        @Override
        public final boolean getReversePreference() {
            return ((MotionEventHandlerInfoMetadata) b).getReversePreference();
        }
    }

    static {
        MotionEventHandlerInfoMetadata motionEventHandlerInfoMetadata = new MotionEventHandlerInfoMetadata();
        MotionEventHandlerInfoMetadata motionEventHandlerInfoMetadata2 = DEFAULT_INSTANCE = motionEventHandlerInfoMetadata;
        dmc.H.put(MotionEventHandlerInfoMetadata.class, motionEventHandlerInfoMetadata2);
    }
}
