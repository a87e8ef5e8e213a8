/*
 * Async step that ignores its input and returns the superpacks manager's future for the sync
 * version of this manager's superpack name.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class SuperpackVersionFetcher implements AsyncFunction {
  public final SuperpacksManagerBase manager;

  public SuperpackVersionFetcher(SuperpacksManagerBase manager) {
    this.manager = manager;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    SuperpacksManagerBase manager = this.manager;
    return manager.superpacksManager.getSyncVersion(manager.superpackName);
  }
}
