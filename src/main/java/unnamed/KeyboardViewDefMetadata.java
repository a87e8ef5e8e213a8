/*
 * Holds one keyboard view definition as a protobuf lite message. It has three strings and two
 * booleans with presence bits, four repeated nested-message lists, and three enum fields stored as
 * raw numbers. Getters read the fields directly, and each enum getter converts its number through
 * forNumber with a fallback constant. dynamicMethod answers the runtime's requests for message
 * info, new instances, builders, the default instance and the parser. The static initializer
 * creates and registers DEFAULT_INSTANCE; builders and the parser both start from it, and the
 * nested builder reads through to its working copy.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyboardViewDefMetadataOrBuilder;

import java.util.Collections;
import java.util.List;

public final class KeyboardViewDefMetadata extends GeneratedMessageLite<KeyboardViewDefMetadata, KeyboardViewDefMetadata.KeyboardViewDefMetadataBuilder> implements ImeDefProto$KeyboardViewDefMetadataOrBuilder {
    public static final KeyboardViewDefMetadata DEFAULT_INSTANCE;
    public static volatile Parser<KeyboardViewDefMetadata> PARSER;
    public boolean alwaysShow_;
    /**
     * Presence bits, one per optional scalar or enum field: 1 baseKeyboardViewDef, 2 id, 4 type, 8
     * layout, 16 alwaysShow, 32 scalable, 64 direction, 128 override. For example, a value of 10
     * (8 + 2) means only id and layout are marked present; the repeated lists have no bit.
     */
    public int bitField_;
    public String baseKeyboardViewDef_ = "";
    /**
     * Each repeated field starts as the shared empty protobuf list. The message getters return
     * these lists themselves, while the builder hands out unmodifiable views.
     */
    public Internal.ProtobufList<MergeKeyMappingMetadata> mergeKeyMappings_ = emptyProtobufList();
    public Internal.ProtobufList<MotionEventHandlerInfoMetadata> motionEventHandlers_ = emptyProtobufList();
    /**
     * Raw OverrideType number. The initial 0 maps to UNSPECIFIED, which getOverride also returns
     * for numbers that forNumber does not know.
     */
    public int override_;
    public String layout_ = "";
    public Internal.ProtobufList<KeyGroupMappingMetadata> keyGroupMappings_ = emptyProtobufList();
    /**
     * Raw direction number, starting at 1. getDirection converts it and falls back to
     * TextDirection.LTR for numbers that TextDirection.forNumber does not recognise.
     */
    public int direction_ = 1;
    /**
     * Raw KeyboardViewType number. The initial 1 maps to HEADER, so a fresh instance reads as
     * HEADER.
     */
    public int type_ = 1;
    public String id_ = "";
    public Internal.ProtobufList<KeyMappingMetadata> keyMappings_ = emptyProtobufList();
    public boolean scalable_;

    /**
     * Only the static initializer and dynamicMethod create instances, and they leave every field
     * at the initial values above.
     */
    private KeyboardViewDefMetadata() {}

    @Override
    public final boolean hasBaseKeyboardViewDef() {
        // Presence is read from bit 1 of bitField_, not from the string, so it can differ from
        // whether the getter returns the initial value.
        int i = this.bitField_;
        return (i & 1) == 1;
    }

    @Override
    public final String getBaseKeyboardViewDef() {
        return this.baseKeyboardViewDef_;
    }

    @Override
    public final ByteString getBaseKeyboardViewDefBytes() {
        // Encodes the string as UTF-8 into a new ByteString on each call; getIdBytes and
        // getLayoutBytes work the same way.
        return ByteString.copyFromUtf8(this.baseKeyboardViewDef_);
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
    public final ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    @Override
    public final boolean hasType() {
        int i = this.bitField_;
        return (i & 4) == 4;
    }

    @Override
    public final KeyboardViewType getType() {
        // forNumber yields null for unknown numbers, and the getter then falls back to HEADER. For
        // example, type_ = 7 reads as HEADER, while hasType still reflects bit 4 only.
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
    public final ByteString getLayoutBytes() {
        return ByteString.copyFromUtf8(this.layout_);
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
        // Returns the stored list itself, not a copy; the builder's version wraps it in an
        // unmodifiable view.
        return this.keyMappings_;
    }

    @Override
    public final int getKeyMappingsCount() {
        return this.keyMappings_.size();
    }

    @Override
    public final KeyMappingMetadata getKeyMappings(int i) {
        // Delegates to the list's get, so an index outside 0 to getKeyMappingsCount() - 1 throws
        // IndexOutOfBoundsException. The other indexed getters behave the same way.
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
        // Numbers outside 0 to 2 give null from forNumber and read as UNSPECIFIED. An unknown
        // value then looks the same as the initial one, so only hasOverride shows whether bit 128
        // is set.
        OverrideType overrideType = OverrideType.forNumber(this.override_);
        return overrideType == null ? OverrideType.UNSPECIFIED : overrideType;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        Object result;
        // Message operations are selected by the ordinal of the requested operation.
        switch (methodToInvoke.ordinal()) {
            case 0:
                // Case 0 answers with byte 1, which reports the message as initialized without
                // checking any field.
                result = (byte) 1;
                break;
            case 1:
                // Case 1 stores nothing and returns null.
                result = null;
                break;
            case 2:
                // The info array passes the KeyboardViewType, TextDirection and OverrideType value
                // maps and the four nested message classes to newMessageInfo. The runtime reads
                // the array by position, so the entries must keep their order.
                Object[] objArr = new Object[]{"", "", "", "", KeyboardViewType.internalGetValueMap(), "", "", "", "", TextDirection.internalGetValueMap(), "", KeyMappingMetadata.class, "", KeyGroupMappingMetadata.class, "", MergeKeyMappingMetadata.class, "", MotionEventHandlerInfoMetadata.class, "", OverrideType.internalGetValueMap()};
                result = newMessageInfo(DEFAULT_INSTANCE, "", objArr);
                break;
            case 3:
                // Returns a fresh instance holding the initial field values, separate from
                // DEFAULT_INSTANCE.
                result = new KeyboardViewDefMetadata();
                break;
            case 4:
                result = new KeyboardViewDefMetadataBuilder();
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Creates one parser lazily with double-checked locking. The volatile read skips
                // locking once PARSER is set, and the second read inside the class lock stops two
                // racing threads from each installing a parser.
                result = PARSER;
                if (result == null) {
                    Class cls = KeyboardViewDefMetadata.class;
                    synchronized (cls) {
                        Parser parser;
                        result = PARSER;
                        if (result == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                            result = PARSER;
                        }
                    }
                }
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return result;
    }

    static {
        // Runs once when the class loads. DEFAULT_INSTANCE must be assigned and registered before
        // any builder or parser is made, because both start from it.
        KeyboardViewDefMetadata keyboardViewDefMetadata = new KeyboardViewDefMetadata();
        DEFAULT_INSTANCE = keyboardViewDefMetadata;
        GeneratedMessageLite.registerDefaultInstance(KeyboardViewDefMetadata.class, keyboardViewDefMetadata);
    }

    /**
     * Builder whose getters all read through to instance, the working copy managed by
     * GeneratedMessageLite.Builder. Only the list getters differ, by wrapping their results.
     */
    public static final class KeyboardViewDefMetadataBuilder extends GeneratedMessageLite.Builder<KeyboardViewDefMetadata, KeyboardViewDefMetadata.KeyboardViewDefMetadataBuilder> implements ImeDefProto$KeyboardViewDefMetadataOrBuilder {
        KeyboardViewDefMetadataBuilder() {
            // Starts from the default instance, so a new builder reports the initial values of
            // every field.
            super(KeyboardViewDefMetadata.DEFAULT_INSTANCE);
        }

        @Override
        public final boolean hasBaseKeyboardViewDef() {
            return instance.hasBaseKeyboardViewDef();
        }

        @Override
        public final String getBaseKeyboardViewDef() {
            return instance.getBaseKeyboardViewDef();
        }

        @Override
        public final ByteString getBaseKeyboardViewDefBytes() {
            return instance.getBaseKeyboardViewDefBytes();
        }

        @Override
        public final boolean hasId() {
            return instance.hasId();
        }

        @Override
        public final String getId() {
            return instance.getId();
        }

        @Override
        public final ByteString getIdBytes() {
            return instance.getIdBytes();
        }

        @Override
        public final boolean hasType() {
            return instance.hasType();
        }

        @Override
        public final KeyboardViewType getType() {
            return instance.getType();
        }

        @Override
        public final boolean hasLayout() {
            return instance.hasLayout();
        }

        @Override
        public final String getLayout() {
            return instance.getLayout();
        }

        @Override
        public final ByteString getLayoutBytes() {
            return instance.getLayoutBytes();
        }

        @Override
        public final boolean hasAlwaysShow() {
            return instance.hasAlwaysShow();
        }

        @Override
        public final boolean getAlwaysShow() {
            return instance.getAlwaysShow();
        }

        @Override
        public final boolean hasScalable() {
            return instance.hasScalable();
        }

        @Override
        public final boolean getScalable() {
            return instance.getScalable();
        }

        @Override
        public final boolean hasDirection() {
            return instance.hasDirection();
        }

        @Override
        public final TextDirection getDirection() {
            return instance.getDirection();
        }

        @Override
        public final List<KeyMappingMetadata> getKeyMappingsList() {
            // Wraps the list in an unmodifiable view, so callers cannot change the working copy's
            // list through this getter. The other three list getters do the same.
            return Collections.unmodifiableList(instance.getKeyMappingsList());
        }

        @Override
        public final int getKeyMappingsCount() {
            return instance.getKeyMappingsCount();
        }

        @Override
        public final KeyMappingMetadata getKeyMappings(int i) {
            return instance.getKeyMappings(i);
        }

        @Override
        public final List<KeyGroupMappingMetadata> getKeyGroupMappingsList() {
            return Collections.unmodifiableList(instance.getKeyGroupMappingsList());
        }

        @Override
        public final int getKeyGroupMappingsCount() {
            return instance.getKeyGroupMappingsCount();
        }

        @Override
        public final KeyGroupMappingMetadata getKeyGroupMappings(int i) {
            return instance.getKeyGroupMappings(i);
        }

        @Override
        public final List<MergeKeyMappingMetadata> getMergeKeyMappingsList() {
            return Collections.unmodifiableList(instance.getMergeKeyMappingsList());
        }

        @Override
        public final int getMergeKeyMappingsCount() {
            return instance.getMergeKeyMappingsCount();
        }

        @Override
        public final MergeKeyMappingMetadata getMergeKeyMappings(int i) {
            return instance.getMergeKeyMappings(i);
        }

        @Override
        public final List<MotionEventHandlerInfoMetadata> getMotionEventHandlersList() {
            return Collections.unmodifiableList(instance.getMotionEventHandlersList());
        }

        @Override
        public final int getMotionEventHandlersCount() {
            return instance.getMotionEventHandlersCount();
        }

        @Override
        public final MotionEventHandlerInfoMetadata getMotionEventHandlers(int i) {
            return instance.getMotionEventHandlers(i);
        }

        @Override
        public final boolean hasOverride() {
            return instance.hasOverride();
        }

        @Override
        public final OverrideType getOverride() {
            return instance.getOverride();
        }
    }
}
