package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.firstrun.FirstRunThemePage;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Picks the LXX texture theme on the first-run theme page: it is selected, the Holo view is not,
 * and its name is stored under the theme preference.
 */
public final class LxxTextureThemeClickListener implements View.OnClickListener {
  public final FirstRunThemePage page;
  public final ImageView lxxTextureThemeView;
  public final ImageView holoThemeView;
  public final Preferences prefs;

  public LxxTextureThemeClickListener(FirstRunThemePage page, ImageView lxxTextureThemeView,
      ImageView holoThemeView, Preferences prefs) {
    this.page = page;
    this.lxxTextureThemeView = lxxTextureThemeView;
    this.holoThemeView = holoThemeView;
    this.prefs = prefs;
  }

  @Override
  public final void onClick(View view) {
    lxxTextureThemeView.setSelected(true);
    holoThemeView.setSelected(false);
    prefs.putString(R.string.pref_key_theme, page.getResources().getString(R.string.theme_lxx_texture));
  }
}
