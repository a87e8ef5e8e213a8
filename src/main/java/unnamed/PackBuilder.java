package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

/**
 * Builder of {@link ResourcePack}. The namespace and name make the pack's key; a pack needs both
 * and a version.
 */
public final class PackBuilder {
    public String namespace;
    public String name;
    public Version version;
    public long size;
    public long compressedSize;
    public int gcPriority;
    public int downloadPriority;
    public boolean isCompressed;
    public String hash;
    public final ImmutableList.Builder<String> urls = ImmutableList.builder();
    public final ImmutableList.Builder<String> mirrorUrls = ImmutableList.builder();
    public final ImmutableMap.Builder<String, Object> extras = ImmutableMap.builder();

    public PackBuilder namespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public PackBuilder name(String name) {
        this.name = name;
        return this;
    }

    public PackBuilder setSize(long size) {
        this.size = size;
        return this;
    }

    public PackBuilder setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
        return this;
    }

    public PackBuilder setGcPriority(int gcPriority) {
        this.gcPriority = gcPriority;
        return this;
    }

    public PackBuilder setDownloadPriority(int downloadPriority) {
        this.downloadPriority = downloadPriority;
        return this;
    }

    public PackBuilder setIsCompressed(boolean isCompressed) {
        this.isCompressed = isCompressed;
        return this;
    }

    public PackBuilder addUrl(String url) {
        urls.add(url);
        return this;
    }

    public ResourcePack build() {
        if (namespace == null || name == null || version == null) {
            throw new IllegalStateException("Missing namespace, name or version of pack " + name);
        }
        return new BuiltPack(this);
    }

    private static final class BuiltPack extends ResourcePack {
        private final String namespace;
        private final String name;
        private final Version version;
        private final long size;
        private final long compressedSize;
        private final int gcPriority;
        private final int downloadPriority;
        private final boolean isCompressed;
        private final String hash;
        private final ImmutableList<String> urls;
        private final ImmutableList<String> mirrorUrls;
        private final ImmutableMap<String, Object> extras;

        BuiltPack(PackBuilder builder) {
            namespace = builder.namespace;
            name = builder.name;
            version = builder.version;
            size = builder.size;
            compressedSize = builder.compressedSize;
            gcPriority = builder.gcPriority;
            downloadPriority = builder.downloadPriority;
            isCompressed = builder.isCompressed;
            hash = builder.hash;
            urls = builder.urls.build();
            mirrorUrls = builder.mirrorUrls.build();
            extras = builder.extras.build();
        }

        @Override
        public Version version() {
            return version;
        }

        /** The namespace: the first part of the key. */
        @Override
        public String name() {
            return namespace;
        }

        /** The pack's own name: the second part of the key. */
        @Override
        public String label() {
            return name;
        }

        @Override
        public long size() {
            return size;
        }

        @Override
        public long compressedSize() {
            return compressedSize;
        }

        @Override
        public int gcPriority() {
            return gcPriority;
        }

        @Override
        public int downloadPriority() {
            return downloadPriority;
        }

        @Override
        public ImmutableList<String> urls() {
            return urls;
        }

        @Override
        public ImmutableList<String> mirrorUrls() {
            return mirrorUrls;
        }

        @Override
        public String hash() {
            return hash;
        }

        @Override
        public boolean isCompressed() {
            return isCompressed;
        }

        @Override
        ImmutableMap<String, Object> extras() {
            return extras;
        }
    }
}
