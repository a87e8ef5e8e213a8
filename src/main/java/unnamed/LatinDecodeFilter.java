/*
 * Static checks on KeyData: whether a key is a decode carrying a String, and whether that String
 * is made only of ASCII letters.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.regex.Pattern;

public final class LatinDecodeFilter {
    public static final Pattern LATIN_WORD_PATTERN = Pattern.compile("[A-Za-z]+");

    static {
        Pattern.compile("[A-Za-z0-9,/;\\.\\-ˉ]+");
    }

    public static boolean isLatinDecode(KeyData point) {
        // matches() needs the whole string to be letters, so "abc" passes while "ab1" and "" fail.
        return isStringDecode(point) && LATIN_WORD_PATTERN.matcher((String) point.data).matches();
    }

    public static boolean isStringDecode(KeyData point) {
        return point.intention == KeyIntention.DECODE && point.data instanceof String;
    }
}
