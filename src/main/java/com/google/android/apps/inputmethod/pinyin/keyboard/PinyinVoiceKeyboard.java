/*
 * Provides a voice keyboard for the pinyin input method. The recognizer language is simplified
 * Chinese ("zh_CN") when the view factory reports it primed and US English ("en_US") otherwise.
 * When the traditional handwriting preference is on, the top result is converted to traditional
 * characters before it is committed.
 */
package com.google.android.apps.inputmethod.pinyin.keyboard;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboard;

import java.util.List;
import java.util.Locale;

import com.google.android.apps.inputmethod.core.Preferences;

import unnamed.ActionCodes;
import unnamed.ChineseConverter;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

public class PinyinVoiceKeyboard extends VoiceKeyboard {
  private boolean useTraditional;

  @Override
  public void onActivate(EditorInfo editInfo) {
    super.onActivate(editInfo);
    // Read on each activation, so a changed preference applies the next time the keyboard is
    // shown.
    useTraditional = Preferences.getInstance(context).getBoolean(R.string.pref_enable_traditional_hw);
  }

  @Override
  protected String getLanguageTag() {
    return chineseLocale ? Locale.SIMPLIFIED_CHINESE.toString() : Locale.US.toString();
  }

  @Override
  protected int[] getIconIds() {
    // The first icon is for Chinese and the second for English, in the order the view factory
    // receives them.
    return new int[] {R.drawable.ic_btn_voice_cn, R.drawable.ic_btn_voice_en};
  }

  @Override
  public void commitCandidate(List candidates) {
    if (candidates != null && candidates.size() > 0) {
      // Only the first candidate is used, and it must be a String because of the cast.
      String candidate = useTraditional
          ? ChineseConverter.getInstance(context).toTraditional((String) candidates.get(0))
          : (String) candidates.get(0);
      KeyData keyEvent = new KeyData(ActionCodes.PLAIN_TEXT, null, candidate);
      delegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(keyEvent));
    }
  }
}
