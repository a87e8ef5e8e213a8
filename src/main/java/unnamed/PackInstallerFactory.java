package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Makes the unpacker of compressed (zip) packs: it extracts the downloaded file into the pack's folder. */
final class PackInstallerFactory {
    private PackInstallerFactory() {}

    static PackInstaller create(final Executor executor) {
        return new PackInstaller() {
            @Override
            public ListenableFuture<Void> install(
                    ResourcePack pack, String listing, File archive, File destination) {
                return Futures.submit(() -> {
                    unzip(archive, destination);
                    return null;
                }, executor);
            }

            @Override
            public boolean isInstalled(String listing) {
                return false;
            }

            @Override
            public ListenableFuture<Void> cancel(PackId packId) {
                return Futures.immediateFuture(null);
            }
        };
    }

    static void unzip(File archive, File destination) throws IOException {
        FileUtil.makeDirectories(destination);
        String root = destination.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(FileSystemProvider.getInstance().open(archive))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(destination, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the pack: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    FileUtil.makeDirectories(file);
                    continue;
                }
                FileUtil.makeDirectories(file.getParentFile());
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
