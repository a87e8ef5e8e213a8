package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** The file access of the pack installers: the device's own file system. */
final class FileSystemProvider {
    private static final FileSystemProvider INSTANCE = new FileSystemProvider();

    private FileSystemProvider() {}

    static FileSystemProvider getInstance() {
        return INSTANCE;
    }

    InputStream open(File file) throws IOException {
        return new FileInputStream(file);
    }
}
