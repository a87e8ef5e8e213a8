package unnamed;

/**
 * The punctuation that an input method offers when there is nothing to recognize, e.g. after a tap
 * on the handwriting pad, in the order the candidates show it.
 */
public final class CandidateDefaults {
  /** The commas and stops that end a clause or a sentence. */
  public static final String[] PRIMARY = {"，", "。", "？", "！"};
  /** The pauses and list marks. */
  public static final String[] SECONDARY = {"、", "：", "；"};
  /** The quotes and brackets. */
  public static final String[] TRAILING = {"“", "”", "（", "）", "《", "》"};

  private CandidateDefaults() {
  }
}
