package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
public interface Service {
    /**
     * Cancels the component's work on the given pack. The returned ListenableFuture is typed Void
     * and carries no result value.
     */
    ListenableFuture<Void> cancel(PackId packId);
}
