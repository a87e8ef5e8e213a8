/*
 * A base decoder that refuses most operations by default: accept returns false and the choose,
 * search, delete, predict and cancel calls throw UnsupportedOperationException, so subclasses
 * override only what they support. initialize must run first, because it stores the context and
 * preferences. The lazy getters later use that context to build one composing-text factory and,
 * from it, one reused ComposingText.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;

import java.util.List;

public abstract class AbstractDecoder implements IDecoder {
  protected Context mContext;
  protected Preferences mPreferences;
  protected ComposingText mComposingText;
  protected ComposingTextFactory mComposingTextFactory;

  @Override
  public boolean accept(String text) {
    return false;
  }

  @Override
  public DecodingResponse chooseSyllable(int syllableIndex) {
    throw new UnsupportedOperationException();
  }

  @Override
  public DecodingResponse chooseWord(int wordIndex) {
    throw new UnsupportedOperationException();
  }

  @Override
  public DecodingResponse search(String composingText) {
    // Passes a null mask list, so a subclass that overrides only the two-argument form also serves
    // this one.
    return search(composingText, null);
  }

  @Override
  public DecodingResponse search(String composingText, List metaKeyMask) {
    throw new UnsupportedOperationException();
  }

  @Override
  public DecodingResponse delSearch(int delSearch) {
    throw new UnsupportedOperationException();
  }

  @Override
  public DecodingResponse predict(String composingText) {
    throw new UnsupportedOperationException();
  }

  @Override
  public DecodingResponse choosePrediction(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void reset() {
  }

  @Override
  public DecodingResponse cancel() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void initialize(Context context) {
    mContext = context;
    mPreferences = Preferences.get(context);
  }

  @Override
  public void close() {
  }

  @Override
  public void onActivate() {
  }

  @Override
  public void onDeactivate() {
  }

  protected Context getContext() {
    return mContext;
  }

  protected ComposingText getComposingText() {
    // Built on first use and reused afterwards; building it needs the factory, which needs the
    // context stored by initialize.
    if (mComposingText == null) {
      mComposingText = getComposingTextFactory().createComposingText();
    }
    return mComposingText;
  }

  protected ComposingTextFactory getComposingTextFactory() {
    // Created and initialized with the stored context only on the first call; later calls return
    // the same instance.
    if (mComposingTextFactory == null) {
      mComposingTextFactory = new ComposingTextFactory();
      mComposingTextFactory.initialize(getContext());
    }
    return mComposingTextFactory;
  }
}
