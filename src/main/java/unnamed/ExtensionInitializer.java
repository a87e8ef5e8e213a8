/*
 * Rebuilds the manager's extension tables when the module registration event arrives. It refreshes
 * the lists of extension classes and event-consuming extension classes from the module manager,
 * lets the manager attach delegates and register access points, and then drops access points whose
 * class is not in the refreshed extension list. Last, it rebuilds the map from keyboard type to
 * the module that provides it. Pruning reads basicExtensionClasses, so it must run after that list
 * is reassigned at the top of the same call.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;
import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardProvider;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.framework.module.IBasicExtension;

/**
 * Collects the extension classes from the module manager and maps keyboard types to the
 * modules that provide them.
 */
public final class ExtensionInitializer extends ModuleRegistration.Factory {
  public final ExtensionManager manager;
  
  public ExtensionInitializer(ExtensionManager extensionManager) {
    this.manager = extensionManager;
  }

  @Override
  public final void onEvent(EventSource event) {
    manager.basicExtensionClasses = manager.moduleManager.getModulesImplementing(new Class[]{IBasicExtension.class});
    manager.eventConsumerClasses = manager.moduleManager.getModulesImplementing(new Class[]{IBasicExtension.class, IEventConsumer.class});
    manager.attachOpenableExtensionDelegates();
    manager.registerAccessPoints();
    // Drops every access point whose class is not a known extension. The scan runs backwards, so
    // a removal shifts no index that is still to be visited.
    for (int i = manager.extensionClassesByName.size() - 1; i >= 0; i--) {
      if (!manager.basicExtensionClasses.contains(manager.extensionClassesByName.valueAt(i))) {
        String prevKey = manager.extensionClassesByName.keyAt(i);
        // The id is removed from the map, disabled and dropped from accessPointsById, keeping the
        // manager's tables and the access points manager in step.
        manager.extensionClassesByName.remove(prevKey);
        AccessPointsManager accessPointsManager = manager.accessPointsManager;
        accessPointsManager.setAccessPointEnabled(prevKey, false);
        accessPointsManager.accessPointsById.remove(prevKey);
      }
    }
    // Emptied before rebuilding so types from providers that are no longer listed do not linger.
    manager.extensionClassesByKey.clear();
    for (Class keyboardProviderClass : manager.moduleManager.getModulesImplementing(new Class[]{IKeyboardProvider.class})) {
      final ModuleDef moduleDef = manager.moduleManager.getModuleDef(keyboardProviderClass);
      // A provider without a module def is logged and skipped, so its keyboard types stay
      // unmapped.
      if (moduleDef == null) {
        Logger.error("ExtensionManager", "Can't find the module def for %s", new Object[]{keyboardProviderClass.getCanonicalName()});
      } else {
        for (Keyboard2 keyboardType : moduleDef.keyboardTypes.types) {
          // The first provider wins. If providers A and then B both list type T, T stays mapped to
          // A and B is only logged; which one comes first follows the iteration order of
          // getModulesImplementing.
          if (manager.extensionClassesByKey.containsKey(keyboardType)) {
            Logger.warning("ExtensionManager", "Keyboard %s exists in module %s when adding it in module %s", new Object[]{keyboardType, manager.extensionClassesByKey.get(keyboardType).getCanonicalName(), keyboardProviderClass.getCanonicalName()});
          } else {
            manager.extensionClassesByKey.put(keyboardType, keyboardProviderClass);
          }
        }
      }
    }
  }

}
