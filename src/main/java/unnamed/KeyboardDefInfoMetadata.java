/*
 * Describes keyboard definition settings as a protocol buffer lite message. It holds a flag for
 * finishing composing on activation and an initial-states string, each tracked by a presence bit,
 * plus a repeated list of keyboard definition file names. The outer class stores the values and
 * answers the lite runtime's requests for instances, builders and a parser that is created on
 * first request. The nested Builder answers each read by delegating to its working message and
 * wraps the file list as unmodifiable. The default instance is created and registered with the
 * runtime while the class initializes.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$KeyboardDefInfoMetadataOrBuilder;

import java.util.Collections;
import java.util.List;

public final class KeyboardDefInfoMetadata extends GeneratedMessageLite<KeyboardDefInfoMetadata, KeyboardDefInfoMetadata.Builder> implements ImeDefProto$KeyboardDefInfoMetadataOrBuilder {
    public static final KeyboardDefInfoMetadata defaultInstance = new KeyboardDefInfoMetadata();
    /**
     * Has no initializer, so it starts null like any static reference; the first parser request in
     * dynamicMethod fills it.
     */
    public static volatile Parser<KeyboardDefInfoMetadata> PARSER;
    // Presence bits: 1 = finish composing on activate, 2 = initial states.
    public int bitField0$;
    /**
     * Defaults to true with its presence bit clear, so an unset flag reads as true; only
     * hasFinishComposingOnActivate tells that apart from an explicit true.
     */
    public boolean finishComposingOnActivate_ = true;
    public String initialStates_ = "";
    /**
     * Repeated strings have no presence bit: an empty list means no files, and
     * getKeyboardDefFilesCount then returns 0.
     */
    public Internal.ProtobufList<String> keyboardDefFiles_ = emptyProtobufList();

    private KeyboardDefInfoMetadata() {
    }

    @Override
    public final boolean hasFinishComposingOnActivate() {
        return (this.bitField0$ & 1) == 1;
    }

    @Override
    public final boolean getFinishComposingOnActivate() {
        return this.finishComposingOnActivate_;
    }

    @Override
    public final boolean hasInitialStates() {
        // A clear bit means the states string was never set, while getInitialStates still returns
        // the empty default.
        return (this.bitField0$ & 2) == 2;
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
    public final List<String> getKeyboardDefFilesList() {
        // Returns the stored list itself rather than a copy; the builder's version wraps it as
        // unmodifiable.
        return this.keyboardDefFiles_;
    }

    @Override
    public final int getKeyboardDefFilesCount() {
        return this.keyboardDefFiles_.size();
    }

    @Override
    public final String getKeyboardDefFiles(int i) {
        return this.keyboardDefFiles_.get(i);
    }

    @Override
    public final ByteString getKeyboardDefFilesBytes(int i) {
        // Encodes element i to UTF-8 on each call, building a new ByteString every time. An index
        // outside 0 to count minus 1 throws from the list's get, so index 3 fails on a three-file
        // list.
        return ByteString.copyFromUtf8(this.keyboardDefFiles_.get(i));
    }

    // Answers the lite runtime: initialization flag, message info, new instance, builder, default instance, parser.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object unusedArg1) {
        Parser<KeyboardDefInfoMetadata> parser;
        switch (methodToInvoke.ordinal()) {
            case 0:
                // A constant 1 marks the message as always initialized, so the memo setter in the
                // next case has nothing to record.
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] objArr = {"", "", "", ""};
                KeyboardDefInfoMetadata keyboardDefInfoMetadata = defaultInstance;
                String str = "";
                return newMessageInfo(keyboardDefInfoMetadata, str, objArr);
            case 3:
                return new KeyboardDefInfoMetadata();
            case 4:
                return new Builder();
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked creation: the lock is taken only while PARSER is null, and the
                // second read inside it keeps a thread that waited on the lock from replacing a
                // parser another thread already stored.
                Parser<KeyboardDefInfoMetadata> parser2 = PARSER;
                if (parser2 == null) {
                    synchronized (KeyboardDefInfoMetadata.class) {
                        Parser<KeyboardDefInfoMetadata> parser3 = PARSER;
                        parser = parser3;
                        if (parser3 == null) {
                            Parser<KeyboardDefInfoMetadata> newParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(defaultInstance);
                            PARSER = newParser;
                            parser = newParser;
                        }
                    }
                    return parser;
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Static initializers run in source order, so the instance registered here is already
        // constructed.
        GeneratedMessageLite.registerDefaultInstance(KeyboardDefInfoMetadata.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<KeyboardDefInfoMetadata, KeyboardDefInfoMetadata.Builder> implements ImeDefProto$KeyboardDefInfoMetadataOrBuilder {
        Builder() {
            // The base builder takes its working message from this default instance, and each
            // getter below reads through to that message.
            super(KeyboardDefInfoMetadata.defaultInstance);
        }

        @Override
        public final boolean hasFinishComposingOnActivate() {
            return instance.hasFinishComposingOnActivate();
        }

        @Override
        public final boolean getFinishComposingOnActivate() {
            return instance.getFinishComposingOnActivate();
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
        public final List<String> getKeyboardDefFilesList() {
            // Collections.unmodifiableList gives a read-only view: a caller cannot add or remove
            // files through it, but later changes to the working list still show through.
            return Collections.unmodifiableList(instance.getKeyboardDefFilesList());
        }

        @Override
        public final int getKeyboardDefFilesCount() {
            return instance.getKeyboardDefFilesCount();
        }

        @Override
        public final String getKeyboardDefFiles(int i) {
            return instance.getKeyboardDefFiles(i);
        }

        @Override
        public final ByteString getKeyboardDefFilesBytes(int i) {
            // Delegates to the working message, so the same index range and the same per-call
            // encoding apply.
            return instance.getKeyboardDefFilesBytes(i);
        }
    }
}
