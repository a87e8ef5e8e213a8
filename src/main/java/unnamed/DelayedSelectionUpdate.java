package unnamed;

import com.google.android.apps.inputmethod.libs.latin.LatinIme;

/**
 * Reads the editor's text again once the selection has stopped changing.
 */
public final class DelayedSelectionUpdate implements Runnable {
  public final LatinIme ime;

  public DelayedSelectionUpdate(LatinIme ime) {
    this.ime = ime;
  }

  @Override
  public void run() {
    ime.pendingSelectionUpdate = null;
    ime.resetInputContext(false, true);
  }
}
