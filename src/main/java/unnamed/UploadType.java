package unnamed;

/** The kinds of feedback report, each kept in its own folder of the report store. */
public enum UploadType {
    /** A report that the crash receiver builds. */
    CRASH
}
