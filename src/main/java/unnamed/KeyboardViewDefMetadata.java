package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyboardViewDefMetadataOrBuilder;

import java.util.Collections;
import java.util.List;

public final class KeyboardViewDefMetadata extends dmc<KeyboardViewDefMetadata, KeyboardViewDefMetadata.KeyboardViewDefMetadataBuilder> implements ImeDefProto$KeyboardViewDefMetadataOrBuilder {
    public static final KeyboardViewDefMetadata DEFAULT_INSTANCE;
    public static volatile dnl<KeyboardViewDefMetadata> PARSER;
    public boolean alwaysShow_;
    public int bitField_;
    public String baseKeyboardViewDef_ = "";
    public dmk<MergeKeyMappingMetadata> mergeKeyMappings_ = (dmk<MergeKeyMappingMetadata>) (dmk) dnp.b;
    public dmk<MotionEventHandlerInfoMetadata> motionEventHandlers_ = (dmk<MotionEventHandlerInfoMetadata>) (dmk) dnp.b;
    public int override_;
    public String layout_ = "";
    public dmk<KeyGroupMappingMetadata> keyGroupMappings_ = (dmk<KeyGroupMappingMetadata>) (dmk) dnp.b;
    public int direction_ = 1;
    public int type_ = 1;
    public String id_ = "";
    public dmk<KeyMappingMetadata> keyMappings_ = (dmk<KeyMappingMetadata>) (dmk) dnp.b;
    public boolean scalable_;

    private KeyboardViewDefMetadata() {}

    @Override
    public final boolean hasBaseKeyboardViewDef() {
        int i = this.bitField_;
        return (i & 1) == 1;
    }

    @Override
    public final String getBaseKeyboardViewDef() {
        return this.baseKeyboardViewDef_;
    }

    @Override
    public final dle getBaseKeyboardViewDefBytes() {
        return dle.a(this.baseKeyboardViewDef_);
    }

    @Override
    public final boolean hasId() {
        int i = this.bitField_;
        return (i & 2) == 2;
    }

    @Override
    public final String getId() {
        return this.id_;
    }

    @Override
    public final dle getIdBytes() {
        return dle.a(this.id_);
    }

    @Override
    public final boolean hasType() {
        int i = this.bitField_;
        return (i & 4) == 4;
    }

    @Override
    public final KeyboardViewType getType() {
        KeyboardViewType keyboardViewType = KeyboardViewType.forNumber(this.type_);
        return keyboardViewType == null ? KeyboardViewType.HEADER : keyboardViewType;
    }

    @Override
    public final boolean hasLayout() {
        int i = this.bitField_;
        return (i & 8) == 8;
    }

    @Override
    public final String getLayout() {
        return this.layout_;
    }

    @Override
    public final dle getLayoutBytes() {
        return dle.a(this.layout_);
    }

    @Override
    public final boolean hasAlwaysShow() {
        int i = this.bitField_;
        return (i & 16) == 16;
    }

    @Override
    public final boolean getAlwaysShow() {
        return this.alwaysShow_;
    }

    @Override
    public final boolean hasScalable() {
        int i = this.bitField_;
        return (i & 32) == 32;
    }

    @Override
    public final boolean getScalable() {
        return this.scalable_;
    }

    @Override
    public final boolean hasDirection() {
        int i = this.bitField_;
        return (i & 64) == 64;
    }

    @Override
    public final TextDirection getDirection() {
        TextDirection textDirection = TextDirection.forNumber(this.direction_);
        return textDirection == null ? TextDirection.LTR : textDirection;
    }

    @Override
    public final List<KeyMappingMetadata> getKeyMappingsList() {
        return this.keyMappings_;
    }

    @Override
    public final int getKeyMappingsCount() {
        return this.keyMappings_.size();
    }

    @Override
    public final KeyMappingMetadata getKeyMappings(int i) {
        return this.keyMappings_.get(i);
    }

