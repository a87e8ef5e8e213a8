package unnamed;

import com.google.protobuf.nano.MessageNano;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.PrimaryDataProvider;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;
import com.google.android.inputmethod.pinyin.R;

/**
 * The pinyin engines' factory as the decode processors and the pinyin settings listeners see it:
 * the pinyin data are the ones {@link PinyinHmmEngineFactory} enrolls, English words go to the
 * dictionaries shared with the other HMM IMEs, and the input options that the listeners update
 * (fuzzy pinyin, Chinese-English and digits mixed input, emoji suggestions, the pinyin scheme) are
 * kept here.
 */
public final class PinyinEngine extends AbstractHmmEngineFactory {
  private static PinyinEngine instance;

  /** The factory of the dictionaries that English input shares, such as its user dictionary. */
  public final AbstractHmmEngineFactory englishEngineFactory;
  private final PinyinHmmEngineFactory pinyinFactory;
  public boolean fuzzyPinyinEnabled;
  public boolean mixedInputEnabled;
  public boolean digitsMixedInputEnabled;
  public boolean emojiSuggestEnabled;
  /** The pinyin scheme setting: full pinyin, or one of the shuangpin schemes. */
  public String pinyinSetting;
  /** The listeners of the input options' preferences, which keep the options above current. */
  private final SharedPreferences.OnSharedPreferenceChangeListener[] optionListeners = {
      new FuzzyPinyinListener(this), new MixedInputListener(this),
      new DigitsMixedInputListener(this), new EmojiSuggestListener(this),
      new PinyinSettingsListener(this)};

  private PinyinEngine(Context context) {
    super(context);
    pinyinFactory = PinyinHmmEngineFactory.getInstance(context);
    englishEngineFactory = SharedHmmEngineFactory.getInstance(context);
    fuzzyPinyinEnabled = mPreferences.getBoolean(R.string.pref_key_fuzzy_pinyin, false);
    mixedInputEnabled =
        mPreferences.getBoolean(R.string.pref_key_chinese_english_mixed_input, false);
    digitsMixedInputEnabled =
        mPreferences.getBoolean(R.string.pref_key_chinese_digits_mixed_input, false);
    emojiSuggestEnabled = mPreferences.getBoolean(R.string.pref_key_suggest_emojis, false);
    pinyinSetting = loadPinyinSetting();
    int[] optionKeys = {R.string.pref_key_fuzzy_pinyin,
        R.string.pref_key_chinese_english_mixed_input, R.string.pref_key_chinese_digits_mixed_input,
        R.string.pref_key_suggest_emojis, R.string.pref_key_pinyin_scheme};
    for (int i = 0; i < optionKeys.length; i++) {
      mPreferences.registerListener(optionListeners[i], optionKeys[i]);
    }
  }

  /** Only the first context passed here is kept. */
  public static synchronized PinyinEngine getInstance(Context context) {
    if (instance == null) {
      instance = new PinyinEngine(context.getApplicationContext());
    }
    return instance;
  }

  public String loadPinyinSetting() {
    return mPreferences.getString(R.string.pref_key_pinyin_scheme, "");
  }

  /**
   * Enrolls the setting scheme of the pinyin scheme (a shuangpin scheme) from the primary data,
   * where the data hold one; full pinyin ("") takes none.
   */
  public void applyPinyinSetting() {
    PrimaryDataProvider data = getPrimaryDataProvider();
    SettingScheme scheme =
        data == null || pinyinSetting.isEmpty() ? null : data.loadSettingScheme(pinyinSetting);
    if (scheme != null) {
      getSettingManager().enrollSettingScheme(scheme.key, "", MessageNano.toByteArray(scheme));
    }
  }

  /** The pinyin engines' setting schemes: the pinyin scheme's. */
  @Override
  public void updateAllEngineSettingSchemes() {
    applyPinyinSetting();
  }

  /** The data name that the pinyin engines know the given dictionary by. */
  @Override
  public String getMutableDictionaryFileName(DictionaryType dictionaryType) {
    return dictionaryType == DictionaryType.USER_DICTIONARY
        ? "pinyin_user_dictionary" : "pinyin_system_optional_dictionary";
  }

  /** Tells the pinyin IMEs that their engines' data changed. */
  @Override
  public void notifyDataChanged() {
    PinyinHmmEngineFactory.notifyDataChanged(pinyinFactory);
  }
}
