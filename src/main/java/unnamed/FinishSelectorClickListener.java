/*
 * Click handler whose only job is to ask the selector's event listener to finish the theme
 * selector.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.preference.ThemeSelector;

public final class FinishSelectorClickListener implements View.OnClickListener {
  public final ThemeSelector.EventListener listener;

  public FinishSelectorClickListener(ThemeSelector.EventListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    listener.finishThemeSelector();
  }
}
