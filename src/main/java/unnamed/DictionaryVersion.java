package unnamed;

/*
 * A tuple of a data version with the source where the data comes from.
 */
public final class DictionaryVersion {
    
    public final DataSource source;

    public final int version;

    public DictionaryVersion(DataSource source, int version) {
        this.source = source;
        this.version = version;
    }

    @Override
    public final String toString() {
        // APK prints without a version; other sources print the version and the source on two
        // lines.
        return (source == DataSource.APK) ? "Source = APK" : new StringBuilder()
                .append("Version = ").append(version).append("\n")
                .append(" Source = ").append(source).toString();
    }
}
