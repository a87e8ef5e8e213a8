/*
 * Lists the selector's cell kinds, each tied to the layout ThemeListAdapter inflates for it; only
 * EDITABLE_CANDIDATE cells get their edit button wired.
 */
package unnamed;

import com.google.android.apps.inputmethod.wear.pinyin.R;

/**
 * An enumeration of supported candidate types.
 */
public enum ThemeSelectorCandidateType {
  BUILDER_LAUNCHER(R.layout.theme_selector_candidate_builder_launcher),
  CANDIDATE(R.layout.theme_selector_candidate),
  EDITABLE_CANDIDATE(R.layout.theme_selector_candidate_editable);

  public final int layoutResourceId;

  ThemeSelectorCandidateType(int layoutResourceId) {
    this.layoutResourceId = layoutResourceId;
  }
}
