package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;

/**
 * The registrar of the pinyin engines' primary data: the data scheme of a downloaded dictionary
 * pack is enrolled into the pinyin engines' data manager, and their IMEs are told.
 */
public final class PinyinDataSchemeRegistrars {
  /** The data scheme file of a pinyin dictionary pack: the data files it holds, by id and type. */
  public static final String DATA_SCHEME = "pinyin_data_scheme";

  private static HmmDataSchemeRegistrar instance;

  private PinyinDataSchemeRegistrars() {
  }

  /** Created once; it enrolls the primary data there is, and again each time it changes. */
  public static synchronized HmmDataSchemeRegistrar getInstance(Context context) {
    if (instance == null) {
      instance = new PinyinRegistrar(context.getApplicationContext());
      if (instance.getPrimaryDataProvider() != null) {
        instance.onPrimaryDataInitialized();
      }
      instance.initialized = true;
    }
    return instance;
  }

  static final class PinyinRegistrar extends HmmDataSchemeRegistrar {
    PinyinRegistrar(Context context) {
      super(context, PinyinHmmEngineFactory.getInstance(context));
    }

    @Override
    public void onPrimaryDataInitialized() {
      super.onPrimaryDataInitialized();
      engineFactory.notifyDataChanged();
    }

    @Override
    public String getDataSchemeName() {
      return DATA_SCHEME;
    }

    @Override
    public String[] getSettingKeys() {
      return new String[0];
    }
  }
}
