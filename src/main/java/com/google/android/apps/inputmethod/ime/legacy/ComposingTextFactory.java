/*
 * Builds the span objects that ComposingText attaches to each part of its display string, and
 * creates ComposingText instances bound to this factory. initialize must be called with a Context
 * before the getters return anything but null, since each field is set only there. Each getter
 * returns the same object on every call, so all ComposingText instances from one factory share
 * these spans.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import android.content.Context;
import android.text.Annotation;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UnderlineSpan;

import com.google.android.apps.inputmethod.R;

public class ComposingTextFactory {

  /**
   * One UnderlineSpan, returned for the composing, word and undetermined-syllable styles.
   */
  private CharacterStyle underlineStyleSpan;
  private CharacterStyle determinedSyllablesStyleSpan;
  private CharacterStyle nondecodedStyleSpan;

  /**
   * The Annotations share one key and differ only in value, so code reading the spanned text can
   * tell which part a range belongs to from the value.
   */
  private Annotation wordsDataSpan;
  private Annotation composingDataSpan;
  private Annotation determinedSyllablesDataSpan;
  private Annotation undeterminedSyllablesDataSpan;
  private Annotation nondecodedDataSpan;

  public void initialize(Context context) {
    underlineStyleSpan = new UnderlineSpan();
    // Background colors are read from app resources, which is why initialize needs a Context.
    determinedSyllablesStyleSpan = new BackgroundColorSpan(context.getResources().getColor(
        R.color.inline_composing_text_determined_syllable));
    nondecodedStyleSpan = new BackgroundColorSpan(context.getResources().getColor(
        R.color.inline_composing_text_undecoded));

    composingDataSpan = new Annotation(
        "com.google.android.apps.inputmethod.decoder.ComposingText.KEY_DATA_SPAN",
        "com.google.android.apps.inputmethod.decoder.ComposingText.DATA_SPAN_COMPOSING");
    wordsDataSpan = new Annotation(
        "com.google.android.apps.inputmethod.decoder.ComposingText.KEY_DATA_SPAN",
        "com.google.android.apps.inputmethod.decoder.ComposingText.DATA_SPAN_WORD");
    determinedSyllablesDataSpan = new Annotation(
        "com.google.android.apps.inputmethod.decoder.ComposingText.KEY_DATA_SPAN",
        "com.google.android.apps.inputmethod.decoder.ComposingText.DATA_SPAN_DETERMINED_SYLLABLES");
    undeterminedSyllablesDataSpan = new Annotation(
        "com.google.android.apps.inputmethod.decoder.ComposingText.KEY_DATA_SPAN",
        "com.google.android.apps.inputmethod.decoder.ComposingText.DATA_SPAN_UNDETERMINED_SYLLABLES");
    nondecodedDataSpan = new Annotation(
        "com.google.android.apps.inputmethod.decoder.ComposingText.KEY_DATA_SPAN",
        "com.google.android.apps.inputmethod.decoder.ComposingText.DATA_SPAN_NONDECODED");
  }

  /**
   * Passing this gives the new text this factory's spans.
   */
  public ComposingText createComposingText() {
    return new ComposingText(this);
  }

  public Annotation getDataSpanNondecoded() {
    return nondecodedDataSpan;
  }

  public Annotation getDataSpanComposing() {
    return composingDataSpan;
  }

  public Annotation getDataSpanDeterminedSyllables() {
    return determinedSyllablesDataSpan;
  }

  public Annotation getDataSpanUndeterminedSyllables() {
    return undeterminedSyllablesDataSpan;
  }

  public Annotation getDataSpanWords() {
    return wordsDataSpan;
  }

  public CharacterStyle getStyleSpanComposing() {
    return underlineStyleSpan;
  }

  public CharacterStyle getStyleSpanDeterminedSyllables() {
    return determinedSyllablesStyleSpan;
  }

  public CharacterStyle getStyleSpanNondecoded() {
    return nondecodedStyleSpan;
  }

  /**
   * Same underline instance as getStyleSpanComposing and getStyleSpanWords; undetermined syllables
   * get no background, unlike determined and non-decoded ones.
   */
  public CharacterStyle getStyleSpanUndeterminedSyllables() {
    return underlineStyleSpan;
  }

  public CharacterStyle getStyleSpanWords() {
    return underlineStyleSpan;
  }
}
