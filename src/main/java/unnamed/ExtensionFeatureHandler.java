/*
 * Opens and closes extensions for access points by looking up the extension class for a feature id
 * in the manager's extensionClassesByName map. A successful launch records the class in
 * restoreExtensionClass, and any close request clears it.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;

import java.util.Map;

/** Implementation of IAccessPointFeatureHandler to handle launch and close of extensions. */
public final class ExtensionFeatureHandler implements AccessPointsManager.IAccessPointFeatureHandler {
  public final ExtensionManager manager;

  public ExtensionFeatureHandler(ExtensionManager extensionManager) {
    this.manager = extensionManager;
  }

  @Override
  public final boolean launchFeature(String featureId, Map<String, Object> launchOptions) {
    final Class cls = manager.extensionClassesByName.get(featureId);
    boolean found = cls != null;
    // The result reports only whether the id is known; a failed open still returns true but leaves
    // restoreExtensionClass unchanged.
    if (found) {
      if (manager.openExtensionByName(cls.getName(), ExtensionLaunchType.ACCESS_POINT, launchOptions)) {
        manager.restoreExtensionClass = cls;
      }
    }
    return found;
  }

  @Override
  public final boolean closeFeature(String featureId) {
    // Cleared even when the id is unknown or nothing ends up closed.
    manager.restoreExtensionClass = null;
    final Class cls = manager.extensionClassesByName.get(featureId);
    // Closes only when the current extension is an activated instance of the named class; the view
    // is closed before deactivation.
    boolean found = cls != null && cls.isInstance(manager.currentExtension) && manager.currentExtension.isActivated();
    if (found) {
      manager.currentExtension.closeExtensionView();
      manager.currentExtension.onDeactivate();
    }
    return found;
  }

}
