package unnamed;

import java.util.regex.Pattern;

public final class LatinDecodeFilter {
    public static final Pattern LATIN_WORD_PATTERN = Pattern.compile("[A-Za-z]+");

    static {
        Pattern.compile("[A-Za-z0-9,/;\\.\\-ˉ]+");
    }

    public static boolean isLatinDecode(InputPoint point) {
        // The String check runs before the cast, and matches() needs the whole string to be
        // letters, so an empty string fails.
        return isStringDecode(point) && LATIN_WORD_PATTERN.matcher((String) point.data).matches();
    }

    public static boolean isStringDecode(InputPoint point) {
        return point.mode == InputPoint.DecodeMode.DECODE && point.data instanceof String;
    }
}
