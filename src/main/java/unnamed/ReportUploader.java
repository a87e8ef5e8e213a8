package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * Sends one stored file to its server; the future gives the server's response code, and fails
 * when no server is set or it can't be reached.
 */
public final class ReportUploader {
    private final ListeningExecutorService executor;
    private final String serverUrl;
    private final File file;

    public ReportUploader(ListeningExecutorService executor, String serverUrl, File file) {
        this.executor = executor;
        this.serverUrl = serverUrl;
        this.file = file;
    }

    public ListenableFuture<Integer> upload() {
        return executor.submit(() -> post(serverUrl, file));
    }

    /** Posts the file's bytes to the server and returns its response code. */
    public static int post(String serverUrl, File file) throws IOException {
        return post(serverUrl, Files.readAllBytes(file.toPath()));
    }

    /** Posts the bytes to the server and returns its response code. */
    public static int post(String serverUrl, byte[] body) throws IOException {
        if (serverUrl == null) {
            throw new IOException("no server set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }
}
