package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.gesture.AbstractGestureEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import unnamed.PinyinEngine;
import unnamed.PinyinGestureEventHandler;
import unnamed.UserMetricsFactory;

/**
 * Pinyin QWERTY decode processor: the pinyin engine with the pinyin and the shared user
 * dictionaries, and gestures over the letters decoded by the HMM gesture decoder.
 */
public class HmmPinyinQwertyDecodeProcessor extends AbstractHmmPinyinDecodeProcessor {

  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    IHmmEngineWrapper wrapper =
        new EngineEventLogger(PinyinHmmEngineFactory.getInstance(mContext).createDelightEngine());
    PinyinEngine engine = PinyinEngine.getInstance(mContext);
    wrapper.addUserDictionaryDataId(
        engine.getMutableDictionaryFileName(DictionaryType.USER_DICTIONARY));
    wrapper.addUserDictionaryDataId(
        engine.englishEngineFactory.getMutableDictionaryFileName(DictionaryType.USER_DICTIONARY));
    return wrapper;
  }

  @Override
  protected AbstractGestureEventHandler createPinyinGestureEventHandler(
      Context context, ISpecialEventHandler.Delegate delegate, Preferences preferences) {
    return new PinyinGestureEventHandler(delegate, preferences, UserMetricsFactory.create());
  }
}