    @Override
    public final List<KeyGroupMappingMetadata> getKeyGroupMappingsList() {
        return this.keyGroupMappings_;
    }

    @Override
    public final int getKeyGroupMappingsCount() {
        return this.keyGroupMappings_.size();
    }

    @Override
    public final KeyGroupMappingMetadata getKeyGroupMappings(int i) {
        return this.keyGroupMappings_.get(i);
    }

    @Override
    public final List<MergeKeyMappingMetadata> getMergeKeyMappingsList() {
        return this.mergeKeyMappings_;
    }

    @Override
    public final int getMergeKeyMappingsCount() {
        return this.mergeKeyMappings_.size();
    }

    @Override
    public final MergeKeyMappingMetadata getMergeKeyMappings(int i) {
        return this.mergeKeyMappings_.get(i);
    }

    @Override
    public final List<MotionEventHandlerInfoMetadata> getMotionEventHandlersList() {
        return this.motionEventHandlers_;
    }

    @Override
    public final int getMotionEventHandlersCount() {
        return this.motionEventHandlers_.size();
    }

    @Override
    public final MotionEventHandlerInfoMetadata getMotionEventHandlers(int i) {
        return this.motionEventHandlers_.get(i);
    }

    @Override
    public final boolean hasOverride() {
        int i = this.bitField_;
        return (i & 128) == 128;
    }

