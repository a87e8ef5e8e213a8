/*
 * Sync completion callback. On success it logs the slice diff and tells the manager to notify its
 * new-data listeners; on failure it only logs the error.
 */
package unnamed;


public final class SuperpackSyncCallback extends SuperpacksCallback {
  public final SuperpacksManagerBase manager;

  public SuperpackSyncCallback(SuperpacksManagerBase manager, String name) {
    super(name);
    this.manager = manager;
  }

  @Override
  protected final void onSuccess(SliceDiff diff) {
    Logger.debug("SuperpacksManagerBase", "sync(): complete %s", new Object[]{diff});
    this.manager.notifyNewDataAvailable();
  }

  @Override
  protected final void handleFailure(Throwable error) {
    Logger.error("SuperpacksManagerBase", error, "sync()", new Object[0]);
  }
}
