/*
 * Dispatched to lifecycle listeners when trackSync sees a failed sync; each listener gets onStop
 * through Superpacks.notifyFailed.
 */
package unnamed;

final
class SyncFailureNotifier implements Callback {
  public final String tag;
  public final Throwable error;

  SyncFailureNotifier(String tag, Throwable error) {
    this.tag = tag;
    this.error = error;
  }

  @Override
  public final void accept(Object listener) {
    Superpacks.notifyFailed((SuperpacksLifecycle) listener);
  }
}
