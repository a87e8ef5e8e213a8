package unnamed;

/**
 * Clears the manager's initFuture when init finishes, whether it succeeded or failed.
 */
final class InitCallback implements dbl {

  public final ModuleManager manager;

  InitCallback(ModuleManager manager) {
    this.manager = manager;
  }

  @Override
  public final void a(Throwable throwable) {
    manager.initFuture = null;
    Logger.error("ModuleManager", throwable, "failed to initialize ModuleManager. ");
  }

  @Override
  public final void a(Object result) {
    manager.initFuture = null;
  }
}
