package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.inputmethod.pinyin.R;

/** GIF search: the search server's {@code gif} corpus. */
@UsedByReflection
public class GifKeyboardExtension extends ArtExtension implements IGifKeyboardExtension {
  public GifKeyboardExtension() {
    super("gif", R.string.gif_search_hint);
  }
}
