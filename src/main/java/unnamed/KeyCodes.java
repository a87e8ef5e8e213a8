package unnamed;

import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.Locale;

/** Key codes: read from their names in the definitions, and the characters of key events. */
public final class KeyCodes {
    private KeyCodes() {
    }

    /**
     * "KEYCODE_SPACE", "SPACE" (any case) or a number such as "-10000" gives its code; an empty or
     * unknown name gives 0.
     */
    public static int parse(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        String trimmed = name.trim();
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            // Not a number: a key name.
        }
        String upper = trimmed.toUpperCase(Locale.ROOT);
        int code = KeyEvent.keyCodeFromString(upper.startsWith("KEYCODE_") ? upper : "KEYCODE_" + upper);
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            Logger.error("KeyCodes", "Invalid key code: %s", name);
        }
        return code;
    }

    public static int parseKeyCode(String name) {
        return parse(name);
    }

    /** Code 0 names no key: such a key data stands for its text alone, so it needs data. */
    public static boolean requiresData(int keyCode) {
        return keyCode == 0;
    }

    /** A code that Android defines for a key. */
    public static boolean isValidKeyCode(int keyCode) {
        return keyCode > KeyEvent.KEYCODE_UNKNOWN && keyCode <= KeyEvent.getMaxKeyCode();
    }

    /**
     * The character the key types with its meta state; a dead key gives its accent with
     * KeyCharacterMap.COMBINING_ACCENT (the high bit) set, and a key that types nothing gives 0.
     */
    public static int getUnicodeChar(KeyEvent keyEvent) {
        return keyEvent.getUnicodeChar(keyEvent.getMetaState());
    }

    /** A code whose key types text: a text key data (code 0) or a key that prints a character. */
    public static boolean isTextCode(int keyCode) {
        return keyCode == 0 || (isValidKeyCode(keyCode) && new KeyEvent(KeyEvent.ACTION_DOWN, keyCode).isPrintingKey());
    }

    /** Whether the device's own character map gives the key a character. */
    public static boolean isMappedKey(KeyEvent keyEvent) {
        return getUnicodeChar(keyEvent) != 0;
    }
}
