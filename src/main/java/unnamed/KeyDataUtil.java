package unnamed;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

/**
 * Tests on key data shared by the Chinese IMEs.
 */
public final class KeyDataUtil {

    private KeyDataUtil() {
    }

    /**
     * True for key data that carries text to decode.
     */
    public static boolean isTextKey(KeyData keyData) {
        return keyData != null && keyData.intention == KeyIntention.DECODE && keyData.data != null;
    }

    /**
     * True for a letter key a-z that goes straight into the engine's input.
     */
    public static boolean isDirectInput(KeyData keyData) {
        return isTextKey(keyData) && keyData.keyCode >= KeyEvent.KEYCODE_A
            && keyData.keyCode <= KeyEvent.KEYCODE_Z;
    }
}
