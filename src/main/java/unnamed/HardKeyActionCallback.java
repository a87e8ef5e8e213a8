package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker$Callback;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;

final class HardKeyActionCallback implements HardKeyTracker$Callback {
    public final ImeService service;
    public final int keyCode;
    public final KeyCode action;

    HardKeyActionCallback(ImeService imeService, int keyCode, KeyCode action) {
        this.service = imeService;
        this.keyCode = keyCode;
        this.action = action;
    }

    @Override
    public final boolean execute() {
        ImeService imeService = this.service;
        int code = this.keyCode;
        KeyCode action = this.action;
        if (!imeService.hardKeyHelper.consumeKey(code, false)) {
            return false;
        }
        InputBundle currentInputBundle = imeService.getCurrentInputBundle();
        if (currentInputBundle == null) {
            return false;
        }
        // Toggles between the requested action and the default one.
        if (currentInputBundle.currentKey == KeyCode.DEFAULT) {
            currentInputBundle.handleKey(action, null);
        } else {
            currentInputBundle.handleKey(KeyCode.DEFAULT, null);
        }
        return true;
    }
}
