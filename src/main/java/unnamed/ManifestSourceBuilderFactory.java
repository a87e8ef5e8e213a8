package unnamed;

/** Makes the builders of the download sources that need no Play services. */
final class ManifestSourceBuilderFactory {
    private ManifestSourceBuilderFactory() {}

    static ManifestSourceBuilder create() {
        return new ManifestSourceBuilder();
    }
}
