package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;

/**
 * Checks a downloaded pack file before it is installed: its SHA-256 must be the hash the
 * manifest gives (a pack without a hash passes).
 */
final class PackFileInstaller implements SingleFileInstaller {
    public final Executor executor;
    public final FileSystemProvider fileSystem;

    PackFileInstaller(Executor executor, FileSystemProvider fileSystem) {
        this.executor = executor;
        this.fileSystem = fileSystem;
    }

    @Override
    public ListenableFuture<Void> install(final ResourcePack pack, String fileName, final File destination) {
        return Futures.submit(() -> {
            String expected = pack.hash();
            if (expected != null && !expected.isEmpty() && !expected.equalsIgnoreCase(sha256(destination))) {
                throw new DownloadException(ErrorCode.INVALID_FILE, fileName + " does not match its hash");
            }
            return null;
        }, executor);
    }

    @Override
    public boolean isInstalled(String pack) {
        return false;
    }

    @Override
    public ListenableFuture<Void> cancel(PackId packId) {
        return Futures.immediateFuture(null);
    }

    private String sha256(File file) throws IOException {
        try (InputStream in = fileSystem.open(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
