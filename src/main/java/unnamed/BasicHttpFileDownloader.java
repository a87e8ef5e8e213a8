/*
 * Downloads one HTTP resource into a stream supplied by the caller and reports the outcome as a
 * boolean instead of throwing. The connect timeout is read once from experiment configuration when
 * the object is built, and each request's socket traffic is tagged for traffic statistics.
 * download opens the connection and, on every outcome, closes both the stream and the connection.
 * copyResponse does the connect, the status check and the byte copy.
 */
package unnamed;

import android.net.TrafficStats;

import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BasicHttpFileDownloader
{
    /**
     * Connect timeout in milliseconds, never negative once the constructor has run.
     */
    public final int connectTimeoutMs;
    public final int trafficTag;

    /**
     * Uses the shared configuration instance and traffic tag 0.
     */
    @Deprecated
    public BasicHttpFileDownloader()
    {
        this(ExperimentConfigurationManager.INSTANCE, 0);
    }

    private BasicHttpFileDownloader(ExperimentConfigurationManager configuration, int tag)
    {
        this.trafficTag = tag;

        long connectTimeout = configuration.getLong(R.integer.http_file_downloader_connection_timeout_ms);
        // The narrowing cast can wrap. A configured 3000000000 becomes -1294967296, and the check
        // below replaces it with the 10000 ms default.
        int connectTimeoutMs = (int)connectTimeout;

        if (connectTimeoutMs < 0) {
            Logger.warning("BasicHttpFileDownloader", "invalid connection timeout value %d (int: %d), using default (%d)", new Object[] { Long.valueOf(connectTimeout), Integer.valueOf(connectTimeoutMs), Integer.valueOf(10000) });

            connectTimeoutMs = 10000;
        }

        this.connectTimeoutMs = connectTimeoutMs;
    }

    private boolean copyResponse(HttpURLConnection connection, OutputStream outputStream)
            throws IOException
    {
        // Only an exact 200 counts as success. Any other code returns false without reading the
        // body.
        int i = HttpURLConnection.HTTP_OK;

        // The tag applies to the calling thread, so the socket traffic made here is counted under
        // it. The finally block clears the tag even when connect or read throws.
        TrafficStats.setThreadStatsTag(this.trafficTag);

        try {
            connection.setConnectTimeout(this.connectTimeoutMs);
            connection.setUseCaches(false);
            connection.connect();

            if (connection.getResponseCode() != i) {
                return false;
            }

            InputStream inputStream = connection.getInputStream();
            byte[] buffer = new byte[4096];

            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            do {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1)
                    break;
                outputStream.write(buffer, 0, bytesRead);
            }
            while (true);

            outputStream.flush();
            inputStream.close();
        } finally {
            TrafficStats.clearThreadStatsTag();
        }

        return true;
    }

    public final boolean download(String url, OutputStream stream, String requestMethod)
    {
        boolean success = false;
        HttpURLConnection connection = null;
        // Only the logged copy has the API key placeholder masked. url must be non-null, because
        // this call runs before the try block.
        String safeUrl = url.replace("YOUR_API_KEY", "hidden");

        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
            connection.setRequestMethod(requestMethod);
            connection.setUseCaches(false);

            success = copyResponse(connection, stream);

            if (!success)
                Logger.warning("BasicHttpFileDownloader", "Failed to download: %s", new Object[] { safeUrl });
        }
        catch (IOException e) {
            success = false;
            Logger.debug("BasicHttpFileDownloader", e, "Exception while downloading: %s", new Object[] { safeUrl });
        }
        finally {
            // The caller's stream is closed here on success, failure and exception alike, so the
            // caller must not write to it afterwards.
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.debug("BasicHttpFileDownloader", e, "Failed to close stream after downloading.", new Object[0]);
                }

            if (connection != null)
                connection.disconnect();
        }

        return success;
    }
}
