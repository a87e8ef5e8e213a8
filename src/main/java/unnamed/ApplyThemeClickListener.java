/*
 * Saves a chosen keyboard theme and refreshes the preview. On click it writes the theme spec into
 * the preferences for the holder's context, then redraws the holder's keyboard preview.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.firstrun.FeatureThemeKeyboardPreviewHolder;

public final class ApplyThemeClickListener implements View.OnClickListener {
   public final FeatureThemeKeyboardPreviewHolder holder;
   public final KeyboardThemeSpec themeSetter;

   public ApplyThemeClickListener(FeatureThemeKeyboardPreviewHolder holder, KeyboardThemeSpec themeSetter) {
      this.holder = holder;
      this.themeSetter = themeSetter;
   }

   @Override
   public final void onClick(View view) {
      // The preview refresh comes after apply, so the preview can read the theme that was just
      // written.
      this.themeSetter.apply(Preferences.get(this.holder.getContext()));
      this.holder.updatePreview();
   }
}
