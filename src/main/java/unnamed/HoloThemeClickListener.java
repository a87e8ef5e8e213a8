package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.firstrun.FirstRunThemePage;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Picks the Holo theme on the first-run theme page: it is selected, the LXX texture view is not,
 * and its name is stored under the theme preference.
 */
public final class HoloThemeClickListener implements View.OnClickListener {
  public final FirstRunThemePage page;
  public final ImageView lxxTextureThemeView;
  public final ImageView holoThemeView;
  public final Preferences prefs;

  public HoloThemeClickListener(FirstRunThemePage page, ImageView lxxTextureThemeView,
      ImageView holoThemeView, Preferences prefs) {
    this.page = page;
    this.lxxTextureThemeView = lxxTextureThemeView;
    this.holoThemeView = holoThemeView;
    this.prefs = prefs;
  }

  @Override
  public final void onClick(View view) {
    holoThemeView.setSelected(true);
    lxxTextureThemeView.setSelected(false);
    prefs.putString(R.string.pref_key_theme, page.getResources().getString(R.string.theme_holo));
  }
}
