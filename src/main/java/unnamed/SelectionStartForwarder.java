/*
 * Selection-change callback that passes every argument to the service's notifySelectionChanged
 * together with selectionStartTracker; it differs from SelectionEndForwarder only in that tracker.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.InputContextChangeTracker;

final class SelectionStartForwarder implements InputContextChangeTracker.SelectionChangeCallback {
    public final ImeService service;

    @Override
    public final void onSelectionChanged(EditReason editReason, int selectionStart, int selectionEnd, int candidatesStart,
            boolean hasComposingText, int composingTextLength) {
        // The tracker is read from the service at call time, not captured when the forwarder is
        // built.
        this.service.notifySelectionChanged(this.service.selectionStartTracker, editReason, selectionStart,
                selectionEnd, candidatesStart, hasComposingText, composingTextLength);
    }

    SelectionStartForwarder(ImeService imeService) {
        this.service = imeService;
    }
}
