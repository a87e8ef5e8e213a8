package unnamed;

final
class SyncFailureNotifier implements ListenerAction {
  public final String tag;
  public final Throwable error;

  SyncFailureNotifier(String tag, Throwable error) {
    this.tag = tag;
    this.error = error;
  }

  /**
   * Ignores tag and error; listeners only get onStop.
   */
  @Override
  public final void execute(Object listener) {
    Superpacks.notifyFailed((SuperpacksLifecycle) listener);
  }
}
