/*
 * Adapts the shared HMM Chinese stroke decode processor to pinyin data. Its hooks hand the base
 * class an event-logging wrapper around the pinyin factory's stroke engine, the pinyin factory
 * itself, a decode mode based on auto-commit, and the user dictionary accessor. Unlike the
 * handwriting processor, it takes the factory's stroke engine handle instead of creating an engine
 * by id, and it supplies no additional dictionary.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.libs.stroke.ime.AbstractHmmChineseStrokeDecodeProcessor;


/**
 * Pinyin Stroke decode processor which uses HMM libs.
 */
public class HmmStrokeDecodeProcessor extends AbstractHmmChineseStrokeDecodeProcessor {
  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    PinyinHmmEngineFactory pinyinHmmEngineFactory =
        PinyinHmmEngineFactory.getInstance(mContext);
    IHmmEngineWrapper hmmEngineWrapper =
        new EngineEventLogger(pinyinHmmEngineFactory.getStrokeEngineHandle());
    // The user dictionary is attached by its dictionary data name, not by the mutable file name
    // the handwriting processor uses, and the token candidate list is then turned off.
    hmmEngineWrapper.addUserDictionaryDataId(
        pinyinHmmEngineFactory.getDictionaryDataName(
            DictionaryType.USER_DICTIONARY));
    hmmEngineWrapper.setTokenCandidateListEnabled(false);
    return hmmEngineWrapper;
  }

  @Override
  protected AbstractHmmEngineFactory getHmmEngineFactory() {
    return PinyinHmmEngineFactory.getInstance(mContext);
  }

  @Override
  protected final int getDecodeMode() {
    return (isAutoCommitEnabled())
        ? 2
        : 1;
  }

  @Override
  protected final MutableDictionaryAccessorInterface getUserDictionaryAccessor(Context context) {
    return PinyinHmmEngineFactory.getInstance(context)
        .getMutableDictionaryAccessor(DictionaryType.USER_DICTIONARY);
  }

  @Override
  protected final MutableDictionaryAccessorInterface getAdditionalDictionaryAccessor(Context context) {
    // Returning null means no additional dictionary accessor is supplied, where the handwriting
    // processor gives the new-words dictionary.
    return null;
  }
}
