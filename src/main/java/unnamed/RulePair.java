package unnamed;

/** Simple class for storing regex rules. */
public final class RulePair {
  public String pattern;
  public String replacement;

  /**
   * Either value is null when its child element was absent.
   */
  public RulePair(String pattern, String replacement) {
    this.pattern = pattern;
    this.replacement = replacement;
  }
}
