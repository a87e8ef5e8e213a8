package unnamed;

import java.util.regex.Pattern;

/**
 * Decodes the digit keys of a phone keypad into English words: each of 2 to 9 stands for its
 * letters. The letters of the first key not yet fixed are offered as reading candidates; picking
 * one fixes it. Keys 0 and 1 are not accepted (the ime handles them).
 */
public class T9Decoder extends QwertyDecoder {
    private static final String[] KEY_LETTERS = {
        "", "", "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"};

    public T9Decoder() {
        super(Pattern.compile("[a-zA-Z2-9]"));
    }

    @Override
    protected int[] getKeyCodes(char key) {
        if (key < '2' || key > '9') {
            return new int[] {key};
        }
        String letters = KEY_LETTERS[key - '0'];
        int[] codes = new int[letters.length()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = letters.charAt(i);
        }
        return codes;
    }

    @Override
    protected void buildReadingCandidates(String rest) {
        super.buildReadingCandidates(rest);
        if (rest.isEmpty()) {
            return;
        }
        CandidateBuilder builder = new CandidateBuilder();
        for (int code : getKeyCodes(Character.toLowerCase(rest.charAt(0)))) {
            builder.reset();
            builder.text = String.valueOf((char) code);
            builder.secondaryText = builder.text;
            builder.data = readingCandidates.size();
            readingCandidates.add(builder.build());
        }
    }
}
