package unnamed;

/**
 * This class houses a text plus every token information HMM inferred from the text have.
 */
public final class TokenizedText {

    /**
     * The result text whose tokens are inferred from HMM.
     */
    public String text;

    /**
     * The tokens HMM inferred from the result text.
     */
    public String[] tokens;

    /** The token array's corresponding language ids. */
    public int[] languageIds;

    /**
     * The token array's corresponding source types.
     */
    public TokenSourceType[] tokenTypes;

    /**
     * Whether is the tokens filled back to text precisely.
     */
    public boolean isFullMatch;

    /**
     * Constructor
     */
    public TokenizedText(String text, String[] tokens, int[] languageIds, TokenSourceType[] tokenTypes,
            boolean isFullMatch) {
        // Arrays are kept by reference, so later changes made by the caller show through here.
        this.text = text;
        this.tokens = tokens;
        this.languageIds = languageIds;
        this.tokenTypes = tokenTypes;
        this.isFullMatch = isFullMatch;
    }

    @Override
    public final String toString() {
        // Null arrays print as "{}"; every element is followed by ", ", so two tokens print as
        // "{a, b, }". tokenTypes is not printed.
        final StringBuilder tokensBuilder = new StringBuilder("{");
        if (tokens != null) {
            for (String token : tokens) {
                tokensBuilder.append(token).append(", ");
            }
        }
        tokensBuilder.append("}");
        final StringBuilder languageIdsBuilder = new StringBuilder("{");
        if (languageIds != null) {
            for (int languageId : languageIds) {
                languageIdsBuilder.append(languageId).append(", ");
            }
        }
        languageIdsBuilder.append("}");
        return String.format("text:%s, tokens:%s, languageIds:%s, isFullMatch:%b", text,
                tokensBuilder.toString(), languageIdsBuilder.toString(), isFullMatch);
    }
}
