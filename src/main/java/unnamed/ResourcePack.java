package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

public abstract class ResourcePack {
    /**
     * Begins a new builder to create a {@link ResourcePack}.
     */
    public static PackBuilder builder() {
        // Sizes and priorities start at 0 and packs start out compressed; any other field is left
        // for the caller to set.
        return new PackBuilder()
                .setSize(0)
                .setCompressedSize(0)
                .setGcPriority(0)
                .setDownloadPriority(0)
                .setIsCompressed(true);
    }

    /** Builds a {@link PropertyBag} holding this pack's extras. */
    public BatchOptions toBundle() {
        PropertyBagBuilder builder = PropertyBag.builder();
        ImmutableMap<String, Object> extras = extras();
        // The extras builder is created on first use, so putAll always has a target.
        if (builder.builder == null) {
            builder.builder = ImmutableMap.builder();
        }
        builder.builder.putAll(extras);
        return builder.build();
    }

    /** Version of the resource. */
    abstract public Version version();

    /** A string that is used as one of the pack's identity keys. */
    abstract public String name();

    /** A label for the pack; also its string form. */
    abstract public String label();

    /** The size of the pack. */
    abstract public long size();

    /** The compressed size of the pack. */
    abstract public long compressedSize();

    /** A garbage collector priority. */
    abstract public int gcPriority();

    /** A priority for download tasks. */
    abstract public int downloadPriority();

    /** URLs of the pack. */
    abstract public ImmutableList<String> urls();

    /** Mirror URLs of the pack. */
    abstract public ImmutableList<String> mirrorUrls();

    /** The hash of the pack file. */
    abstract public String hash();

    /**
     * The identity key of this pack, built from {@link #name()} and {@link #label()}.
     */
    public PackId key() {
        // A new key is built from name and label on each call; version, sizes and URLs play no
        // part in identity.
        return PackId.of(name(), label());
    }

    abstract public boolean isCompressed();

    /**
     * The version of the superpack file the pack is cut from: null, as every pack of these
     * manifests is a file of its own.
     */
    public String getSuperpackVersion() {
        return null;
    }

    /** The size of the file the pack is fetched in: its own. */
    public long getSuperpackSize() {
        return size();
    }

    abstract ImmutableMap<String, Object> extras();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && getClass() == other.getClass()) {
            ResourcePack that = (ResourcePack) other;
            return this.key() != null ? this.key().equals(that.key()) : that.key() == null;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same key that equals compares, so the two stay consistent.
        return this.key() != null ? this.key().hashCode() : 0;
    }

    @Override
    public String toString() {
        return label();
    }

    public String describe() {
        MoreObjects.ToStringHelper name = MoreObjects.toStringHelper("");
        name.add("name", key())
                .add("size", size())
                .add("compressed", compressedSize())
                .add("gc priority", gcPriority())
                .add("down. priority", downloadPriority());

        // URLs are listed only when present; mirror URLs and the hash are never included.
        if (!urls().isEmpty()) {
            name.add("urls", urls());
        }

        return name.toString();
    }

}
