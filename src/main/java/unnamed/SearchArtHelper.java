package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.search.IGifKeyboardExtension;
import com.google.android.inputmethod.pinyin.R;

/** Whether the search extensions can be offered. */
public final class SearchArtHelper {
  public static final SearchArtHelper INSTANCE = new SearchArtHelper();

  private SearchArtHelper() {
  }

  /** Supported when the configuration switches them on and the app declares GIF search. */
  public boolean isSupported(Context context, ExperimentKey experimentKey) {
    return experimentKey.getBoolean(R.bool.enable_art_extension)
        && ModuleManager.getInstance(context).getModuleDef(IGifKeyboardExtension.class) != null;
  }

  /** Ready when supported and the locale takes GIF search. */
  public static boolean isReady(
      ExperimentKey experimentKey, boolean supported, boolean localeSupported) {
    return supported && localeSupported;
  }
}
