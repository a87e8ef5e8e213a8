/*
 * Clears the activation reminder the first time a keyboard definition changes, unregistering
 * itself first so it acts once per registration.
 */
package unnamed;

import android.inputmethodservice.InputMethodService;

final class FirstRunCompletionListener extends KeyboardChangedEvent.DefinitionSubscriber {
    @Override
    public final void onDefinitionChanged(InputMethodService service) {
        EventBus.getInstance().unregister(this, KeyboardChangedEvent.class);
        FirstRunActivity.cancelNotification(service);
    }
}
