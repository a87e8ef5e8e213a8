/*
 * Dispatched to lifecycle listeners for a full-replacement sync result; each listener gets onStart
 * through Superpacks.notifySuccess.
 */
package unnamed;

final
class SyncSuccessNotifier implements Callback {
  public final String tag;
  public final SliceDiff manifest;

  SyncSuccessNotifier(String tag, SliceDiff manifest) {
    this.tag = tag;
    this.manifest = manifest;
  }

  @Override
  public final void accept(Object listener) {
    Superpacks.notifySuccess((SuperpacksLifecycle) listener);
  }
}
