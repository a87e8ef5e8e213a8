package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;

import java.util.Locale;

/**
 * Factory of the dictionaries that all HMM IMEs share, such as the user dictionary that every
 * language's engine also reads.
 */
public final class SharedHmmEngineFactory extends AbstractHmmEngineFactory {
    private static SharedHmmEngineFactory instance;

    private SharedHmmEngineFactory(Context context) {
        super(context);
    }

    /**
     * Only the first context passed here is kept.
     */
    public static synchronized SharedHmmEngineFactory getInstance(Context context) {
        if (instance == null) {
            instance = new SharedHmmEngineFactory(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The data name the engines know the given shared dictionary by.
     */
    public String getDictionaryDataName(DictionaryType dictionaryType) {
        return getMutableDictionaryFileName(dictionaryType);
    }

    @Override
    public String getMutableDictionaryFileName(DictionaryType dictionaryType) {
        return "shared_" + dictionaryType.name().toLowerCase(Locale.ROOT) + "_3_0";
    }
}
