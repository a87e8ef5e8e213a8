/*
 * Unless the extension is both activated and showing its view, hides the view, sets the
 * extension's state to 4, notifies it of the change and clears viewShown.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension;

public final class TranslateDismissTask implements Runnable {
  public final TranslateUIExtension extension;

  public TranslateDismissTask(TranslateUIExtension extension) {
    this.extension = extension;
  }

  @Override
  public final void run() {
    if (!extension.extensionActivated || !extension.viewShown) {
      extension.setViewVisible(false);
      extension.state = 4;
      extension.onStateChanged();
      extension.viewShown = false;
    }
  }
}
