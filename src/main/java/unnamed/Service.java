package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
public interface Service {
    /**
     * The returned dbu is typed Void and carries no result value.
     */
    ListenableFuture<Void> run(PackId packId);
}
