package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.DataManager;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;

/**
 * Enrolls the changed user dictionary file again, then tells the factory's listeners.
 */
public final class UserDictChangeTask implements Runnable {
    public final PinyinHmmEngineFactory factory;

    public UserDictChangeTask(PinyinHmmEngineFactory factory) {
        this.factory = factory;
    }

    @Override
    public void run() {
        PinyinHmmEngineFactory.enrollFileData(factory, PinyinHmmEngineFactory.getContext(factory),
                PinyinHmmEngineFactory.getDictionaryDataName(DictionaryType.USER_DICTIONARY),
                "pinyin_user_dictionary", DataManager.DataType.USER_DICTIONARY);
        PinyinHmmEngineFactory.notifyDataChanged(factory);
    }
}
