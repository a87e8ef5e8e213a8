package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.DataManager;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;

/**
 * Enrolls the changed optional system dictionary file again, then tells the factory's listeners.
 */
public final class SystemDictChangeTask implements Runnable {
    public final PinyinHmmEngineFactory factory;

    public SystemDictChangeTask(PinyinHmmEngineFactory factory) {
        this.factory = factory;
    }

    @Override
    public void run() {
        PinyinHmmEngineFactory.enrollFileData(factory, PinyinHmmEngineFactory.getContext(factory),
                PinyinHmmEngineFactory.getDictionaryDataName(DictionaryType.NEW_WORDS_DICTIONARY),
                "pinyin_system_optional_dictionary", DataManager.DataType.OPTIONAL_DICTIONARY);
        PinyinHmmEngineFactory.notifyDataChanged(factory);
    }
}
