/*
 * Async step that waits for the superpacks manager to initialize. Then, on its executor, it
 * registers a slicing strategy under the manager's superpack name with default batch options; the
 * input value is ignored.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class SuperpackDataLoader implements AsyncFunction {
  public final SuperpacksManagerBase manager;

  @Override
  public final ListenableFuture apply(Object input) {
    SuperpacksManagerBase manager = this.manager;
    SuperpacksManager superpacksManager = manager.superpacksManager;
    String name = manager.superpackName;
    // A new strategy is created on each apply, so it reflects the manager's state at that moment.
    BatchFactory strategy = manager.createSlicingStrategy();
    BatchOptions emptyProperties = BatchOptions.DEFAULT;
    return Futures.transformAsync(superpacksManager.initialize(), new RegisterSlicingStrategyFunction(superpacksManager, name, strategy, emptyProperties), superpacksManager.executor);
  }

  public SuperpackDataLoader(SuperpacksManagerBase manager) {
    this.manager = manager;
  }
}
