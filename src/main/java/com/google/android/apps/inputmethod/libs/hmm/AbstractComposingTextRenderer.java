package com.google.android.apps.inputmethod.libs.hmm;

import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;

/**
 * Renders the composing text as plain text: converted segments by their text, tokens and input
 * units through their converters, with an apostrophe between tokens. Subclasses choose in
 * {@link #startSegment} which parts of each segment they show.
 */
public abstract class AbstractComposingTextRenderer implements IHmmComposingTextRenderer {
  protected final StringBuilder composingText = new StringBuilder();
  private IStringConverter tokenConverter;
  private IStringConverter inputUnitConverter;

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
  }

  @Override
  public void appendSegment(Segment segment) {
    composingText.append(segment.text);
  }

  @Override
  public void appendToken(Token token) {
    composingText.append(convert(tokenConverter, token.text));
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
