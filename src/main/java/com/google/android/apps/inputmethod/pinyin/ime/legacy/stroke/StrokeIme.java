/*
 * Stroke variant of the Chinese IME: it plugs a `StrokeEngine` into the shared logic and changes
 * how raw text and the commit key treat a highlighted candidate.
 */
package com.google.android.apps.inputmethod.pinyin.ime.legacy.stroke;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.pinyin.ime.legacy.ChineseIme;

import unnamed.ImeConfig;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.StrokeEngine;

/**
 * The Ime class implements IME main operations for a stroke IME.
 */
public class StrokeIme extends ChineseIme {

  @Override
  public void initialize(
      Context context, ImeConfig config, IImeDelegate delegate) {
    super.initialize(context, config, delegate);
    // Created after `super.initialize`, so the parent's setup and prediction engine exist before
    // the stroke engine is built and initialized.
    engine = new StrokeEngine();
    engine.initialize(context);
  }

  @Override
  public void onActivate(EditorInfo info) {
    super.onActivate(info);

    engine.onActivate();
  }

  @Override
  protected boolean commitRawText(String candidate) {
    boolean committed = false;
    // A highlighted candidate is committed first, then composition is aborted, then the raw text
    // follows; the return value reports only whether non-empty raw text was written.
    if (highlightedCandidate != null) {
      commitCandidate(highlightedCandidate, true, false);
    }
    abortComposing();

    if (!TextUtils.isEmpty(candidate)) {
      mImeDelegate.commitText(candidate);
      committed = true;
    }
    return committed;
  }

  @Override
  protected boolean handleCommitKey(KeyData data, int primaryCode) {
    boolean processed;
    // When a candidate is highlighted but nothing is selected, the commit key commits the
    // highlight instead of using the default handling.
    if (!hasSelectedCandidates() && highlightedCandidate != null) {
      commitCandidate(highlightedCandidate, true, false);
      processed = true;
    } else {
      processed = super.handleCommitKey(data, primaryCode);
    }
    return processed;
  }

}
