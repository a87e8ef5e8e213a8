package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.PermissionsActivity;

/**
 * A Runnable that starts an {@link InputMethodHelper} for the given permissions activity.
 */
public final class PermissionsActivityTask implements Runnable {
  public final PermissionsActivity activity;

  public PermissionsActivityTask(final PermissionsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Each run creates and starts a new InputMethodHelper for the same activity.
    new InputMethodHelper(activity).start();
  }
}
