package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a download job: each queued download of the job's queue is fetched with the protocols the
 * config gives for it, the first that succeeds completing it; then the job's listener hears
 * whether all succeeded, with the job's token.
 */
public final class ResultDispatcher<T> {
    public final DownloadJobConfig config;
    public final ResultListener<T> listener;
    private final List<ListenableFuture<?>> running = new ArrayList<>();

    private ResultDispatcher(DownloadJobConfig config, ResultListener<T> listener) {
        this.config = config;
        this.listener = listener;
    }

    public static <T> ResultDispatcher<T> create(DownloadJobConfig config, ResultListener<T> listener) {
        return new ResultDispatcher<>(config, listener);
    }

    /** Starts the job on the control executor. */
    public void dispatch(SchedulerParams params, boolean immediate, final T token) {
        config.getControlExecutor().execute(() -> {
            List<ListenableFuture<Name>> downloads = new ArrayList<>();
            try {
                for (PackEntry entry : config.getDownloadQueue().list(false)) {
                    ListenableFuture<Name> download = fetch(entry, protocols(entry), 0);
                    entry.result.setFuture(download);
                    downloads.add(download);
                }
            } catch (IOException e) {
                listener.onFailure(token);
                return;
            }
            ListenableFuture<List<Name>> all = Futures.allAsList(downloads);
            synchronized (running) {
                running.add(all);
            }
            all.addListener(() -> {
                synchronized (running) {
                    running.remove(all);
                }
                boolean succeeded;
                try {
                    Futures.getDone(all);
                    succeeded = true;
                } catch (Exception e) {
                    succeeded = false;
                }
                if (succeeded) {
                    listener.onSuccess(token);
                } else {
                    listener.onFailure(token);
                }
            }, MoreExecutors.directExecutor());
        });
    }

    /** Cancels the running downloads of the job. */
    public void cancel(SchedulerParams params) {
        synchronized (running) {
            for (ListenableFuture<?> future : running) {
                future.cancel(true);
            }
            running.clear();
        }
    }

    @SuppressWarnings("unchecked")
    private List<Compressor> protocols(PackEntry entry) {
        return (List<Compressor>) config.getDownloadProtocolsFactory().create(config.getContext(), entry);
    }

    private ListenableFuture<Name> fetch(PackEntry entry, List<Compressor> protocols, int index) {
        if (index >= protocols.size()) {
            return Futures.immediateFailedFuture(
                    new DownloadException(ErrorCode.NETWORK, "No protocol for " + entry.descriptor.getId()));
        }
        ListenableFuture<Name> fetched =
                protocols.get(index).compress(entry.pack, Priority.DEFAULT, entry.destination);
        if (index == protocols.size() - 1) {
            return fetched;
        }
        return Futures.catchingAsync(fetched, Exception.class,
                e -> fetch(entry, protocols, index + 1), config.getControlExecutor());
    }
}
