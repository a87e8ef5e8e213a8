/*
 * Refreshes the keyboard preview whenever any shared preference changes, whatever the key.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.theme.firstrun.FeatureThemeKeyboardPreviewHolder;

public final class ThemePreviewPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   public final FeatureThemeKeyboardPreviewHolder holder;

   public ThemePreviewPreferenceListener(FeatureThemeKeyboardPreviewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      // The changed key is ignored, so any preference write redraws the preview.
      this.holder.updatePreview();
   }
}
