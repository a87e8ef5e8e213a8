package com.google.android.apps.inputmethod.libs.search;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.inputmethod.pinyin.R;

/** Emoji search: the search server's {@code emoji} corpus. */
@UsedByReflection
public class EmojiSearchExtension extends ArtExtension implements IEmojiSearchExtension {
  public EmojiSearchExtension() {
    super("emoji", R.string.emoji_search_hint);
  }
}
