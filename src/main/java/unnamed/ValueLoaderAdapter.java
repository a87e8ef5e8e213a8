/*
 * Async function that ignores its input and submits a GarbageCollectTask for the owner's current
 * Superpacks to that object's executor, returning the task's future.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public class ValueLoaderAdapter implements AsyncFunction {
    public final SuperpacksManager owner;

    public ValueLoaderAdapter(SuperpacksManager superpacksManager) {
        this.owner = superpacksManager;
    }

    @Override
    public ListenableFuture apply(Object input) {
        // Read when apply runs, so the Superpacks current at that moment is used.
        Superpacks superpacks = this.owner.superpacksRef.get();
        return superpacks.executor.submit(new GarbageCollectTask(superpacks));
    }
}
