/*
 * Defines an immutable protobuf lite message that holds a keyboard definition's settings: thirteen
 * optional string, float and enum fields plus a repeated list of KeyboardViewDefMetadata. Each
 * optional field has one bit in bitField0_, which its has method tests; its getter returns the
 * stored value whether or not the bit is set. dynamicMethod is the one hook the protobuf runtime
 * calls for the default instance, fresh instances, builders, the parser and the schema used to
 * parse and serialize. The nested Builder's getters all read through the message instance that the
 * base builder holds.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyboardDefMetadataOrBuilder;

import java.util.Collections;
import java.util.List;

/**
 * Extends GeneratedMessageLite, so parsing, serialization and builder copying come from the
 * runtime, which it drives through dynamicMethod.
 */
public final class KeyboardDefMetadata extends GeneratedMessageLite<KeyboardDefMetadata, KeyboardDefMetadata.Builder> implements ImeDefProto$KeyboardDefMetadataOrBuilder {
    /**
     * Shared prototype with every field at its default; dynamicMethod returns it for the
     * default-instance request, and both the Builder and the lazily built parser start from it.
     */
    public static final KeyboardDefMetadata DEFAULT_INSTANCE = new KeyboardDefMetadata();
    /**
     * Created lazily in dynamicMethod; volatile so that a parser assigned by one thread is seen
     * fully built by other threads that read it without taking the lock.
     */
    public static volatile Parser<KeyboardDefMetadata> PARSER;
    public String className_;
    public String persistentStates_;
    public String stringId_;
    /**
     * Presence bits, one per optional field, in declaration order of the has methods: 1 for
     * baseKeyboardDef up through 8192 for recentKeyPopupLayout, fourteen in all. The
     * keyboardViews_ list has no bit; its presence is just its size.
     */
    public int bitField0_;
    /**
     * Holds the raw enum number rather than the enum constant, and getRememberRecentKey converts
     * it on each call; the constructor starts it at 1.
     */
    public int rememberRecentKey_;
    /**
     * Starts as the runtime's shared empty list, so a message with no views holds no list of its
     * own.
     */
    public Internal.ProtobufList<KeyboardViewDefMetadata> keyboardViews_ = emptyProtobufList();
    public String persistentStatesPrefKey_;
    public String recentKeyType_;
    public String recentKeyLayout_;
    public String recentKeyPopupLayout_;
    public String initialStates_;
    /**
     * Both ratios start at 0.0f because the constructor leaves them alone; only their has bits (32
     * and 64) tell an explicit zero from an unset value.
     */
    public float candidateTextSizeRatio_;
    public float keyTextSizeRatio_;
    public String popup_;
    public String baseKeyboardDef_;
    public String sessionStates_;

    static {
        // Registers the prototype so the runtime can find the default instance by class. This
        // block runs after the field initializer above, so DEFAULT_INSTANCE is already built when
        // it is registered.
        GeneratedMessageLite.registerDefaultInstance(KeyboardDefMetadata.class, DEFAULT_INSTANCE);
    }

    /**
     * Private: new instances come only from DEFAULT_INSTANCE and from dynamicMethod. Strings start
     * as "" rather than null, so every string getter and its copyFromUtf8 Bytes variant work on an
     * unset field.
     */
    private KeyboardDefMetadata() {
        this.baseKeyboardDef_ = "";
        this.stringId_ = "";
        this.className_ = "";
        this.popup_ = "";
        this.initialStates_ = "";
        this.persistentStates_ = "";
        this.persistentStatesPrefKey_ = "";
        this.sessionStates_ = "";
        this.rememberRecentKey_ = 1;
        this.recentKeyType_ = "";
        this.recentKeyLayout_ = "";
        this.recentKeyPopupLayout_ = "";
    }

