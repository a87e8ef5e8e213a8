/*
 * QWERTY Pinyin IME whose engine wrapper logs events around the Pinyin factory's delight engine.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

import unnamed.SharedHmmEngineFactory;

/**
 * Pinyin IME with HMM QWERTY decoder
 */
public class HmmPinyinQwertyIme extends AbstractHmmPinyinIme {

  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    IHmmEngineWrapper wrapper =
        new EngineEventLogger(PinyinHmmEngineFactory.getInstance(context).createDelightEngine());
    // Two user dictionary data ids are registered, first the Pinyin factory's and then the shared
    // factory's.
    wrapper.addUserDictionaryDataId(PinyinHmmEngineFactory.getInstance(context)
        .getDictionaryDataName(DictionaryType.USER_DICTIONARY));
    wrapper.addUserDictionaryDataId(SharedHmmEngineFactory.getInstance(context)
        .getDictionaryDataName(DictionaryType.USER_DICTIONARY));
    return wrapper;
  }
}
