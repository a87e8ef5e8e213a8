package com.google.android.apps.inputmethod.libs.hmm;

import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;

/**
 * Renders the composing text as plain text: converted segments by their text, tokens and input
 * units through their converters, with an apostrophe between two tokens (e.g. "ni'hao").
 * Subclasses choose in {@link #startSegment} which parts of each segment they show.
 */
public abstract class AbstractComposingTextRenderer implements IHmmComposingTextRenderer {
  protected final StringBuilder composingText = new StringBuilder();
  private IStringConverter tokenConverter;
  private IStringConverter inputUnitConverter;
  private boolean lastWasToken;

  public AbstractComposingTextRenderer setTokenConverter(IStringConverter converter) {
    tokenConverter = converter;
    return this;
  }

  public AbstractComposingTextRenderer setInputUnitConverter(IStringConverter converter) {
    inputUnitConverter = converter;
    return this;
  }

  private static String convert(IStringConverter converter, String text) {
    return converter == null || text == null ? text : converter.convert(text);
  }

  @Override
  public void reset() {
    composingText.setLength(0);
    lastWasToken = false;
  }

  @Override
  public void appendSegment(Segment segment) {
    composingText.append(segment.text);
    lastWasToken = false;
  }

  @Override
  public void appendToken(Token token) {
    if (lastWasToken) {
      appendTokenSeparator();
    }
    composingText.append(convert(tokenConverter, token.text));
    lastWasToken = true;
  }

  /** No separator at the start, and none twice in a row. */
  @Override
  public void appendTokenSeparator() {
    int length = composingText.length();
    if (length > 0 && composingText.charAt(length - 1) != '\'') {
      composingText.append('\'');
    }
  }

  @Override
  public void appendInputUnit(InputUnit inputUnit) {
    composingText.append(convert(inputUnitConverter, inputUnit.text));
    lastWasToken = false;
  }

  @Override
  public CharSequence getComposingText() {
    return composingText.toString();
  }

  @Override
  public int getComposingTextLength() {
    return composingText.length();
  }
}
