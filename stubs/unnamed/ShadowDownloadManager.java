// Stand-in for the system's download service behind android.app.DownloadManager (Robolectric's fetches nothing): a Robolectric shadow that fetches each request over HTTP.
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each enqueued request is fetched on its own thread into its destination (by default a file of
 * the cache folder); queries answer its status, bytes and local URI, and when it ends the
 * requesting package gets ACTION_DOWNLOAD_COMPLETE with its id, as the system sends it.
 */
@Implements(DownloadManager.class)
public class ShadowDownloadManager {
  /** The system's downloads by id, one list for every DownloadManager of the process. */
  private static final Map<Long, Download> downloads = new ConcurrentHashMap<>();
  private static final AtomicLong lastId = new AtomicLong();

  private Context context;

  private static final class Download {
    final long id;
    final Uri uri;
    final File file;
    volatile int status = DownloadManager.STATUS_PENDING;
    volatile int reason;
    volatile long bytes;
    volatile long total = -1;

    Download(long id, Uri uri, File file) {
      this.id = id;
      this.uri = uri;
      this.file = file;
    }
  }

  @Implementation
  protected void __constructor__(Context context) {
    this.context = context;
  }

  @Implementation
  protected long enqueue(DownloadManager.Request request) {
    long id = lastId.incrementAndGet();
    Uri uri = field(request, "mUri");
    Uri destination = field(request, "mDestinationUri");
    File file = destination != null ? new File(destination.getPath())
        : new File(context.getCacheDir(), "download-" + id);
    Download download = new Download(id, uri, file);
    downloads.put(id, download);
    new Thread(() -> fetch(download), "download-" + id).start();
    return id;
  }

  private void fetch(Download download) {
    download.status = DownloadManager.STATUS_RUNNING;
    try {
      HttpURLConnection connection =
          (HttpURLConnection) new URL(download.uri.toString()).openConnection();
      try (InputStream in = connection.getInputStream();
          OutputStream out = new FileOutputStream(download.file)) {
        download.total = connection.getContentLengthLong();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, n);
          download.bytes += n;
        }
      } finally {
        connection.disconnect();
      }
      download.status = DownloadManager.STATUS_SUCCESSFUL;
    } catch (IOException e) {
      download.reason = e instanceof FileNotFoundException
          ? DownloadManager.ERROR_UNHANDLED_HTTP_CODE : DownloadManager.ERROR_HTTP_DATA_ERROR;
      download.status = DownloadManager.STATUS_FAILED;
    }
    context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        .setPackage(context.getPackageName())
        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download.id));
  }

  @Implementation
  protected Cursor query(DownloadManager.Query query) {
    long[] ids = field(query, "mIds");
    MatrixCursor cursor = new MatrixCursor(new String[] {DownloadManager.COLUMN_ID,
        DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI,
        DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_REASON,
        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
    for (Download download : downloads.values()) {
      if (ids == null || Arrays.stream(ids).anyMatch(id -> id == download.id)) {
        cursor.addRow(new Object[] {download.id, download.uri.toString(),
            Uri.fromFile(download.file).toString(), download.status, download.reason,
            download.bytes, download.total});
      }
    }
    return cursor;
  }

  @Implementation
  protected ParcelFileDescriptor openDownloadedFile(long id) throws FileNotFoundException {
    Download download = downloads.get(id);
    if (download == null || download.status != DownloadManager.STATUS_SUCCESSFUL) {
      throw new FileNotFoundException("no downloaded file for " + id);
    }
    return ParcelFileDescriptor.open(download.file, ParcelFileDescriptor.MODE_READ_ONLY);
  }

  /** Drops the downloads and their files; the number dropped. */
  @Implementation
  protected int remove(long... ids) {
    int removed = 0;
    for (long id : ids) {
      Download download = downloads.remove(id);
      if (download != null) {
        download.file.delete();
        removed++;
      }
    }
    return removed;
  }

  /** A request's or query's field, which the platform keeps to itself. */
  @SuppressWarnings("unchecked")
  private static <T> T field(Object owner, String name) {
    try {
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return (T) field.get(owner);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
