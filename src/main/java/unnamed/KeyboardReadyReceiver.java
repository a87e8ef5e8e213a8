/*
 * Receives a keyboard once it is ready, installs it in an extension and records how long
 * activation took. The delegate is told the view is ready, views already shown with an earlier
 * keyboard are hidden, and the new keyboard is stored and opened for the launch type. Latency is
 * measured from startTimeMillis.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardGroupManager;

/** Hands a ready keyboard to an extension and records the keyboard activation latency. */
final class KeyboardReadyReceiver implements KeyboardGroupManager.IKeyboardReceiver {
  
  public final AbstractOpenableExtension extension;
  public final long startTimeMillis;
  public final ExtensionLaunchType launchType;

  KeyboardReadyReceiver(AbstractOpenableExtension openableExtension, ExtensionLaunchType loadType, long startTimeMillis) {
    this.extension = openableExtension;
    this.launchType = loadType;
    this.startTimeMillis = startTimeMillis;
  }

  @Override
  public final void onKeyboardReady(IKeyboard currentKeyboard, KeyboardOptions loadOptions, Keyboard2 currentKeyboardDef, SoftKeyProperties softKeyProperties) {
    extension.getDelegate().onExtensionViewReady(extension);
    // Views already shown with an earlier keyboard are hidden before that keyboard is replaced.
    if (extension.shown && extension.currentKeyboard != null) {
      extension.hideExtensionViews();
    }
    extension.currentKeyboardDef = currentKeyboardDef;
    extension.currentKeyboard = currentKeyboard;
    extension.openKeyboardIfReady(launchType);
    // startTimeMillis must come from the same clock: for a start at 1000 and readiness at 1250,
    // 250 ms are recorded.
    long elapsedTime = SystemClock.elapsedRealtime() - startTimeMillis;
    extension.metrics.recordDuration(extension.getLatencyMetric(TimerType.ACTIVATE_KEYBOARD), elapsedTime);
  }

  /**
   * A keyboard is wanted only while the extension remains activated.
   */
  public final boolean isKeyboardRequired() {
    return extension.isActivated();
  }

}
