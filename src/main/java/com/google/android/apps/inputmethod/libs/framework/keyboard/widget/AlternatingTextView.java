package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.AlternatingTextViewAdvanceListener;
import unnamed.AlternatingTextViewResetListener;

/**
 * TextView that shows its texts one after another: the current text fades out, then the next one
 * (or, on a reset, the first one) is shown.
 */
public class AlternatingTextView extends TextView {
  public final ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1.0f, 0.0f);
  public CharSequence[] texts = new CharSequence[0];
  public int textIndex;

  public AlternatingTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Sets the texts to alternate between and shows the first one. */
  public void setTexts(CharSequence... texts) {
    this.texts = texts;
    resetText();
  }

  /** Fades the current text out and then shows the next one. */
  public void showNextText() {
    fadeOutAnimator.addListener(new AlternatingTextViewAdvanceListener(this));
    fadeOutAnimator.start();
  }

  /** Fades the current text out and then shows the first one. */
  public void showFirstText() {
    fadeOutAnimator.addListener(new AlternatingTextViewResetListener(this));
    fadeOutAnimator.start();
  }

  /** Shows the text after the current one, the first after the last. */
  public void advanceText() {
    if (texts.length > 0) {
      showText((textIndex + 1) % texts.length);
    }
  }

  /** Shows the first text. */
  public void resetText() {
    if (texts.length > 0) {
      showText(0);
    }
  }

  private void showText(int index) {
    textIndex = index;
    setText(texts[index]);
    setAlpha(1.0f);
  }
}
