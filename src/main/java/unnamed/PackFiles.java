package unnamed;

import java.io.File;

/** Checks on the folders that hold a pack's files. */
final class PackFiles {
    private PackFiles() {}

    /** A pack folder is valid when it is there as a readable directory. */
    static boolean isValid(File dir) {
        return dir != null && dir.isDirectory() && dir.canRead();
    }
}
