/*
 * Sends a short GET request to the monitor's ping URL on a background thread and reports whether a
 * JSON reply came back. doInBackground performs the request, and onPostExecute, which AsyncTask
 * runs on the main thread, passes the result to setNetworkAvailable.
 */
package unnamed;

import android.net.TrafficStats;
import android.os.AsyncTask;

import com.google.android.apps.inputmethod.libs.translate.NetworkStatusMonitor;

import java.net.HttpURLConnection;

public final class TranslateWarmUpTask extends AsyncTask {
    public final NetworkStatusMonitor monitor;

    public TranslateWarmUpTask(NetworkStatusMonitor networkStatusMonitor) {
        this.monitor = networkStatusMonitor;
    }

    private final Boolean checkConnection() {
        // The thread's traffic-stats tag is set to 8 while the request runs and restored in
        // finally, so the thread keeps its own tag afterwards.
        int threadStatsTag = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(8);
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) this.monitor.pingUrl.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Connection", "close");
            httpURLConnection.setRequestProperty("User-Agent", this.monitor.userAgent);
            httpURLConnection.setRequestProperty("Cookie", this.monitor.cookie);
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setReadTimeout(2000);
            httpURLConnection.connect();
            // True only for HTTP 200 with a content type that contains application/json. A null
            // content type throws, and the catch below turns that into false.
            return httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK ? httpURLConnection.getContentType().contains("application/json") : false;
        } catch (Exception e) {
            Logger.warn("NetworkStatusMonitor", "Translate warm up request failed.", new Object[0]);
            return false;
        } finally {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e) {
                    Logger.warn("NetworkStatusMonitor", "Failed to close connection.", new Object[0]);
                }
            }
            TrafficStats.setThreadStatsTag(threadStatsTag);
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean available = (Boolean) result;
        monitor.setNetworkAvailable(available.booleanValue());
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return checkConnection();
    }
}
