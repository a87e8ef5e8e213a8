/*
 * Dispatched to lifecycle listeners after a sync error; each listener gets onStop through
 * Superpacks.notifyError.
 */
package unnamed;

final
class SyncErrorNotifier implements Callback {
  public final String tag;
  public final Throwable error;

  SyncErrorNotifier(String tag, Throwable error) {
    this.tag = tag;
    this.error = error;
  }

  @Override
  public final void accept(Object listener) {
    Superpacks.notifyError((SuperpacksLifecycle) listener);
  }
}
