/*
 * Key interpreter that hands mapped keys to the base class. For any other key it looks up the
 * character in the virtual keyboard's character map and always marks it for decoding.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class CharMapKeyEventInterpreter extends BaseKeyEventInterpreter {
    public static final KeyCharacterMap characterMap = KeyCharacterMap.load(-1);
    public static String getCharacter(KeyEvent keyEvent) {
        // The map's value for this key code and meta state becomes a String of one code point.
        return new String(Character.toChars(characterMap.get(keyEvent.getKeyCode(), keyEvent.getMetaState())));
    }
    @Override
    public final PooledKeyEvent convertToEvent(KeyEvent keyEvent) {
        if (KeyCodes.isMappedKey(keyEvent)) {
            return super.convertToEvent(keyEvent);
        }
        return createEvent(KeyIntention.DECODE, getCharacter(keyEvent), keyEvent);
    }
}
