package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * The token of a running download job: the downloads of its params start through it, each one's
 * end is recorded in the download queue, and once none of its downloads is left the job is told
 * it is done ({@code onIdle}).
 */
final class DownloadTask {
    public final SchedulerParams key;
    public final Executor executor;
    public final Runnable onIdle;
    public final Scheduler scheduler;
    public final DownloadEntrySource source;
    public final Compressor fetcher;
    public final BackoffPolicy backoff;

    DownloadTask(SchedulerParams key, Executor executor, Runnable onIdle, Scheduler scheduler,
            DownloadEntrySource source, Compressor fetcher, BackoffPolicy backoff) {
        this.key = key;
        this.executor = executor;
        this.onIdle = onIdle;
        this.scheduler = scheduler;
        this.source = source;
        this.fetcher = fetcher;
        this.backoff = backoff;
    }

    /** Starts fetching the entry's pack into its file; the download is active until it stops. */
    ListenableFuture<Name> download(DownloadEntry entry) {
        ActiveDownload download = new ActiveDownload(entry, key);
        ScheduledDownloadManager.taskManager.downloads.put(entry.info.getId(), download);
        ListenableFuture<Name> future = fetcher.compress(
                ScheduledDownloadManager.buildJob(entry), Priority.DEFAULT, entry.getBytes());
        download.future = future;
        return future;
    }

    /** Records how the finished download ended, and gives its name or throws its failure. */
    Name fetchResult(ListenableFuture<?> call, String id, DownloadEntry entry) throws Exception {
        Name result = null;
        Throwable thrown = null;
        try {
            result = (Name) Futures.getDone(call);
            if (result == null) {
                result = Name.of(null);
            }
        } catch (ExecutionException e) {
            thrown = e.getCause();
        } catch (CancellationException e) {
            thrown = e;
        }
        ScheduledDownloadManager.onStopped(scheduler, source, id, thrown == null ? result : null,
                thrown, backoff, System.currentTimeMillis());
        if (thrown instanceof Exception) {
            throw (Exception) thrown;
        } else if (thrown != null) {
            throw new ExecutionException(thrown);
        }
        return result;
    }
}