    @Override
    public final OverrideType getOverride() {
        OverrideType overrideType = OverrideType.forNumber(this.override_);
        return overrideType == null ? OverrideType.UNSPECIFIED : overrideType;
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
                Object[] objArr = new Object[]{"", "", "", "", KeyboardViewType.internalGetValueMap(), "", "", "", "", TextDirection.internalGetValueMap(), "", KeyMappingMetadata.class, "", KeyGroupMappingMetadata.class, "", MergeKeyMappingMetadata.class, "", MotionEventHandlerInfoMetadata.class, "", OverrideType.internalGetValueMap()};
                obj2 = new dnq(DEFAULT_INSTANCE, "", objArr);
                break;
            case 3:
                obj2 = new KeyboardViewDefMetadata();
                break;
            case 4:
                obj2 = new KeyboardViewDefMetadataBuilder();
                break;
            case 5:
                obj2 = DEFAULT_INSTANCE;
                break;
            case 6:
                obj2 = PARSER;
                if (obj2 == null) {
                    Class cls = KeyboardViewDefMetadata.class;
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

    static {
        KeyboardViewDefMetadata keyboardViewDefMetadata = new KeyboardViewDefMetadata();
        KeyboardViewDefMetadata keyboardViewDefMetadata2 = DEFAULT_INSTANCE = keyboardViewDefMetadata;
        dmc.H.put(KeyboardViewDefMetadata.class, keyboardViewDefMetadata2);
    }

    public static final class KeyboardViewDefMetadataBuilder extends dmc.a<KeyboardViewDefMetadata, KeyboardViewDefMetadata.KeyboardViewDefMetadataBuilder> implements ImeDefProto$KeyboardViewDefMetadataOrBuilder {
        KeyboardViewDefMetadataBuilder() {
            super(KeyboardViewDefMetadata.DEFAULT_INSTANCE);
        }

        @Override
        public final boolean hasBaseKeyboardViewDef() {
            return ((KeyboardViewDefMetadata) b).hasBaseKeyboardViewDef();
        }

        @Override
        public final String getBaseKeyboardViewDef() {
            return ((KeyboardViewDefMetadata) b).getBaseKeyboardViewDef();
        }

        @Override
        public final dle getBaseKeyboardViewDefBytes() {
            return ((KeyboardViewDefMetadata) b).getBaseKeyboardViewDefBytes();
        }

        @Override
        public final boolean hasId() {
            return ((KeyboardViewDefMetadata) b).hasId();
        }

        @Override
        public final String getId() {
            return ((KeyboardViewDefMetadata) b).getId();
        }

        @Override
        public final dle getIdBytes() {
            return ((KeyboardViewDefMetadata) b).getIdBytes();
        }

        @Override
        public final boolean hasType() {
            return ((KeyboardViewDefMetadata) b).hasType();
        }

        @Override
        public final KeyboardViewType getType() {
            return ((KeyboardViewDefMetadata) b).getType();
        }

        @Override
        public final boolean hasLayout() {
            return ((KeyboardViewDefMetadata) b).hasLayout();
        }

        @Override
        public final String getLayout() {
            return ((KeyboardViewDefMetadata) b).getLayout();
        }

        @Override
        public final dle getLayoutBytes() {
            return ((KeyboardViewDefMetadata) b).getLayoutBytes();
        }

        @Override
        public final boolean hasAlwaysShow() {
            return ((KeyboardViewDefMetadata) b).hasAlwaysShow();
        }

        @Override
        public final boolean getAlwaysShow() {
            return ((KeyboardViewDefMetadata) b).getAlwaysShow();
        }

        @Override
        public final boolean hasScalable() {
            return ((KeyboardViewDefMetadata) b).hasScalable();
        }

        @Override
        public final boolean getScalable() {
            return ((KeyboardViewDefMetadata) b).getScalable();
        }

        @Override
        public final boolean hasDirection() {
            return ((KeyboardViewDefMetadata) b).hasDirection();
        }

        @Override
        public final TextDirection getDirection() {
            return ((KeyboardViewDefMetadata) b).getDirection();
        }

        @Override
        public final List<KeyMappingMetadata> getKeyMappingsList() {
            return Collections.unmodifiableList(((KeyboardViewDefMetadata) b).getKeyMappingsList());
        }

        @Override
        public final int getKeyMappingsCount() {
            return ((KeyboardViewDefMetadata) b).getKeyMappingsCount();
        }

        @Override
        public final KeyMappingMetadata getKeyMappings(int i) {
            return ((KeyboardViewDefMetadata) b).getKeyMappings(i);
        }

        @Override
        public final List<KeyGroupMappingMetadata> getKeyGroupMappingsList() {
            return Collections.unmodifiableList(((KeyboardViewDefMetadata) b).getKeyGroupMappingsList());
        }

        @Override
        public final int getKeyGroupMappingsCount() {
            return ((KeyboardViewDefMetadata) b).getKeyGroupMappingsCount();
        }

        @Override
        public final KeyGroupMappingMetadata getKeyGroupMappings(int i) {
            return ((KeyboardViewDefMetadata) b).getKeyGroupMappings(i);
        }

        @Override
        public final List<MergeKeyMappingMetadata> getMergeKeyMappingsList() {
            return Collections.unmodifiableList(((KeyboardViewDefMetadata) b).getMergeKeyMappingsList());
        }

        @Override
        public final int getMergeKeyMappingsCount() {
            return ((KeyboardViewDefMetadata) b).getMergeKeyMappingsCount();
        }

        @Override
        public final MergeKeyMappingMetadata getMergeKeyMappings(int i) {
            return ((KeyboardViewDefMetadata) b).getMergeKeyMappings(i);
        }

        @Override
        public final List<MotionEventHandlerInfoMetadata> getMotionEventHandlersList() {
            return Collections.unmodifiableList(((KeyboardViewDefMetadata) b).getMotionEventHandlersList());
        }

        @Override
        public final int getMotionEventHandlersCount() {
            return ((KeyboardViewDefMetadata) b).getMotionEventHandlersCount();
        }

        @Override
        public final MotionEventHandlerInfoMetadata getMotionEventHandlers(int i) {
            return ((KeyboardViewDefMetadata) b).getMotionEventHandlers(i);
        }

        @Override
        public final boolean hasOverride() {
            return ((KeyboardViewDefMetadata) b).hasOverride();
        }

        @Override
        public final OverrideType getOverride() {
            return ((KeyboardViewDefMetadata) b).getOverride();
        }
    }
}
