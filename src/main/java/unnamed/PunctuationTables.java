/*
 * Holds two static arrays of punctuation strings, filled once when the class loads: full-width and
 * CJK marks in misc, and ASCII marks in asciiPunctuation.
 */
package unnamed;

public final class PunctuationTables {

    public static final String[] misc;
    public static final String[] asciiPunctuation;

    static {
        String[] fullWidthPunctuation = new String[]{"，", "。", ".", "?", "!", "～"};
        misc = new String[]{"：", "；", "、", "“", "”", "‘", "’", "「", "」", "（", "）", "《", "》", "￥", "·", "\u3000", "——"};
        asciiPunctuation = new String[]{",", "?", "!", "~", ":", ";", "'", "\"", "`", "#", "$", "%", "^", "&", "*", "(", ")", "-", "_", "=", "+", "/", "\\", "|", "[", "]", "{", "}", "<", ">"};
    }

}
