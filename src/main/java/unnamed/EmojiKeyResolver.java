/*
 * Maps emoji variants onto one lookup form and folds an emoji into a keyword hash. normalize first
 * rewrites a man or woman sequence that has exactly one joiner, and returns at once if it does;
 * otherwise it swaps the first skin tone modifier it finds for the lightest. resolveHash leaves
 * keywordHash unchanged when the emoji equals the keyword.
 */
package unnamed;

final class EmojiKeyResolver implements EmojiLookup.KeyResolver{

    public static int ZWJ = 8205;
    public static int MAN = 128104;
    public static int WOMAN = 128105;

    public static final EmojiKeyResolver INSTANCE = new EmojiKeyResolver();

    private EmojiKeyResolver() {}

    @Override
    public final String normalize(String emoji) {
        String result = emoji;
        int length = result.length();

        // A man/woman sequence with a single joiner maps onto the man form.
        if (length >= 4) {
            int firstCodePoint = result.codePointAt(0);
            if (firstCodePoint == MAN || firstCodePoint == WOMAN) {
                // The search starts at index 2 because MAN and WOMAN are above 65535 and so take
                // two chars each. Everything before the joiner is dropped, any skin tone included,
                // so woman, modifier, joiner, X becomes man, joiner, X.
                int joinerIndex = result.indexOf(ZWJ, 2);
                if (joinerIndex >= 0) {
                    String tail = result.substring(joinerIndex);
                    if (tail.indexOf(ZWJ, 1) < 0) {
                        String manPrefix = String.valueOf("\ud83d\udc68");
                        String tailText = String.valueOf(tail);
                        result = tailText.length() != 0 ? manPrefix.concat(tailText) : new String(manPrefix);
                        return result;
                    }
                }
            }
        }

        // Replace any skin tone modifier with the lightest one.
        if (length >= 3) {
            int surrogateIndex = result.indexOf(55356, 1);// high surrogate for emoji
            if (surrogateIndex >= 0 && surrogateIndex < length - 1) {
                char lowSurrogate = result.charAt(surrogateIndex + 1);// low surrogate for emoji
                if (lowSurrogate >= '\udffb' && lowSurrogate <= '\udfff') {
                    String head = result.substring(0, surrogateIndex);
                    String rest = result.substring(surrogateIndex + 2);
                    int headLength = String.valueOf(head).length();
                    result = new StringBuilder(headLength + 2 + String.valueOf(rest).length()).append(head).append("\ud83c\udffb").append(rest).toString();
                }
            }
        }

        return result;
    }

    /**
     * The int hashCode is sign-extended to a long before the XOR, so a negative hash also flips
     * all of the upper 32 bits.
     */
    @Override
    public final long resolveHash(String keyword, long keywordHash, String emoji) {
        // hash keyword to <keyword,emoji> pair
        return !keyword.equals(emoji) ? keywordHash ^ emoji.hashCode() : keywordHash;
    }
}
