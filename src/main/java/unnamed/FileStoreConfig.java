package unnamed;

/** What the file store is built with: the superpacks database, file helpers and how a report names an entry's file. */
public final class FileStoreConfig {
    public final DatabaseHelper dbHelper;
    public final FileUtil fileUtil;
    public final EntryFormatter formatter;

    public FileStoreConfig(DatabaseHelper dbHelper, FileUtil fileUtil, EntryFormatter formatter) {
        this.dbHelper = dbHelper;
        this.fileUtil = fileUtil;
        this.formatter = formatter;
    }
}
