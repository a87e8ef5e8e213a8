/*
 * Holds an input method's composing text as four ordered parts: chosen word candidates, determined
 * syllables, undetermined syllables and a raw non-decoded tail. It renders them in two ways. Each
 * ToDisplay method builds one part as a SpannableStringBuilder marked with a style span and an
 * Annotation from the ComposingTextFactory, and getComposingStringToDisplay combines those parts
 * under spans of its own. getComposingStringToCommit joins the same parts as plain strings. The
 * factory's spans stay null until its initialize runs.
 */
package com.google.android.apps.inputmethod.ime.legacy;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.StringUtil;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class ComposingText implements Cloneable {

  /**
   * Concatenates with no separator and drops null elements, so a null part adds nothing to a join.
   */
  private static final Joiner joiner = Joiner.on("").skipNulls();

  /**
   * Chosen candidates; only their text is read here, in list order.
   */
  public List<Candidate> words;
  public List<String> determinedSyllables;
  public List<String> undeterminedSyllables;
  public String nonDecoded;
  public String text;
  /**
   * Meta-key masks; within this class they are only cleared and copied.
   */
  public List<Integer> metaKeyMasks;

  /**
   * Supplies every span applied by the display methods; clones share it.
   */
  protected final ComposingTextFactory mFactory;

  /**
   * Protected, so instances come from ComposingTextFactory.createComposingText or a subclass;
   * every part starts empty rather than null.
   */
  protected ComposingText(ComposingTextFactory factory) {
    words = Lists.newArrayList();
    determinedSyllables = Lists.newArrayList();
    undeterminedSyllables = Lists.newArrayList();
    nonDecoded = "";
    text = "";
    metaKeyMasks = Lists.newArrayList();
    mFactory = factory;
  }

  /**
   * Empties the existing lists in place rather than replacing them, so anyone holding a reference
   * to one sees it emptied.
   */
  public void clear() {
    words.clear();
    determinedSyllables.clear();
    undeterminedSyllables.clear();
    nonDecoded = "";
    text = "";
    metaKeyMasks.clear();
  }

  @Override
  public ComposingText clone() {
    ComposingText composingText;
    try {
      // super.clone copies fields by reference; the lists are then replaced with copies, so adding
      // to or removing from one instance's lists leaves the other's unchanged, while the Candidate
      // objects and the factory stay shared.
      composingText = (ComposingText) super.clone();
      composingText.words = new ArrayList<Candidate>(words);
      composingText.determinedSyllables = new ArrayList<String>(determinedSyllables);
      composingText.undeterminedSyllables = new ArrayList<String>(undeterminedSyllables);
      composingText.metaKeyMasks = new ArrayList<Integer>(metaKeyMasks);
    } catch (CloneNotSupportedException e) {
      composingText = null;
    }
    return composingText;
  }

  /**
   * Ignores words, so a text holding only chosen words counts as fully determined: words=[a] with
   * both syllable lists empty and nonDecoded "" gives true, while one leftover syllable gives
   * false.
   */
  public boolean isFullyDetermined() {
    return undeterminedSyllables.size() == 0 && determinedSyllables.size() == 0
        && TextUtils.isEmpty(nonDecoded);
  }

  public String getDeterminedWords() {
    StringBuilder wordBuilder = new StringBuilder();
    for (Candidate candidate : words) {
      wordBuilder.append(candidate.text);
    }
    return wordBuilder.toString();
  }

  public CharSequence getDeterminedWordsToDisplay() {
    SpannableStringBuilder words = new SpannableStringBuilder();
    for (Candidate candidate : this.words) {
      words.append(candidate.text);
    }
    // Spans are added only when the part has text, so an empty part carries none.
    if (words.length() > 0) {
      words.setSpan(mFactory.getDataSpanWords(), 0, words.length(),
          Spanned.SPAN_COMPOSING);
      words.setSpan(mFactory.getStyleSpanWords(), 0, words.length(),
          Spanned.SPAN_COMPOSING);
    }
    return words;
  }

  public String getDeterminedSyllables() {
    return joiner.join(determinedSyllables);
  }

  public CharSequence getDeterminedSyllablesToDisplay() {
    SpannableStringBuilder syllables = new SpannableStringBuilder();
    // With the default null separator, TextUtils.isEmpty picks the plain joiner, so ["ni","hao"]
    // shows as "nihao"; a subclass returning "'" would show "ni'hao".
    CharSequence separator = getSyllableSeparatorToDisplay();
    Joiner currentJoiner = TextUtils.isEmpty(separator) ? joiner : Joiner.on(separator.toString())
        .skipNulls();
    syllables.append(currentJoiner.join(determinedSyllables));
    if (syllables.length() > 0) {
      syllables.setSpan(mFactory.getDataSpanDeterminedSyllables(), 0, syllables.length(),
          Spanned.SPAN_COMPOSING);
      syllables.setSpan(mFactory.getStyleSpanDeterminedSyllables(), 0, syllables.length(),
          Spanned.SPAN_COMPOSING);
    }
    return syllables;
  }

  public String getUndeterminedSyllables() {
    return joiner.join(undeterminedSyllables);
  }

  public CharSequence getUndeterminedSyllablesToDisplay() {
    SpannableStringBuilder syllables = new SpannableStringBuilder();
    CharSequence separator = getSyllableSeparatorToDisplay();
    Joiner currentJoiner = TextUtils.isEmpty(separator) ? joiner : Joiner.on(separator.toString())
        .skipNulls();
    syllables.append(currentJoiner.join(undeterminedSyllables));
    if (syllables.length() > 0) {
      syllables.setSpan(mFactory.getStyleSpanUndeterminedSyllables(), 0, syllables.length(),
          Spanned.SPAN_COMPOSING);
      syllables.setSpan(mFactory.getDataSpanUndeterminedSyllables(), 0, syllables.length(),
          Spanned.SPAN_COMPOSING);
    }
    return syllables;
  }

  /**
   * Uses the same separator that goes between syllables inside each part to join the determined
   * and undetermined parts.
   */
  public CharSequence getSyllablesToDisplay() {
    return StringUtil.joinToSpannableStringBuilder(getSyllableSeparatorToDisplay(),
        getDeterminedSyllablesToDisplay(), getUndeterminedSyllablesToDisplay());
  }

  public String getNonDecoded() {
    return nonDecoded;
  }

  public CharSequence getNonDecodedToDisplay() {
    SpannableStringBuilder nonDecoded = new SpannableStringBuilder();
    nonDecoded.append(this.nonDecoded);
    if (nonDecoded.length() > 0) {
      nonDecoded.setSpan(mFactory.getStyleSpanNondecoded(), 0, nonDecoded.length(),
          Spanned.SPAN_COMPOSING);
      nonDecoded.setSpan(mFactory.getDataSpanNondecoded(), 0, nonDecoded.length(),
          Spanned.SPAN_COMPOSING);
    }
    return nonDecoded;
  }

  /**
   * Returns null, which the display methods treat as no separator; a subclass can override it to
   * separate syllables in the display string, while the commit string never uses it.
   */
  public String getSyllableSeparatorToDisplay() {
    return null;
  }

  /**
   * Returns the composing string for display.
   * 
   * @return the composing string for display
   */
  public CharSequence getComposingStringToDisplay() {
    // The outer style and composing annotation cover the whole string on top of each part's own
    // spans.
    SpannableStringBuilder composing = StringUtil.concatToSpannableStringBuilder(
        getDeterminedWordsToDisplay(), getSyllablesToDisplay(), getNonDecodedToDisplay());
    composing.setSpan(mFactory.getStyleSpanComposing(), 0, composing.length(),
        Spanned.SPAN_COMPOSING);
    composing.setSpan(mFactory.getDataSpanComposing(), 0, composing.length(),
        Spanned.SPAN_COMPOSING);
    return composing;
  }

  /**
   * Returns the composing string for committing.
   * 
   * @return the composing string for committing
   */
  public CharSequence getComposingStringToCommit() {
    // Plain text with no spans or separators, in the same part order as the display string: words
    // "ab", determined ["c"], undetermined ["d","e"] and nonDecoded "f" commit as "abcdef".
    return joiner.join(getDeterminedWords(), getDeterminedSyllables(),
        getUndeterminedSyllables(), getNonDecoded());
  }
}
