/*
 * Tracks pending multi-file downloads in the system DownloadManager and reacts to handler messages
 * about them. handleMessage dispatches on message.what: 3 adds a DownloadRequest to
 * pendingRequests, 2 cancels the request for a package, 1 polls every pending request, and 4
 * handles one finished download id. Polling and handling go through processDownloadStatus, which
 * queries each id's status and marks completed files. Once all files of a request are done, it
 * copies them into the app's files/downloads directory and calls the request's listeners. After
 * each message, status checking on the IDownloadManager is started while requests remain and
 * stopped when none do.
 */
package unnamed;

import com.google.common.io.Closer;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;

import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadListener;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

final class DownloadMessageCallback implements Handler.Callback {
    public final Context context;
    public final Closeables ioHelper;
    /**
     * Requests still awaiting a final result. When processDownloadStatus returns true, the caller
     * must drop that request from this list.
     */
    public final List<DownloadRequest> pendingRequests;
    /**
     * Used only to start and stop periodic status checks; the downloads themselves go through the
     * system service from getDownloadManager.
     */
    public final IDownloadManager downloadManager;

    /**
     * The list starts empty and is filled only by message 3.
     */
    private DownloadMessageCallback(Context context, IDownloadManager downloadManager,
            Closeables ioHelper) {
        this.pendingRequests = new ArrayList<DownloadRequest>();
        this.context = context;
        this.downloadManager = downloadManager;
        this.ioHelper = ioHelper;
    }

    public DownloadMessageCallback(Context context,
            IDownloadManager downloadManager) {
        this(context, downloadManager, Closeables.DEFAULT);
    }

    /**
     * Calls onDownloadFailed on each listener in array order with the request's package and update
     * info; an empty array does nothing.
     */
    private static void notifyDownloadFailed(DownloadRequest downloadRequest) {
        DownloadListener[] downloadListenerArray = downloadRequest.listeners;
        int count = downloadListenerArray.length;
        int i = 0;
        while (i < count) {
            downloadListenerArray[i].onDownloadFailed(downloadRequest.packageDef, downloadRequest.info);
            ++i;
        }
    }

    private DownloadManager getDownloadManager() {
        return (DownloadManager) this.context.getSystemService("download");
    }

    /**
     * Logs and swallows any failure from the system service, so callers go on with their cleanup
     * and listener calls.
     */
    private void removeDownloads(long... downloadIds) {
        try {
            this.getDownloadManager().remove(downloadIds);
        }
        catch (Throwable throwable) {
            Logger.error("DownloadMessageCallback", throwable, "Unable to cancel download request", new Object[0]);
        }
    }

