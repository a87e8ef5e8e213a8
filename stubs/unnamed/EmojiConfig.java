// Stand-in for emoji-compat's text processor (support-emoji is not served): the repository it matches against; drawing emoji in place is not rebuilt, so text stays as the system font draws it.
package unnamed;

final class EmojiConfig {
  public final EmojiCompatState repository;
  public final boolean options;
  public final int[] exceptions;

  EmojiConfig(EmojiCompatState repository, boolean useEmojiAsDefaultStyle, int[] exceptions) {
    this.repository = repository;
    this.options = useEmojiAsDefaultStyle;
    this.exceptions = exceptions;
  }

  CharSequence process(CharSequence text, int start, int end, int limit, boolean replaceAll) {
    return text;
  }
}
