/*
 * Holds one motion event handler entry as a protobuf lite message with two optional strings and
 * one optional boolean, each tracked by a bit in bitField_. dynamicMethod serves the runtime's
 * requests for message info, instances, builders, the default instance and a lazily created
 * parser. The builder forwards each read unchanged to its working copy.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder;

public final class MotionEventHandlerInfoMetadata extends GeneratedMessageLite<MotionEventHandlerInfoMetadata, MotionEventHandlerInfoMetadata.MotionEventHandlerInfoMetadataBuilder> implements ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder {
    public static final MotionEventHandlerInfoMetadata DEFAULT_INSTANCE;
    public static volatile Parser<MotionEventHandlerInfoMetadata> PARSER;
    /**
     * Presence bits: 1 className, 2 preferenceKey, 4 reversePreference. For example, a value of 5
     * means className and reversePreference are marked present.
     */
    public int bitField_;
    public String className_ = "";
    public String preferenceKey_ = "";
    /**
     * Starts false, so getReversePreference alone cannot tell an unset field from false; bit 4 of
     * bitField_ carries that distinction.
     */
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
    public final ByteString getClassNameBytes() {
        // Encodes className as UTF-8 into a new ByteString on each call, as getPreferenceKeyBytes
        // does for its field.
        return ByteString.copyFromUtf8(this.className_);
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
    public final ByteString getPreferenceKeyBytes() {
        return ByteString.copyFromUtf8(this.preferenceKey_);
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
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        Object result;
        // Message operations are selected by the ordinal of the requested operation.
        switch (methodToInvoke.ordinal()) {
            case 0:
                // Case 0 reports the message as initialized with byte 1 and checks no field.
                result = (byte) 1;
                break;
            case 1:
                result = null;
                break;
            case 2:
                // The info array holds no enum value maps and no nested message classes, since
                // every field here is a string or a boolean.
                Object[] objArr = new Object[]{"", "", "", ""};
                result = newMessageInfo(DEFAULT_INSTANCE, "", objArr);
                break;
            case 3:
                result = new MotionEventHandlerInfoMetadata();
                break;
            case 4:
                result = new MotionEventHandlerInfoMetadataBuilder();
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Double-checked locking on the volatile PARSER. Later calls return without
                // locking, and the re-read inside the lock keeps a single parser if two threads
                // race.
                result = PARSER;
                if (result == null) {
                    Class cls = MotionEventHandlerInfoMetadata.class;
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

    /**
     * Builder that starts from DEFAULT_INSTANCE, and whose getters read the working copy instance
     * without change.
     */
    public static final class MotionEventHandlerInfoMetadataBuilder extends GeneratedMessageLite.Builder<MotionEventHandlerInfoMetadata, MotionEventHandlerInfoMetadata.MotionEventHandlerInfoMetadataBuilder> implements ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder {
        MotionEventHandlerInfoMetadataBuilder() {
            super(MotionEventHandlerInfoMetadata.DEFAULT_INSTANCE);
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
        public final boolean hasPreferenceKey() {
            return instance.hasPreferenceKey();
        }

        @Override
        public final String getPreferenceKey() {
            return instance.getPreferenceKey();
        }

        @Override
        public final ByteString getPreferenceKeyBytes() {
            return instance.getPreferenceKeyBytes();
        }

        @Override
        public final boolean hasReversePreference() {
            return instance.hasReversePreference();
        }

        @Override
        public final boolean getReversePreference() {
            return instance.getReversePreference();
        }
    }

    static {
        // Sets and registers the single default instance on class load, before any builder or
        // parser can use it.
        MotionEventHandlerInfoMetadata motionEventHandlerInfoMetadata = new MotionEventHandlerInfoMetadata();
        DEFAULT_INSTANCE = motionEventHandlerInfoMetadata;
        GeneratedMessageLite.registerDefaultInstance(MotionEventHandlerInfoMetadata.class, motionEventHandlerInfoMetadata);
    }
}
