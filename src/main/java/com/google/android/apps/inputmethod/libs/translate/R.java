package com.google.android.apps.inputmethod.libs.translate;

/**
 * Raw resource ids used by this package.
 */
public final class R {
  public static final class raw {
    public static final int emoji_list = 0x7f090000;
    public static final int emoji_to_variation = com.google.android.apps.inputmethod.libs.translate.R.raw.emoji_list + 1;
  }
}
