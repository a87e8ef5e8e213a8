package unnamed;

import com.google.android.apps.inputmethod.ime.legacy.latin.LatinT9Decoder;

/**
 * Decodes the digit keys of a phone keypad into English words, through the older Latin T9
 * decoder: each of 2 to 9 stands for its letters, and the letters of the first key not yet fixed
 * are offered as reading candidates. Keys 0 and 1 are not accepted (the ime handles them).
 */
public class T9Decoder extends QwertyDecoder {
    public T9Decoder() {
        super(new LatinT9Decoder());
    }
}
