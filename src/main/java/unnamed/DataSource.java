package unnamed;

/* The source where the data comes from. */
public enum DataSource {
    /**
     * The only source that DictionaryVersion.toString prints without a version.
     */
    APK,
    OEM,
    DOWNLOAD,
};
