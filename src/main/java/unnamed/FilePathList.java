/*
 * Keeps the absolute paths of the given files in order and prints them joined by single spaces.
 */
package unnamed;

import com.google.common.base.Joiner;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FilePathList
{
    public final List<String> paths;

    public FilePathList(File... paths)
    {
        this.paths = new ArrayList(paths.length);

        int length = paths.length;

        for (int index = 0; index < length; ++index) {
            File path = paths[index];
            this.paths.add(path.getAbsolutePath());
        }
    }

    @Override
    public final String toString()
    {
        // Files at /a/x and /b/y give "/a/x /b/y"; paths containing spaces are not quoted.
        return Joiner.on(" ").join(paths);
    }
}
