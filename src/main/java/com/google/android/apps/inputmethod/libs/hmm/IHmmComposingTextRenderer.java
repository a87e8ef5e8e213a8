package com.google.android.apps.inputmethod.libs.hmm;

import unnamed.TokenSourceType;

/**
 * Renders the composing text of an HMM engine wrapper, segment by segment. startSegment tells
 * which parts of a segment the renderer wants: bit 1 the segment, bit 2 its tokens, bit 4 its
 * input units.
 */
public interface IHmmComposingTextRenderer {

  /**
   * A segment: its converted text, token count, the character classes at its two ends and its
   * language type.
   */
  final class Segment {
    public String text;
    public int tokenCount;
    public int firstCharClass;
    public int lastCharClass;
    public int type;
    public boolean isFinal;
  }

  /**
   * A token: the typed text, the determined (selected or confident) text, the canonical reading,
   * its character class and where it came from.
   */
  final class Token implements Cloneable {
    public String text;
    public String determinedText;
    public String canonicalText;
    public boolean isDetermined;
    public boolean isExactMatch;
    public boolean segmentTargeted;
    public int charClass;
    public int category;
    public TokenSourceType sourceType;

    @Override
    public Object clone() {
      try {
        return super.clone();
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /**
   * An input unit: the typed text and its confident text.
   */
  final class InputUnit {
    public String text;
    public String confidentText;
  }

  void reset();

  int startSegment(int segmentType, boolean isTargeted);

  void appendSegment(Segment segment);

  void appendToken(Token token);

  void appendTokenSeparator();

  void appendInputUnit(InputUnit inputUnit);

  CharSequence getComposingText();

  int getComposingTextLength();
}
