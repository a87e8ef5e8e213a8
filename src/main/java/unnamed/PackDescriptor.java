/*
 * Copies a ResourceLoader's settings into final fields, turns empty id or name collections into
 * null, and rejects a pack that has neither.
 */
package unnamed;

/**
 * Pack description: resource ids or downloaded pack names.
 */
public final class PackDescriptor {
    public final boolean required;
    public final String[] downloadedPackNames;
    public final int[] resourceIds;
    public final long version;

    public PackDescriptor(ResourceLoader resourceLoader) {
        this.required = resourceLoader.required;
        this.version = resourceLoader.version;
        this.resourceIds = resourceLoader.resourceIds.size == 0 ? null : resourceLoader.resourceIds.toArray();
        this.downloadedPackNames = resourceLoader.packNames.isEmpty() ? null : resourceLoader.packNames.toArray(new String[resourceLoader.packNames.size()]);
        // Example: a loader with no resource ids and no pack names throws here, so every
        // descriptor has at least one of the two arrays.
        if (this.resourceIds == null && this.downloadedPackNames == null) {
            throw new RuntimeException("The resource ids and the downloaded pack are not specified.");
        }
    }

    /**
     * The builder starts with required true and version 0.
     */
    public static ResourceLoader newBuilder() {
        return new ResourceLoader(true, 0L, StateAttrs.EMPTY_INTS, null);
    }
}
