package unnamed;

import java.util.regex.Pattern;

/**
 * Finds the trailing word of a text, for example "world!" in "hello, world!".
 */
final class WordBoundary {

  /**
   * Matches an optional last word or emoji sequence at the end of the text, followed by any
   * trailing punctuation or separators.
   */
  public static final Pattern WORD_PATTERN = Pattern.compile("(?:" +
      // Word characters, excluding characters that stand on their own
      "\\b[-\\p{L}\\p{M}\\p{N}_'&&[^"
      // Exclude characters that stand on their own
      + "\\p{InCJKUnifiedIdeographs}"
      + "\\p{InEnclosedAlphanumericSupplement}"
      + "\\p{InMiscellaneousSymbolsAndPictographs}"
      + "\\p{InEmoticons}"
      + "\\p{InDingbats}"
      + "\\p{InMiscellaneousSymbols}"
      + "\\p{InTags}"
      // Remove skintone modifiers so that they also stand by themselves
      + "\\x{1F3FB}\\x{1F3FC}\\x{1F3FD}\\x{1F3FE}\\x{1F3FF}"
      + "]]+|" + "(?:" + "" +
      // Ideographs, symbol pairs, or any character with optional tag characters or a skintone
      // modifier
      "(?:"
      + "\\p{InCJKUnifiedIdeographs}"
      + "|" + "\\p{InEnclosedAlphanumericSupplement}" + "{2}"
      + "|" + "\\p{InMiscellaneousSymbolsAndPictographs}" + "{2}"
      + "|" + "\\p{InEmoticons}" + "{2}"
      + "|" + "\\p{InDingbats}"
      + "|" + "\\p{InMiscellaneousSymbols}" + "{2}"
      + "|" + ".(?:" + "" + "\\p{InTags}+|[\\x{1F3FB}\\x{1F3FC}\\x{1F3FD}\\x{1F3FE}\\x{1F3FF}]" + ")?"
      + ")"
      // Optionally joined by U+200D
      + "(?:" + "\\u200D"
      + "(?:"
      + "\\p{InCJKUnifiedIdeographs}"
      + "|" + "\\p{InEnclosedAlphanumericSupplement}" + "{2}"
      + "|" + "\\p{InMiscellaneousSymbolsAndPictographs}" + "{2}"
      + "|" + "\\p{InEmoticons}" + "{2}"
      + "|" + "\\p{InDingbats}"
      + "|" + "\\p{InMiscellaneousSymbols}" + "{2}"
      + "|" + ".(?:" + "" + "\\p{InTags}+|[\\x{1F3FB}\\x{1F3FC}\\x{1F3FD}\\x{1F3FE}\\x{1F3FF}]" + ")?"
      + ")?)*" + "))?" + "(?:\\p{P}|\\p{Z})*+" + "$");  // Trailing punctuation and separators
}
