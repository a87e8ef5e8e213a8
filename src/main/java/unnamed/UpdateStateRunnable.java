package unnamed;

import com.google.android.apps.inputmethod.libs.textediting.TextEditingExtension;

/**
 * Refreshes the text editing panel's state after a burst of editing actions.
 */
public final class UpdateStateRunnable implements Runnable {
    public final TextEditingExtension extension;

    public UpdateStateRunnable(TextEditingExtension extension) {
        this.extension = extension;
    }

    @Override
    public void run() {
        extension.updateViewState();
    }
}
