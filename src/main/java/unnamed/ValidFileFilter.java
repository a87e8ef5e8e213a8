package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter that checks the containing directory and ignores the file name.
 */
final class ValidFileFilter implements FilenameFilter {
    public static final FilenameFilter INSTANCE = new ValidFileFilter();

    private ValidFileFilter() {}

    @Override
    public final boolean accept(File dir, String name) {
        // Only the directory is checked, so every name inside a valid directory is accepted.
        return PackFiles.isValid(dir);
    }
}