    /**
     * Returns true when the request has reached a final outcome (failed, all files copied, or a
     * copy failed) and must leave pendingRequests, and false while any file is still pending. For
     * example, with two ids, a first SUCCESSFUL status sets completed to [true, false] and returns
     * false. A later SUCCESSFUL for the second sets [true, true]; then both files are copied and
     * the listeners get onDownloadSuccess.
     */
    private boolean processDownloadStatus(DownloadRequest downloadRequest, int index) {
        long downloadId = downloadRequest.downloadIds[index];
        int status = this.queryDownloadStatus(downloadId, downloadRequest.packageDef.locale);
        // A paused download is treated as failed, and all sibling downloads of the request are
        // removed too.
        if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_PAUSED) {
            Logger.debug("DownloadMessageCallback", "processDownloadStatus() : Failed = %d", new Object[]{(int) downloadId});
            this.notifyDownloadFailed(downloadRequest);
            this.removeDownloads(downloadRequest.downloadIds);
            return true;
        }
        // Any other status leaves the request pending.
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            // Download is still in progress.
            return false;
        }
        // The flags persist across calls, so the ids of one request may finish in any order and
        // across separate messages.
        downloadRequest.completed[index] = true;
        boolean[] completed = downloadRequest.completed;
        int count = completed.length;
        int i = 0;
        boolean allCompleted = true;
        // This is a logical AND over all flags; an empty array leaves allCompleted true.
        while (i < count) {
            allCompleted &= completed[i];
            ++i;
        }
        if (!allCompleted) return false;
        Logger.debug("DownloadMessageCallback", "processDownloadStatus() : Completed = %d", new Object[]{(int) downloadId});
        // Files are copied in id order, and copying stops at the first failure, leaving the later
        // slots null.
        File[] filesArray = new File[downloadRequest.downloadIds.length];
        boolean cannotCopyFile = false;
        int fileIndex = 0;
        while (fileIndex < downloadRequest.downloadIds.length) {
            File file = this.copyDownloadedFile(downloadRequest.downloadIds[fileIndex]);
            if (file == null) {
                cannotCopyFile = true;
                break;
            }
            filesArray[fileIndex] = file;
            ++fileIndex;
        }
        // Each copied file's download was already removed by copyDownloadedFile, so this removes
        // the rest. Partial copies are deleted right away.
        if (cannotCopyFile) {
            this.removeDownloads(downloadRequest.downloadIds);
            for (File file : filesArray) {
                if (file == null) continue;
                file.delete();
            }
            this.notifyDownloadFailed(downloadRequest);
        } else {
            // Listeners receive the files in the same order as downloadIds and uris.
            DownloadListener[] downloadListenerArray = downloadRequest.listeners;
            count = downloadListenerArray.length;
            i = 0;
            while (i < count) {
                downloadListenerArray[i].onDownloadSuccess(downloadRequest.packageDef, downloadRequest.info, filesArray);
                ++i;
            }
        }
        return true;
    }

    /**
     * Copies one finished download into files/downloads, named after the last segment of its URI,
     * then removes the id from the system DownloadManager and returns the new file. It returns
     * null when the id has no URI row or when any step throws; the error is logged and the system
     * download is left in place.
     */
    private File copyDownloadedFile(long downloadId) {
        String uri = this.getDownloadUri(downloadId);
        if (uri == null) return null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.getDownloadManager().openDownloadedFile(downloadId);
            Object[] objectArray = new Object[2];
            objectArray[0] = downloadId;
            // If no descriptor was returned, -1 is logged as the size.
            objectArray[1] = parcelFileDescriptor != null ? parcelFileDescriptor.getStatSize() : -1L;
            Logger.debug("DownloadMessageCallback", "Copying file from Download Manager: downloadId = %d, size = %d", objectArray);
            String filesDir = String.valueOf(this.context.getFilesDir());
            String separator = File.separator;
            int dirLength = filesDir.length();
            int separatorLength = String.valueOf(separator).length();
            // The extra 9 is the length of "downloads".
            StringBuilder stringBuilder = new StringBuilder(9 + dirLength + separatorLength);
            String dirPath = stringBuilder.append(filesDir).append(separator).append("downloads").toString();
            Closeables.createDirectory(dirPath);
            // Keeps the text after the last matching character; when there is none, lastIndexOf
            // gives -1 and the whole string is kept. An existing file with that name is
            // overwritten by FileOutputStream.
            uri = uri.substring(uri.lastIndexOf(47) + 1);
            File outputFile = new File(dirPath, uri);
            Closer closer = Closer.create();
            ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = null;
            try {
                autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
                FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                closer.register(fileOutputStream);
                Closeables.copy(autoCloseInputStream, Integer.MAX_VALUE, fileOutputStream);
            }
            catch (Throwable throwable) {
                // Closer.rethrow records the throwable so that close() treats later close failures
                // as secondary, then propagates it to the outer catch.
                throw closer.rethrow(throwable);
            }
            finally {
                // Closing the wrapping stream also closes the descriptor, so only one of them is
                // closed; if the wrapper was never built, the descriptor is closed directly.
                if (autoCloseInputStream == null) {
                    Closeables.close(parcelFileDescriptor);
                } else {
                    Closeables.close(autoCloseInputStream);
                }
                closer.close();
            }
            Logger.debug("DownloadMessageCallback", "Successfully copied file from Download Manager: downloadId = %d, size = %d", downloadId, outputFile.length());
            // The download is removed only after a complete copy; a failed copy leaves it for
            // processDownloadStatus to remove along with its siblings.
            this.removeDownloads(downloadId);
            return outputFile;
        }
        catch (Throwable throwable) {
            Logger.error("DownloadMessageCallback", throwable, "Failed to copy the file from Download Manager: downloadId = %d", new Object[]{downloadId});
        }
        return null;
    }

    /**
     * Defaults to STATUS_FAILED. A failed query or an unknown id therefore fails the request
     * rather than keeping it pending forever.
     */
    private int queryDownloadStatus(long id, LanguageTag languageTag) {
        int status = DownloadManager.STATUS_FAILED;
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = this.queryDownloadManager(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Status comes from the first row; the byte counts are read only for the
                    // progress log.
                    status = cursor.getInt(cursor.getColumnIndex("status"));
                    int bytesSoFar = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
                    int totalSize = cursor.getInt(cursor.getColumnIndex("total_size"));
                    Logger.debug("DownloadMessageCallback", "Download Progress [%d, %s]: %d/%d bytes", id, languageTag, bytesSoFar, totalSize);
                }
            }
            finally {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * Returns the id's uri column, or null if the query failed or found no row.
     */
    private String getDownloadUri(long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        Cursor cursor = this.queryDownloadManager(query);
        String uri = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("uri");
                    uri = cursor.getString(columnIndex);
                }
            }
            finally {
                cursor.close();
            }
        }
        return uri;
    }

    /**
     * Any exception from the system service becomes a null cursor, which both query helpers treat
     * as no row.
     */
    private Cursor queryDownloadManager(DownloadManager.Query query) {
        Cursor cursor;
        try {
            cursor = this.getDownloadManager().query(query);
        }
        catch (Throwable throwable) {
            Logger.error("DownloadMessageCallback", throwable, "Fail to query from Download Manager", new Object[0]);
            cursor = null;
        }
        return cursor;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1: {
                Logger.debug("DownloadMessageCallback", "handleMessage() : CheckDownload", new Object[0]);
                // Each request's ids are checked in order until one gives a final outcome. The
                // request is then removed through the iterator, so the walk continues without a
                // concurrent-modification error.
                ListIterator<DownloadRequest> listIterator = this.pendingRequests.listIterator();
                int index = 0;
                while (listIterator.hasNext()) {
                    index = 0;
                    DownloadRequest downloadRequest = listIterator.next();
                    while (index < downloadRequest.downloadIds.length) {
                        if (this.processDownloadStatus(downloadRequest, index)) {
                            listIterator.remove();
                            break;
                        }
                        ++index;
                    }
                }
                // Checking is stopped here; the pending-count check after the switch restarts it
                // if requests remain.
                this.downloadManager.stopCheckingDownloadStatus();
                break;
            }
            case 2: {
                Logger.debug("DownloadMessageCallback", "handleMessage() : CancelDownload", new Object[0]);
                // Only the first request whose package equals the message's package is cancelled.
                // Its downloads are removed and its listeners are told it failed.
                DownloadablePackage aPackage = (DownloadablePackage)message.obj;
                ListIterator<DownloadRequest> listIterator = this.pendingRequests.listIterator();
                while (listIterator.hasNext()) {
                    DownloadRequest downloadRequest = listIterator.next();
                    if (!aPackage.equals(downloadRequest.packageDef)) continue;
                    Logger.debug("DownloadMessageCallback", "cancelDownload() : RequestId = %s", downloadRequest.downloadIds);
                    this.removeDownloads(downloadRequest.downloadIds);
                    notifyDownloadFailed(downloadRequest);
                    listIterator.remove();
                    break;
                }
                break;
            }
            case 3: {
                Logger.debug("DownloadMessageCallback", "handleMessage() : AddDownloadRequest", new Object[0]);
                DownloadRequest downloadRequest = (DownloadRequest)message.obj;
                this.pendingRequests.add(downloadRequest);
                break;
            }
            case 4: {
                DownloadRequest downloadRequest;
                int i;
                Logger.debug("DownloadMessageCallback", "handleMessage() : HandleDownload", new Object[0]);
                boolean foundRequest = false;
                // A missing or non-Long payload becomes -1, which leads to the direct-copy path
                // unless some request holds that id.
                long downloadId = message.obj != null && message.obj instanceof Long ? (Long)message.obj : -1L;
                Iterator<DownloadRequest> iterator = this.pendingRequests.iterator();
                int index = -1;
                downloadRequest = null;
                // The search stops at the first request holding the id; downloadRequest and index
                // then refer to that request and slot.
                while (!foundRequest && iterator.hasNext()) {
                    downloadRequest = iterator.next();
                    i = 0;
                    while (i < downloadRequest.downloadIds.length) {
                        if (downloadRequest.downloadIds[i] == downloadId) {
                            index = i;
                            foundRequest = true;
                            break;
                        }
                        ++i;
                    }
                }
                if (foundRequest) {
                    Logger.debug("DownloadMessageCallback", "Found the downloadId (%d) in the download handler cache.", downloadId);
                    if (this.processDownloadStatus(downloadRequest, index)) {
                        // List.remove is used here because the iterator above is no longer
                        // positioned for removal after the search loop.
                        this.pendingRequests.remove(downloadRequest);
                    }
                    break;
                }
                Logger.debug("DownloadMessageCallback", "Did not find the downloadId (%d) in the download handler cache. Will copy to downloads if succeeded.", downloadId);
                // An id that no pending request owns is still copied into files/downloads, but no
                // listener is told and the returned file is dropped.
                this.copyDownloadedFile(downloadId);
                break;
            }
            default: {
                Logger.error("DownloadMessageCallback", "handleMessage() : Unknown Message : %s", message);
            }
        }
        // Every message, including unknown ones, ends here: checks are started while requests
        // remain and stopped when the list is empty. The method always reports the message as
        // handled.
        if (this.pendingRequests.size() > 0) {
            Logger.debug("DownloadMessageCallback", "handleMessage() : Check Again : %d pending", this.pendingRequests.size());
            this.downloadManager.startCheckingDownloadStatus();
            return true;
        } else {
            if (this.pendingRequests.size() != 0) return true;
        }
        this.downloadManager.stopCheckingDownloadStatus();
        return true;
    }
}
