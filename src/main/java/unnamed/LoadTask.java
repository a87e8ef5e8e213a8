package unnamed;

/**
 * Hands the outcome of a metadata load back to the emoji compatibility rendering.
 */
public final class LoadTask {
  public final BaseInputHandler handler;

  LoadTask(BaseInputHandler handler) {
    this.handler = handler;
  }

  public final void onLoaded() {
    handler.settings.onLoadSuccess();
  }

  public final void onFailed(Throwable throwable) {
    handler.settings.onLoadFailed(throwable);
  }
}
