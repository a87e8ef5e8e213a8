package unnamed;

/** A pack recorded as pending in a namespace: its id and the superpack version it comes from (null when it stands alone). */
public final class ResourceBase {
    public final PackId packId;
    public final String version;

    private ResourceBase(PackId packId, String version) {
        this.packId = packId;
        this.version = version;
    }

    public static ResourceBase create(PackId packId, String version) {
        return new ResourceBase(packId, version);
    }

    public PackId getPackId() {
        return packId;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return version == null ? packId.toString() : packId + "@" + version;
    }
}