    @Override
    public final boolean hasBaseKeyboardDef() {
        // Each has method masks a single bit. For example, with bitField0_ = 5 (1 | 4),
        // hasBaseKeyboardDef and hasClassName are true, while hasStringId is false because 5 & 2
        // is 0.
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final String getBaseKeyboardDef() {
        // Returns the stored string even when the has bit is clear, so an unset field reads as ""
        // here. Callers that must tell unset from empty check hasBaseKeyboardDef.
        return this.baseKeyboardDef_;
    }

    @Override
    public final ByteString getBaseKeyboardDefBytes() {
        // Encodes the string to UTF-8 on every call, so each call builds a new ByteString instead
        // of returning a cached one.
        return ByteString.copyFromUtf8(this.baseKeyboardDef_);
    }

    @Override
    public final boolean hasStringId() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public final String getStringId() {
        return this.stringId_;
    }

    @Override
    public final ByteString getStringIdBytes() {
        return ByteString.copyFromUtf8(this.stringId_);
    }

    @Override
    public final boolean hasClassName() {
        return (this.bitField0_ & 4) == 4;
    }

    @Override
    public final String getClassName() {
        return this.className_;
    }

    @Override
    public final ByteString getClassNameBytes() {
        return ByteString.copyFromUtf8(this.className_);
    }

    @Override
    public final boolean hasPopup() {
        return (this.bitField0_ & 8) == 8;
    }

    @Override
    public final String getPopup() {
        return this.popup_;
    }

    @Override
    public final ByteString getPopupBytes() {
        return ByteString.copyFromUtf8(this.popup_);
    }

    @Override
    public final boolean hasInitialStates() {
        return (this.bitField0_ & 16) == 16;
    }

    @Override
    public final String getInitialStates() {
        return this.initialStates_;
    }

    @Override
    public final ByteString getInitialStatesBytes() {
        return ByteString.copyFromUtf8(this.initialStates_);
    }

    @Override
    public final boolean hasCandidateTextSizeRatio() {
        return (this.bitField0_ & 32) == 32;
    }

    @Override
    public final float getCandidateTextSizeRatio() {
        // Reads 0.0f when unset; use hasCandidateTextSizeRatio to tell that apart from a stored
        // zero.
        return this.candidateTextSizeRatio_;
    }

    @Override
    public final boolean hasKeyTextSizeRatio() {
        return (this.bitField0_ & 64) == 64;
    }

    @Override
    public final float getKeyTextSizeRatio() {
        return this.keyTextSizeRatio_;
    }

    @Override
    public final boolean hasPersistentStates() {
        return (this.bitField0_ & 128) == 128;
    }

    @Override
    public final String getPersistentStates() {
        return this.persistentStates_;
    }

    @Override
    public final ByteString getPersistentStatesBytes() {
        return ByteString.copyFromUtf8(this.persistentStates_);
    }

    @Override
    public final boolean hasPersistentStatesPrefKey() {
        return (this.bitField0_ & 256) == 256;
    }

    @Override
    public final String getPersistentStatesPrefKey() {
        return this.persistentStatesPrefKey_;
    }

    @Override
    public final ByteString getPersistentStatesPrefKeyBytes() {
        return ByteString.copyFromUtf8(this.persistentStatesPrefKey_);
    }

    @Override
    public final boolean hasSessionStates() {
        return (this.bitField0_ & 512) == 512;
    }

    @Override
    public final String getSessionStates() {
        return this.sessionStates_;
    }

    @Override
    public final ByteString getSessionStatesBytes() {
        return ByteString.copyFromUtf8(this.sessionStates_);
    }

    @Override
    public final boolean hasRememberRecentKey() {
        return (this.bitField0_ & 1024) == 1024;
    }

    @Override
    public final ActionsMode getRememberRecentKey() {
        // forNumber returns null for a number the enum does not define, so such a stored number
        // reads back as NONE_ACTIONS. The raw number itself stays in rememberRecentKey_.
        ActionsMode actionsMode = ActionsMode.forNumber(this.rememberRecentKey_);
        return actionsMode == null ? ActionsMode.NONE_ACTIONS : actionsMode;
    }

    @Override
    public final boolean hasRecentKeyType() {
        return (this.bitField0_ & 2048) == 2048;
    }

    @Override
    public final String getRecentKeyType() {
        return this.recentKeyType_;
    }

    @Override
    public final ByteString getRecentKeyTypeBytes() {
        return ByteString.copyFromUtf8(this.recentKeyType_);
    }

    @Override
    public final boolean hasRecentKeyLayout() {
        return (this.bitField0_ & 4096) == 4096;
    }

    @Override
    public final String getRecentKeyLayout() {
        return this.recentKeyLayout_;
    }

    @Override
    public final ByteString getRecentKeyLayoutBytes() {
        return ByteString.copyFromUtf8(this.recentKeyLayout_);
    }

    @Override
    public final boolean hasRecentKeyPopupLayout() {
        return (this.bitField0_ & 8192) == 8192;
    }

    @Override
    public final String getRecentKeyPopupLayout() {
        return this.recentKeyPopupLayout_;
    }

    @Override
    public final ByteString getRecentKeyPopupLayoutBytes() {
        return ByteString.copyFromUtf8(this.recentKeyPopupLayout_);
    }

    @Override
    public final List<KeyboardViewDefMetadata> getKeyboardViewsList() {
        // Returns the field's list object itself, not a wrapped view; the Builder's version of
        // this getter wraps it with Collections.unmodifiableList.
        return this.keyboardViews_;
    }

    @Override
    public final int getKeyboardViewsCount() {
        return this.keyboardViews_.size();
    }

    @Override
    public final KeyboardViewDefMetadata getKeyboardViews(int i) {
        // Indexes straight into the list, so an index outside 0 to getKeyboardViewsCount() - 1
        // throws from the list's get.
        return this.keyboardViews_.get(i);
    }

    // Dispatches on the ordinal of the requested GeneratedMessageLite.MethodToInvoke.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        // Case 0 asks for the memoized initialization state; this message reports it as always 1,
        // meaning initialized.
        byte b = (byte) 1;
        switch (methodToInvoke.ordinal()) {
            case 0:
                return Byte.valueOf(b);
            case 1:
                // Case 1 would store that memoized state; the value is fixed at 1, so there is
                // nothing to store.
                return null;
            case 2:
                // The schema objects handed to the runtime: ActionsMode's value map lets the
                // parser check rememberRecentKey numbers, and KeyboardViewDefMetadata.class gives
                // the element type of the repeated views field. The runtime reads these entries in
                // order, so their positions must stay in step with the info string.
                Object[] objArr = new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", ActionsMode.internalGetValueMap(), "", "", "", "", KeyboardViewDefMetadata.class};
                return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                // Case 3 gives a fresh instance with constructor defaults, which the runtime fills
                // during parsing or builder copying.
                return new KeyboardDefMetadata();
            case 4:
                // Case 4 gives a new Builder seeded from DEFAULT_INSTANCE.
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: a first read without the lock, then a second read under
                // the class lock. This way two racing threads cannot each create and publish their
                // own parser, and later calls skip the lock entirely.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyboardDefMetadata.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any ordinal beyond 6 is not a request this message serves.
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Read-only view over a message under construction: every getter forwards to the inherited
     * instance field, so the results reflect the builder's current state.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<KeyboardDefMetadata, KeyboardDefMetadata.Builder> implements ImeDefProto$KeyboardDefMetadataOrBuilder {
        Builder() {
            // Hands the prototype to the base builder, which derives from it the instance that the
            // getters below read.
            super(DEFAULT_INSTANCE);
        }

        @Override
        public final boolean hasBaseKeyboardDef() {
            return instance.hasBaseKeyboardDef();
        }

        @Override
        public final String getBaseKeyboardDef() {
            return instance.getBaseKeyboardDef();
        }

        @Override
        public final ByteString getBaseKeyboardDefBytes() {
            return instance.getBaseKeyboardDefBytes();
        }

        @Override
        public final boolean hasStringId() {
            return instance.hasStringId();
        }

        @Override
        public final String getStringId() {
            return instance.getStringId();
        }

        @Override
        public final ByteString getStringIdBytes() {
            return instance.getStringIdBytes();
        }

        @Override
        public final boolean hasClassName() {
            return instance.hasClassName();
        }

        @Override
        public final String getClassName() {
            return instance.getClassName();
        }

        @Override
        public final ByteString getClassNameBytes() {
            return instance.getClassNameBytes();
        }

        @Override
        public final boolean hasPopup() {
            return instance.hasPopup();
        }

        @Override
        public final String getPopup() {
            return instance.getPopup();
        }

        @Override
        public final ByteString getPopupBytes() {
            return instance.getPopupBytes();
        }

        @Override
        public final boolean hasInitialStates() {
            return instance.hasInitialStates();
        }

        @Override
        public final String getInitialStates() {
            return instance.getInitialStates();
        }

        @Override
        public final ByteString getInitialStatesBytes() {
            return instance.getInitialStatesBytes();
        }

        @Override
        public final boolean hasCandidateTextSizeRatio() {
            return instance.hasCandidateTextSizeRatio();
        }

        @Override
        public final float getCandidateTextSizeRatio() {
            return instance.getCandidateTextSizeRatio();
        }

        @Override
        public final boolean hasKeyTextSizeRatio() {
            return instance.hasKeyTextSizeRatio();
        }

        @Override
        public final float getKeyTextSizeRatio() {
            return instance.getKeyTextSizeRatio();
        }

        @Override
        public final boolean hasPersistentStates() {
            return instance.hasPersistentStates();
        }

        @Override
        public final String getPersistentStates() {
            return instance.getPersistentStates();
        }

        @Override
        public final ByteString getPersistentStatesBytes() {
            return instance.getPersistentStatesBytes();
        }

        @Override
        public final boolean hasPersistentStatesPrefKey() {
            return instance.hasPersistentStatesPrefKey();
        }

        @Override
        public final String getPersistentStatesPrefKey() {
            return instance.getPersistentStatesPrefKey();
        }

        @Override
        public final ByteString getPersistentStatesPrefKeyBytes() {
            return instance.getPersistentStatesPrefKeyBytes();
        }

        @Override
        public final boolean hasSessionStates() {
            return instance.hasSessionStates();
        }

        @Override
        public final String getSessionStates() {
            return instance.getSessionStates();
        }

        @Override
        public final ByteString getSessionStatesBytes() {
            return instance.getSessionStatesBytes();
        }

        @Override
        public final boolean hasRememberRecentKey() {
            return instance.hasRememberRecentKey();
        }

        @Override
        public final ActionsMode getRememberRecentKey() {
            // Same conversion as the message getter, so a number the enum does not define reads as
            // NONE_ACTIONS here too.
            return instance.getRememberRecentKey();
        }

        @Override
        public final boolean hasRecentKeyType() {
            return instance.hasRecentKeyType();
        }

        @Override
        public final String getRecentKeyType() {
            return instance.getRecentKeyType();
        }

        @Override
        public final ByteString getRecentKeyTypeBytes() {
            return instance.getRecentKeyTypeBytes();
        }

        @Override
        public final boolean hasRecentKeyLayout() {
            return instance.hasRecentKeyLayout();
        }

        @Override
        public final String getRecentKeyLayout() {
            return instance.getRecentKeyLayout();
        }

        @Override
        public final ByteString getRecentKeyLayoutBytes() {
            return instance.getRecentKeyLayoutBytes();
        }

        @Override
        public final boolean hasRecentKeyPopupLayout() {
            return instance.hasRecentKeyPopupLayout();
        }

        @Override
        public final String getRecentKeyPopupLayout() {
            return instance.getRecentKeyPopupLayout();
        }

        @Override
        public final ByteString getRecentKeyPopupLayoutBytes() {
            return instance.getRecentKeyPopupLayoutBytes();
        }

        @Override
        public final List<KeyboardViewDefMetadata> getKeyboardViewsList() {
            // Wraps the instance's list in an unmodifiable view, so callers cannot change the
            // builder's list through the returned object. Being a view, it still shows later
            // changes made to that list.
            return Collections.unmodifiableList(instance.getKeyboardViewsList());
        }

        @Override
        public final int getKeyboardViewsCount() {
            return instance.getKeyboardViewsCount();
        }

        @Override
        public final KeyboardViewDefMetadata getKeyboardViews(int i) {
            // Same bounds as the message: an index outside the current count throws from the
            // list's get.
            return instance.getKeyboardViews(i);
        }
    }
}
