package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory$MutableDictionaryType;
import com.google.android.apps.inputmethod.libs.hmm.HmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

import unnamed.SharedHmmEngineFactory;
import unnamed.PinyinHmmEngineFactory;

/**
 * Pinyin IME with HMM QWERTY decoder
 */
public class HmmPinyinQwertyIme extends AbstractHmmPinyinIme {

  /**
   * Registers the Pinyin user dictionary and then the shared one, so words from both reach the
   * QWERTY decoder.
   */
  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    IHmmEngineWrapper wrapper =
        new HmmEngineWrapper(PinyinHmmEngineFactory.getInstance(mContext).getQwertyEngineHandle());
    wrapper.addUserDictionaryDataId(PinyinHmmEngineFactory.getInstance(mContext)
        .getMutableDictionaryFileName(AbstractHmmEngineFactory$MutableDictionaryType.USER_DICTIONARY));
    wrapper.addUserDictionaryDataId(SharedHmmEngineFactory.getInstance(mContext)
        .getMutableDictionaryFileName(AbstractHmmEngineFactory$MutableDictionaryType.USER_DICTIONARY));
    return wrapper;
  }
}
