/*
 * Event carrying the newly selected input method entry, which post publishes on the shared event
 * bus. The listener, bound to the service, rebuilds the keyboard for that entry. The listener
 * casts every event it receives to this type and reads its service field, so the no-argument
 * constructor needs the service assigned before any event arrives.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;

public class InputMethodChangedEvent implements EventSource {

    public final IInputMethodEntry entry;

    public static final class InputMethodChangedListener implements EventBus.Listener {

        public ImeService service;

        public InputMethodChangedListener() {
        }

        InputMethodChangedListener(ImeService service) {
            this();
            this.service = service;
        }

        @Override
        public final void onEvent(EventSource event) {
            IInputMethodEntry entry = ((InputMethodChangedEvent) event).entry;
            ImeService service = this.service;
            // Nothing happens until the service has a keyboard controller.
            if (service.keyboardController != null) {
                ContentDescriptionHelper instance = ContentDescriptionHelper.getInstance();
                // The shared content description helper is pointed at the service and the entry's
                // language tag, and its cached resources and ids are dropped so none from the old
                // entry remain. A null entry leaves the locale null.
                instance.context = service;
                instance.resources = null;
                instance.locale = entry != null
                    ? entry.getLanguageTag()
                    : null;
                instance.descriptionIds = null;
                instance.resourceIds = null;

                // Old views are reset and the keyboard hidden before the entry is selected;
                // configuration and keyboard are then refreshed for it.
                service.resetViews();
                service.setKeyboardVisible(false);
                service.keyboardController.selectEntry(entry);
                service.applyConfiguration(service.getResources().getConfiguration());
                service.refreshKeyboard();

                if (service.extensionManager != null) {
                    ExtensionManager extensionManager = service.extensionManager;
                    // Access points are refreshed from the manager's own access point manager, and
                    // the extension is restored only when the service asked for it.
                    extensionManager.refreshAccessPoints(extensionManager.accessPointsManager);

                    if (service.restoreRequested) {
                        service.extensionManager.onStartInputView(false);
                        service.extensionManager.restoreExtension(true);
                    }
                }
            }
        }
    }

    public static void post(IInputMethodEntry entry) {
        EventBus.getInstance().publish(new InputMethodChangedEvent(entry));
    }

    private InputMethodChangedEvent(IInputMethodEntry entry) {
        this.entry = entry;
    }
}
