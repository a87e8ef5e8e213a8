package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;

import com.google.android.inputmethod.pinyin.R;

/**
 * A language of the add-language list: titled with the language's name and keyed by its tag. Once
 * the language's input method entries are loaded it opens their layouts
 * ({@link LanguageLayoutFragment}); its spinner shows while they load.
 */
public final class LanguagePreference extends Preference {
  /** The argument of the layouts screen that holds the language tag. */
  public static final String EXTRA_LANGUAGE_TAG = "language_tag";

  public final LanguageTag languageTag;

  /** Null until the preference is shown. */
  public View loadingView;

  public LanguagePreference(Context context, LanguageTag languageTag, Bundle argument) {
    super(context);
    this.languageTag = languageTag;
    setKey(languageTag.toString());
    setTitle(languageTag.getDisplayName(context));
    setWidgetLayoutResource(R.layout.preference_language_loading);
    setFragment(LanguageLayoutFragment.class.getName());
    Bundle extras = getExtras();
    if (argument != null) {
      extras.putAll(argument);
    }
    extras.putString(EXTRA_LANGUAGE_TAG, languageTag.toString());
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    loadingView = view.findViewById(R.id.language_loading_indicator);
  }
}
