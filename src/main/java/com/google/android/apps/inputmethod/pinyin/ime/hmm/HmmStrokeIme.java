/*
 * Stroke IME tied to the Pinyin engine factory. It uses engine type 1 and keyboard mode 2 when
 * split, else 1. It reads and writes the user dictionary and has no secondary dictionary. Its
 * engine wrapper logs events around the stroke engine handle, registers the user dictionary data
 * id and turns off the token candidate list.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.libs.stroke.ime.AbstractHmmChineseStrokeIme;


/**
 * Pinyin IME with HMM decoder and direct stroke keyboard.
 */
public class HmmStrokeIme extends AbstractHmmChineseStrokeIme {

  @Override
  protected int getEngineType() {
    return 1;
  }

  @Override
  protected int getKeyboardMode() {
    return isSplitKeyboard() ? 2 : 1;
  }

  @Override
  protected MutableDictionaryAccessorInterface createUserDictionaryAccessor(Context context) {
    return PinyinHmmEngineFactory.getInstance(context).getMutableDictionaryAccessor(DictionaryType.USER_DICTIONARY);
  }

  @Override
  protected MutableDictionaryAccessorInterface createSecondaryDictionaryAccessor(Context context) {
    // Returns null, so this IME offers no new-words dictionary accessor.
    return null;
  }

  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    IHmmEngineWrapper wrapper =
        new EngineEventLogger(PinyinHmmEngineFactory.getInstance(context).getStrokeEngineHandle());
    wrapper.addUserDictionaryDataId(PinyinHmmEngineFactory.getInstance(context).getDictionaryDataName(
        DictionaryType.USER_DICTIONARY));
    // Token candidate lists are disabled for stroke input.
    wrapper.setTokenCandidateListEnabled(false);
    return wrapper;
  }

  @Override
  protected AbstractHmmEngineFactory getHmmEngineFactory() {
    return PinyinHmmEngineFactory.getInstance(context);
  }
}
