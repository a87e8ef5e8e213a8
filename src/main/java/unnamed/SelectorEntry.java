/*
 * Pairs one state selector with its style key and properties, fixed at construction.
 */
package unnamed;

final class SelectorEntry {
  public final StateSelector selector;
  public final StyleKeys.StyleKey type;
  public final RuleProperties style;

  public SelectorEntry(StateSelector sel, StyleKeys.StyleKey type, RuleProperties style) {
    this.selector = sel;
    this.type = type;
    this.style = style;
  }
}
