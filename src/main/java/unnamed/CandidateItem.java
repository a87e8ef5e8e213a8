/*
 * Holds, unchanged after construction, what ThemeListAdapter needs per selector cell: type, theme
 * spec, edit click handler, accessibility label and selectable flag.
 */
package unnamed;

import android.view.View;

/**
 * Contains every data that the {@link ThemeListAdapter} needs to set up a view.
 */
public final class CandidateItem {
  public final ThemeSelectorCandidateType type;
  public final KeyboardThemeSpec spec;
  public final View.OnClickListener clickListener;
  public final String contentDescription;
  public final boolean selectable;

  public CandidateItem(ThemeSelectorCandidateType type, KeyboardThemeSpec spec,
      View.OnClickListener clickListener, String contentDescription, boolean selectable) {
    // A launcher given a spec is only logged. The object is still built with every value exactly
    // as passed.
    if (type == ThemeSelectorCandidateType.BUILDER_LAUNCHER && spec != null) {
      Logger.warn("When item type is BUILDER_LAUNCHER then keyboardThemeSpec must be null");
    }
    this.type = type;
    this.spec = spec;
    this.clickListener = clickListener;
    this.contentDescription = contentDescription;
    this.selectable = selectable;
  }
}
