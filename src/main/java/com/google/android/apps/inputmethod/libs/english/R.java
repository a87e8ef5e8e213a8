package com.google.android.apps.inputmethod.libs.english;

/**
 * Resource ids used by the English keyboards.
 */
public final class R {

  /** RAW resources. */
  public static final class raw {
    public static final int emoji_list = 2131296256;
    public static final int emoji_to_variation = 2131296257;
    public static final int main_en_d3_20160715 = 2131296263;
    public static final int metadata = 2131296264;
  }
}
