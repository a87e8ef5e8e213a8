package unnamed;

import android.content.SharedPreferences;

/** Builds the service's keyboard views again when the keyboard theme or key border changes. */
public final class KeyboardThemePreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
   public final ImeService service;

   public KeyboardThemePreferenceListener(ImeService service) {
      this.service = service;
   }

   @Override
   public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
      this.service.onKeyboardThemeChanged();
   }
}
