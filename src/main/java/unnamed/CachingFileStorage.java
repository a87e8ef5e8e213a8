package unnamed;

import java.io.File;

/** The folder where scheduled downloads are written before the pipeline takes them: "download-cache" under the given one. */
final class CachingFileStorage {
    private CachingFileStorage() {}

    static File wrap(File directory) {
        return new File(directory, "download-cache");
    }
}
