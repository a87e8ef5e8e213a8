/*
 * String helpers that delete one character at a clamped index, detect and apply initial or
 * all-caps case, and concatenate or join non-empty pieces into a SpannableStringBuilder. Both
 * calculateCaseConversionMode versions return one of the three mode constants that convertCase
 * takes.
 */
package com.google.android.apps.inputmethod.core;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.List;

public final class StringUtil {
  private StringUtil() {}

  public static String deleteCharSafely(String text, int deletePos) {
    if (!TextUtils.isEmpty(text)) {
      // The index is clamped into the string, so "abc" with deletePos 7 deletes index 2 and gives
      // "ab", while -1 deletes index 0 and gives "bc". Null or empty text is returned as given.
      int pos = Math.max(Math.min(deletePos, text.length() - 1), 0);
      return text.substring(0, pos) + text.substring(pos + 1);
    }
    return text;
  }

  public static final int NO_CONVERT = 0;
  public static final int INITIAL_CAPITALIZE = 1;
  public static final int ALL_CAPITALIZE = 2;

  public static int calculateCaseConversionMode(String text) {
    if (TextUtils.isEmpty(text)) {
      return NO_CONVERT;
    }

    int codePoint = text.codePointAt(0);
    // Only text whose first code point is uppercase can convert, and each later code point that is
    // not uppercase, digits included, counts as lower. "Hello" gives INITIAL_CAPITALIZE, "HELLO"
    // gives ALL_CAPITALIZE and "HeLLo" gives NO_CONVERT. A lone "H" gives INITIAL_CAPITALIZE,
    // since the loop never runs.
    if (Character.isUpperCase(codePoint)) {
      // Identify the case.
      boolean hasUpper = false;
      boolean hasLower = false;
      // The step uses the code point just read at i, so a surrogate pair advances i by two chars.
      for (int i = Character.charCount(codePoint), len = text.length(); i < len;
          i += Character.charCount(codePoint)) {
        codePoint = text.codePointAt(i);
        if (Character.isUpperCase(codePoint)) {
          hasUpper = true;
        } else {
          hasLower = true;
        }
        if (hasUpper && hasLower) {
          return NO_CONVERT;
        }
      }
      if (hasUpper) {
        return ALL_CAPITALIZE;
      }
      return INITIAL_CAPITALIZE;
    }

    return NO_CONVERT;
  }

  public static int calculateCaseConversionMode(List<Integer> unicodesList) {
    if (unicodesList == null || unicodesList.size() == 0) {
      return NO_CONVERT;
    }

    // Applies the same rule as the string version, with isShiftPressed on the first entry in place
    // of an uppercase first letter.
    if (!KeyEventUtil.isShiftPressed(unicodesList.get(0))) {
      return NO_CONVERT;
    }

    // Identify the case.
    boolean hasUpper = false;
    boolean hasLower = false;
    for (int i = 1; i < unicodesList.size(); ++i) {
      if (KeyEventUtil.isShiftPressed(unicodesList.get(i))) {
        hasUpper = true;
      } else {
        hasLower = true;
      }
      if (hasUpper && hasLower) {
        return NO_CONVERT;
      }
    }
    if (hasUpper) {
      return ALL_CAPITALIZE;
    }
    return INITIAL_CAPITALIZE;
  }

  public static String convertCase(String text, int caseConversion) {
    if (!TextUtils.isEmpty(text)) {
      switch (caseConversion) {
        case INITIAL_CAPITALIZE:
          int codePoint = text.codePointAt(0);
          // An uppercase first code point leaves the text unchanged. Otherwise only that code
          // point is uppercased, so "hello" becomes "Hello".
          if (!Character.isUpperCase(codePoint)) {
            final StringBuilder result = new StringBuilder();
            result.appendCodePoint(Character.toUpperCase(codePoint));
            result.append(text.substring(Character.charCount(codePoint)));
            return result.toString();
          }
          break;
        case ALL_CAPITALIZE:
          // Uses the default locale's upper-casing rules.
          return text.toUpperCase();
      }
    }
    return text;
  }

  public static SpannableStringBuilder concatToSpannableStringBuilder(CharSequence ... strings) {
    final SpannableStringBuilder builder = new SpannableStringBuilder();
    for (CharSequence str : strings) {
      if (!TextUtils.isEmpty(str)) {
        builder.append(str);
      }
    }
    return builder;
  }

  public static SpannableStringBuilder joinToSpannableStringBuilder(
      String delimiter, CharSequence ... strings) {
    SpannableStringBuilder builder;
    if (TextUtils.isEmpty(delimiter)) {
      builder = concatToSpannableStringBuilder(strings);
    } else {
      builder = new SpannableStringBuilder();

      // The delimiter goes before every non-empty piece except the first, so ", " with "a", "",
      // "b" gives "a, b".
      boolean skipDelimiter = true;
      for (CharSequence str : strings) {
        // filter out the empty string.
        if (!TextUtils.isEmpty(str)) {
          if (skipDelimiter) {
            skipDelimiter = false;
          } else {
            builder.append(delimiter);
          }
          builder.append(str);
        }
      }
    }
    return builder;
  }
}
