/*
 * Lets the access-point framework open and close one-handed mode. A launch naming the manager's
 * access point restores the manager's previous mode, and a close returns it to normal keyboard
 * mode. Any other name makes both methods return false without changing the mode.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.OneHandedModeManager;

import java.util.Map;

/**
 * Class to handle events related to one-handed mode access point.
 */
public final class OneHandedAccessPointHandler
    implements AccessPointsManager.IAccessPointFeatureHandler {
  public final OneHandedModeManager oneHandedModeManager;

  public OneHandedAccessPointHandler(OneHandedModeManager oneHandedModeManager) {
    this.oneHandedModeManager = oneHandedModeManager;
  }

  @Override
  public boolean launchFeature(String accessPoint, Map<String, Object> params) {
    // The params map is never read; only the access point name decides.
    if (oneHandedModeManager.accessPointName.equals(accessPoint)) {
      oneHandedModeManager.requestMode(oneHandedModeManager.previousMode);
      return true;
    }
    return false;
  }

  @Override
  public boolean closeFeature(String accessPoint) {
    if (oneHandedModeManager.accessPointName.equals(accessPoint)) {
      oneHandedModeManager.requestMode(oneHandedModeManager.normalKeyboardMode);
      return true;
    }
    return false;
  }
}
