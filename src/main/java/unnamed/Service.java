package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
public interface Service {
    /**
     * The returned ListenableFuture is typed Void and carries no result value.
     */
    ListenableFuture<Void> run(PackId packId);
}
