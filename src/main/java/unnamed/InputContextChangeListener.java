/*
 * Turns input-context tracker callbacks into an InputContextUpdatedEvent on the shared EventBus; a
 * changed context and an invalid one both post the same event, built with no arguments.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.InputContextChangeTracker;

final class InputContextChangeListener implements InputContextChangeTracker.InputContextChangeCallback {
    InputContextChangeListener() {
    }

    @Override
    public final void onInputContextChanged(EditReason editReason, CharSequence text, int selectionStart, int selectionEnd, int composingTextStart, int composingTextEnd) {
        new TextSnapshot(editReason, text, selectionStart, selectionEnd, composingTextStart, composingTextEnd);
        EventBus.getInstance().post(new InputContextUpdatedEvent());
    }

    @Override
    public final void onInputContextInvalid() {
        // Posts the same event as a change, so subscribers cannot tell the two cases apart from
        // the event alone.
        EventBus.getInstance().post(new InputContextUpdatedEvent());
    }
}
