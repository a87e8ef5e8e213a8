/*
 * Supplies the pinyin HMM setup to the shared Chinese handwriting decode processor. At
 * initialization it attaches a handwriting engine. Through its overridden hooks it gives the base
 * class an event-logging engine wrapper, the pinyin engine factory, a decode mode, and the user
 * and new-words dictionary accessors. The wrapper, the factory and both accessors all come from
 * PinyinHmmEngineFactory.
 */
package com.google.android.apps.inputmethod.pinyin.ime.handwriting;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.chinese.ime.handwriting.AbstractChineseHmmHandwritingDecodeProcessor;
import com.google.android.apps.inputmethod.libs.framework.ime.IImeProcessorDelegate;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;

import unnamed.HmmHandwritingEngine;
import unnamed.SoftKeyProperties;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;

/**
 * Pinyin handwriting decode processor which uses HMM libs.
 */
public class PinyinHmmHandwritingDecodeProcessor
    extends AbstractChineseHmmHandwritingDecodeProcessor {

  @Override
  public void initialize(Context context, IImeProcessorDelegate imeProcessorDelegate,
                         SoftKeyProperties imeDef) {
    super.initialize(context, imeProcessorDelegate, imeDef);
    // The engine is created only after super.initialize returns, with this processor as its second
    // argument and null as its third.
    this.handwritingEngine = new HmmHandwritingEngine(mContext, this, null);
  }

  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    PinyinHmmEngineFactory pinyinHmmEngineFactory =
        PinyinHmmEngineFactory.getInstance(mContext);
    // Creates the engine for the id zh-t-i0-handwriting and wraps it in an EngineEventLogger,
    // which the rest of this method configures.
    IHmmEngineWrapper hmmEngineWrapper =
        new EngineEventLogger(pinyinHmmEngineFactory.createEngine(
            "zh-t-i0-handwriting"));
    // Attaches the user dictionary by its mutable dictionary file name, then turns the token
    // candidate list off before the wrapper is returned.
    hmmEngineWrapper.addUserDictionaryDataId(
        pinyinHmmEngineFactory.getMutableDictionaryFileName(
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
    // Uses the same auto-commit rule as HmmStrokeDecodeProcessor, read on each call rather than
    // stored.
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
    // The additional dictionary here is the new-words dictionary, taken from the factory for the
    // passed context rather than from mContext.
    return PinyinHmmEngineFactory.getInstance(context)
        .getMutableDictionaryAccessor(DictionaryType.NEW_WORDS_DICTIONARY);
  }
}
