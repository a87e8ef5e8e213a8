package unnamed;

/**
 * A collection of quote and bracket pairs.
 */
public final class QuoteBracketPairs {
	/**
	 * Each row holds an opening and a closing code point; pairFlags uses the same row index.
	 */
	public static final int[][] pairs = {
        {0x2018/*‘*/, 0x2019/*’*/},
        {0x201c/*“*/, 0x201d/*”*/},
        {0x300c/*「*/, 0x300d/*」*/},
        {0x300e/*『*/, 0x300f/*』*/}
    };
	
	/** One entry for each pair in {@link #pairs}. */
	  public final int[] pairFlags = new int[pairs.length];
}
