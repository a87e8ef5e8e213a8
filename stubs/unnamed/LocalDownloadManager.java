// Stand-in for the system DownloadManager (Robolectric's fetches nothing): fetches each request's URLs over HTTP into the cache folder.
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadListener;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs each download at once on the calling thread and tells the request's listeners. */
public final class LocalDownloadManager implements IDownloadManager {
  private final Context context;

  public LocalDownloadManager(Context context) {
    this.context = context;
  }

  @Override
  public void download(DownloadRequest request) {
    File[] files = new File[request.uris.length];
    try {
      for (int i = 0; i < request.uris.length; i++) {
        Uri uri = request.uris[i];
        files[i] = new File(context.getCacheDir(), uri.getLastPathSegment());
        HttpURLConnection connection =
            (HttpURLConnection) new URL(uri.toString()).openConnection();
        try (InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(files[i])) {
          byte[] buffer = new byte[8192];
          for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
          }
        } finally {
          connection.disconnect();
        }
      }
    } catch (IOException e) {
      for (DownloadListener listener : request.listeners) {
        listener.onDownloadFailed(request.packageDef, request.info);
      }
      return;
    }
    for (DownloadListener listener : request.listeners) {
      listener.onDownloadSuccess(request.packageDef, request.info, files);
    }
  }

  @Override
  public void cancel(DownloadablePackage downloadablePackage) {}

  @Override
  public void handleDownloadComplete(long downloadId) {}

  @Override
  public boolean isDownloading(DownloadablePackage downloadablePackage) {
    return false;
  }

  @Override
  public void startCheckingDownloadStatus() {}

  @Override
  public void stopCheckingDownloadStatus() {}
}
