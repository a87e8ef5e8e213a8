/*
 * Collects appended text and, lazily on the next read, trims it to its trailing run of CJK
 * ideographs or ASCII letters. append clears the analyzed flag. getText and endsWithLatinWord run
 * analyzeTail once before answering, and that trim deletes the prefix from buffer for good.
 */
package unnamed;

import java.lang.Character.UnicodeBlock;

public final class ComposingWordBuffer {

    private static final int UNKNOWN_TYPE = 0;
    private static final int CJK_TYPE = 1;
    private static final int LATIN_TYPE = 2;

    /**
     * Indexed by the type constants and compared with the UTF-16 units already kept, checked
     * before each new character is taken.
     */
    public static final int[] maxCharsByType = new int[]{
        0,  // UNKNOWN (= 0)
        5,  // CJK_TYPE (= 1)
        20  // LATIN_TYPE (= 2)
    };

    public final StringBuilder buffer = new StringBuilder();

    public boolean analyzed = false;
    /**
     * Type of the kept run after analysis; 0 when the buffer is empty or ends with a character of
     * neither kind.
     */
    public int tailType = 0;

    public final void append(String text) {
        analyzed = false;
        buffer.append(text);
    }

    public final String getText() {
        if (!analyzed) {
            analyzeTail();
        }
        return buffer.toString();
    }

    public final boolean endsWithLatinWord() {
        if (!analyzed) {
            analyzeTail();
        }
        return tailType == LATIN_TYPE;
    }

    // Keeps only the trailing run of same-type characters, up to the type's limit.
    private final void analyzeTail() {
        analyzed = true;
        final int recordedLength = buffer.length();
        int tempCharType = UNKNOWN_TYPE;
        int offset = recordedLength;

        // Scans backwards from the end, so offset marks the start of the run kept so far.
        while (offset > 0) {
            final int codePoint = buffer.codePointBefore(offset);
            final int charCount = Character.charCount(codePoint);

            final int type;
            final UnicodeBlock codePointBlock = UnicodeBlock.of(codePoint);
            if ((codePointBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                    || (codePointBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                    || (codePointBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)) {
                type = CJK_TYPE;
            } else if ((codePoint >= 'A') && (codePoint <= 'Z')
                    || (codePoint >= 'a') && (codePoint <= 'z')) {
                type = LATIN_TYPE;
            } else {
                type = UNKNOWN_TYPE;
            }

            // The first kept character sets the run's type, and later ones must match it and stay
            // within the limit. For "hello世界" the two ideographs are kept, 'o' stops the scan and
            // "hello" is deleted. Twenty-five letters keep the last 20.
            if (((tempCharType == UNKNOWN_TYPE) || (tempCharType == type))
                    && (type != UNKNOWN_TYPE)
                    && ((recordedLength - offset) < maxCharsByType[type])) {
                if (tempCharType == UNKNOWN_TYPE) {
                    tempCharType = type;
                }
                offset -= charCount;
                continue;
            }

            // If the last character is of neither kind, offset still equals the length and the
            // whole buffer is cleared. When the loop ends at offset 0, nothing is deleted.
            buffer.delete(0, offset);
            break;
        }
        tailType = tempCharType;
    }
}
