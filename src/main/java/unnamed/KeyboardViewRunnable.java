/*
 * Lets a keyboard view controller's focus restoration be posted to run later; when run, it calls
 * restoreFocus on that controller.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.tv.keyboard.TVKeyboardViewController;

public final class KeyboardViewRunnable implements Runnable {
    public final TVKeyboardViewController controller;

    public KeyboardViewRunnable(TVKeyboardViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        this.controller.restoreFocus();
    }
}
