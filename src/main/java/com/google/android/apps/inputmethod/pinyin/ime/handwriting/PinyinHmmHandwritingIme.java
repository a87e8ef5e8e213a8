/*
 * Pinyin IME for the HMM handwriting keyboard. Every engine, dictionary accessor and factory
 * lookup comes from the PinyinHmmEngineFactory instance for the context. initialize first runs the
 * superclass setup and then builds the handwriting engine around this IME and its metrics. The
 * engine wrapper logs events, registers the user dictionary file name as a data id and turns off
 * the token candidate list.
 */
package com.google.android.apps.inputmethod.pinyin.ime.handwriting;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.chinese.ime.handwriting.AbstractChineseHmmHandwritingIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;

import unnamed.SoftKeyProperties;
import unnamed.HmmHandwritingEngine;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;

/**
 * Pinyin IME with HMM handwriting keyboard.
 */
public class PinyinHmmHandwritingIme extends AbstractChineseHmmHandwritingIme {

  @Override
  public void initialize(Context context, SoftKeyProperties imeDef, IImeDelegate imeDelegate) {
    super.initialize(context, imeDef, imeDelegate);
    // Runs after super.initialize, so the engine is created only once the base setup is done.
    handwritingEngine = new HmmHandwritingEngine(context, this, mUserMetrics);
  }

  @Override
  protected int getEngineType() {
    return 1;
  }

  @Override
  protected int getKeyboardMode() {
    // Split keyboard gives mode 2, any other layout mode 1.
    return isSplitKeyboard() ? 2 : 1;
  }

  @Override
  protected MutableDictionaryAccessorInterface createUserDictionaryAccessor(Context context) {
    return PinyinHmmEngineFactory.getInstance(context)
        .getMutableDictionaryAccessor(DictionaryType.USER_DICTIONARY);
  }

  @Override
  protected MutableDictionaryAccessorInterface createSecondaryDictionaryAccessor(Context context) {
    // The secondary accessor reads the new-words dictionary, not the user dictionary.
    return PinyinHmmEngineFactory.getInstance(context)
        .getMutableDictionaryAccessor(DictionaryType.NEW_WORDS_DICTIONARY);
  }

  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    IHmmEngineWrapper wrapper =
      new EngineEventLogger(PinyinHmmEngineFactory.getInstance(context).getHandwritingEngineHandle());
    // Uses the mutable dictionary file name as the data id, where the other Pinyin IMEs use
    // getDictionaryDataName.
    wrapper.addUserDictionaryDataId(PinyinHmmEngineFactory.getInstance(context)
        .getMutableDictionaryFileName(DictionaryType.USER_DICTIONARY));
    // Token candidate lists are disabled for handwriting input.
    wrapper.setTokenCandidateListEnabled(false);
    return wrapper;
  }

  @Override
  protected AbstractHmmEngineFactory getHmmEngineFactory() {
    return PinyinHmmEngineFactory.getInstance(context);
  }
}
