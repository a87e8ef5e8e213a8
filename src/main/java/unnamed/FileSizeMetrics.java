/*
 * Protocol-buffer lite message with an optional file name and an optional size. Whether each field
 * is set is tracked in bitField0_, and the getters return the stored value or its default. The
 * protobuf runtime reaches the default instance, new instances, builders and the parser through
 * dynamicMethod. The nested Builder reads through to the message instance it wraps.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.HealthMetricsProto$FileSizeMetricsOrBuilder;

public final class FileSizeMetrics extends GeneratedMessageLite<FileSizeMetrics, FileSizeMetrics.Builder> implements HealthMetricsProto$FileSizeMetricsOrBuilder {
    /**
     * Shared default, registered with the runtime in the static block and returned for
     * default-instance requests.
     */
    public static final FileSizeMetrics DEFAULT_INSTANCE = new FileSizeMetrics();
    /**
     * Volatile so that a parser created under the class lock is visible to other threads once
     * published.
     */
    public static volatile Parser<FileSizeMetrics> PARSER;
    /**
     * Bit 1 marks fileName_ as set and bit 2 marks size_; a value of 3 means both are present, 2
     * means only the size.
     */
    public int bitField0_;
    public String fileName_ = "";
    public long size_;

    @Override
    public final boolean hasFileName() {
        return (this.bitField0_ & 1) == 1;
    }

    @Override
    public final String getFileName() {
        return this.fileName_;
    }

    @Override
    public final ByteString getFileNameBytes() {
        // Encodes the current name into a new UTF-8 ByteString on every call.
        return ByteString.copyFromUtf8(this.fileName_);
    }

    @Override
    public final boolean hasSize() {
        return (this.bitField0_ & 2) == 2;
    }

    @Override
    public final long getSize() {
        return this.size_;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object unusedArg1) {
        // Dispatches on the ordinal of the requested runtime operation; an ordinal above 6 throws
        // UnsupportedOperationException.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                return new FileSizeMetrics();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: read once without the lock, then again under it, so
                // concurrent first calls still create only one parser.
                Parser<FileSizeMetrics> parser = PARSER;
                if (parser == null) {
                    synchronized (FileSizeMetrics.class) {
                        parser = PARSER;
                        if (parser == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser<FileSizeMetrics> defaultInstanceParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceParser;
                            parser = defaultInstanceParser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        registerDefaultInstance(FileSizeMetrics.class, DEFAULT_INSTANCE);
    }

    private FileSizeMetrics() {
    }

    /**
     * Each getter delegates to the wrapped message instance, so it reports whatever that instance
     * holds at the moment of the call.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<FileSizeMetrics, FileSizeMetrics.Builder> implements HealthMetricsProto$FileSizeMetricsOrBuilder {
        Builder() {
            super(FileSizeMetrics.DEFAULT_INSTANCE);
        }

        @Override
        public final boolean hasFileName() {
            return this.instance.hasFileName();
        }

        @Override
        public final String getFileName() {
            return this.instance.getFileName();
        }

        @Override
        public final ByteString getFileNameBytes() {
            return this.instance.getFileNameBytes();
        }

        @Override
        public final boolean hasSize() {
            return this.instance.hasSize();
        }

        @Override
        public final long getSize() {
            return this.instance.getSize();
        }
    }
}
