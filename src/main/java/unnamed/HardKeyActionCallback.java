/*
 * Hard-key callback that, once its key code is consumed by the service's key helper, switches the
 * current input bundle between a given action and the default, and returns whether it acted.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker$Callback;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;

final class HardKeyActionCallback implements HardKeyTracker$Callback {
    public final ImeService service;
    public final int keyCode;
    public final Keyboard2 action;

    HardKeyActionCallback(ImeService imeService, int keyCode, Keyboard2 action) {
        this.service = imeService;
        this.keyCode = keyCode;
        this.action = action;
    }

    @Override
    public final boolean execute() {
        ImeService imeService = this.service;
        int code = this.keyCode;
        Keyboard2 action = this.action;
        // A key the helper does not consume is reported as unhandled and the bundle is not
        // touched.
        if (!imeService.hardKeyHelper.consumeKey(code, false)) {
            return false;
        }
        InputBundle currentInputBundle = imeService.getCurrentInputBundle();
        // With no input bundle there is nothing to switch, so the key counts as unhandled.
        if (currentInputBundle == null) {
            return false;
        }
        // Toggles between the requested action and the default one.
        if (currentInputBundle.currentKey == Keyboard2.DEFAULT) {
            // Reached only when currentKey is DEFAULT; any other current key, even a different
            // action, takes the else branch and restores DEFAULT.
            currentInputBundle.handleKey(action, null);
        } else {
            currentInputBundle.handleKey(Keyboard2.DEFAULT, null);
        }
        return true;
    }
}
