/*
 * Receives the outcome of the ModuleManager's initialization future and clears that manager's
 * initFuture either way, logging the throwable when initialization failed.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
final class InitCallback implements FutureCallback {

  public final ModuleManager manager;

  InitCallback(ModuleManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onFailure(Throwable throwable) {
    manager.initFuture = null;
    Logger.error("ModuleManager", throwable, "failed to initialize ModuleManager. ");
  }

  @Override
  public final void onSuccess(Object result) {
    manager.initFuture = null;
  }
}
