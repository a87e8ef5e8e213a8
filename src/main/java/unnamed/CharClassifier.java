package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Classifies and encodes characters and strings.
 */
public final class CharClassifier {
    private CharClassifier() {
    }

    /**
     * True for CJK ideographs, which make up words without spaces between them.
     */
    public static boolean isWordCharacter(int codePoint) {
        return Character.isIdeographic(codePoint);
    }

    /**
     * The given name of a Chinese full name: the name without its first character, the family
     * name.
     */
    public static String convert(String name) {
        return name.isEmpty() ? name : name.substring(name.offsetByCodePoints(0, 1));
    }

    /**
     * A 64-bit FNV-1a hash of the string's characters.
     */
    public static long hash(String text) {
        long hash = 0xcbf29ce484222325L;
        for (int i = 0; i < text.length(); i++) {
            hash ^= text.charAt(i);
            hash *= 0x100000001b3L;
        }
        return hash;
    }

    /**
     * Keeps letters, digits, '.', '-' and '_'; every other byte of the UTF-8 form becomes %XX.
     */
    public static String encodeForFileName(String name) {
        StringBuilder sb = new StringBuilder();
        for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '-' || c == '_') {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 15, 16));
            }
        }
        return sb.toString();
    }

    /**
     * True if the text has a character outside the Basic Multilingual Plane.
     */
    public static boolean needsFullUnicode(String text) {
        return text.codePointCount(0, text.length()) != text.length();
    }

    /**
     * True if the text cannot be drawn as one plain run: line breaks, right-to-left characters,
     * joiners and variation selectors need a layout.
     */
    public static boolean needsLayout(String text) {
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            byte direction = Character.getDirectionality(cp);
            if (cp == '\n' || cp == 0x200d || (cp >= 0xfe00 && cp <= 0xfe0f)
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * Lower-case hexadecimal digits of the bytes.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return sb.toString();
    }
}
