package unnamed;

import android.content.Context;

/**
 * Makes the content description that a screen reader speaks for a candidate: its characters one
 * by one, each followed by its reading when readings are given (e.g. "你 ni 好 hao").
 */
public final class DescriptionGenerator {

  private DescriptionGenerator() {
  }

  public static DescriptionGenerator create(Context context) {
    return new DescriptionGenerator();
  }

  public String generate(String text, String[] readings) {
    StringBuilder description = new StringBuilder();
    int index = 0;
    for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1), index++) {
      if (description.length() > 0) {
        description.append(' ');
      }
      description.appendCodePoint(text.codePointAt(i));
      if (readings != null && index < readings.length && readings[index] != null) {
        description.append(' ').append(readings[index]);
      }
    }
    return description.toString();
  }
}
