package com.google.android.apps.inputmethod.libs.framework.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.KeyEvent;

import org.robolectric.RuntimeEnvironment;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GestureType;
import unnamed.KeyboardDefBuilder;
import unnamed.KeyboardOptions;
import unnamed.KeyboardState;
import unnamed.Keyboard2;
import unnamed.Layout2;
import unnamed.SoftKeyProperties;

/** The shipped ime and keyboard definitions, read by the program's own loaders. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardDefsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private KeyboardOptions keyboardOf(SoftKeyProperties ime, Keyboard2 type) {
    int[] defs = ime.subKeys.keyData.get(type).resourceIds;
    return KeyboardOptions.newBuilder().loadCode(context, defs[0]).build();
  }

  private static SoftKeyDef body(KeyboardOptions options, int keyId, long state) {
    for (Layout2 layout : options.layouts) {
      if (layout.type == Layout2.SectionType.BODY) {
        return layout.keyDefs.softKeyDefs.get(keyId).get(state);
      }
    }
    throw new AssertionError("no body view");
  }

  private static KeyData press(KeyboardOptions options, int keyId, long state) {
    return body(options, keyId, state).getAction(GestureType.PRESS).keyDatas[0];
  }

  @Test
  public void pinyinImeHasQwertyAnd9KeyLayoutsWithSymbols() {
    SoftKeyProperties qwerty =
        new KeyboardDefBuilder().parse(context, R.xml.ime_zh_cn_pinyin).build("qwerty");
    assertEquals("com.google.android.apps.inputmethod.pinyin.ime.hmm.AsyncHmmPinyinQwertyIme",
        qwerty.className);
    KeyboardOptions prime = keyboardOf(qwerty, Keyboard2.PRIMARY);
    KeyData n = press(prime, R.id.key_pos_2_6, KeyboardState.STATE_NORMAL);
    assertEquals(KeyEvent.KEYCODE_N, n.keyCode);
    assertEquals("n", n.data);
    // The symbols key switches to the keyboard type its data names, which the group defines.
    KeyData toSymbols = press(prime, R.id.key_pos_3_0, KeyboardState.STATE_NORMAL);
    assertEquals(-10004, toSymbols.keyCode);
    assertNotNull(qwerty.subKeys.keyData.get(Keyboard2.create((String) toSymbols.data)));
    SoftKeyDef q = body(prime, R.id.key_pos_0_0, KeyboardState.STATE_NORMAL);
    assertEquals("1", q.getAction(GestureType.LONG_PRESS).keyDatas[0].data);

    SoftKeyProperties nineKey =
        new KeyboardDefBuilder().parse(context, R.xml.ime_zh_cn_pinyin_9key).build("9key");
    assertEquals("com.google.android.apps.inputmethod.pinyin.ime.hmm.AsyncHmmPinyin9KeyIme",
        nineKey.className);
    KeyData two = press(keyboardOf(nineKey, Keyboard2.PRIMARY), R.id.key_pos_0_1,
        KeyboardState.STATE_NORMAL);
    assertEquals(KeyEvent.KEYCODE_2, two.keyCode);
    assertEquals("2", two.data);
    KeyData at = press(keyboardOf(nineKey, Keyboard2.create("symbol")), R.id.key_pos_1_0,
        KeyboardState.STATE_NORMAL);
    assertEquals("@", at.data);
    // Punctuation commits as short text, the form the symbols keyboard remembers as recent.
    assertEquals(-10027, at.keyCode);
  }

  @Test
  public void emojiPagesStartWithTheRecentSubCategory() {
    SoftKeyProperties english = new KeyboardDefBuilder().parse(context, R.xml.ime_en_us).build();
    KeyboardOptions emoji = keyboardOf(english, Keyboard2.EMOJI);
    assertEquals(Keyboard2.EMOJI, emoji.type);
    SoftKeyDef[] list = null;
    for (Layout2 layout : emoji.layouts) {
      if (layout.type == Layout2.SectionType.BODY) {
        list = layout.keyDefs.softKeyDefArrays.get(R.id.pageable_view)
            .get(KeyboardState.STATE_NORMAL);
      }
    }
    assertEquals(R.id.softkey_sub_category_separator_sticky, list[0].id);
    assertEquals(KeyboardState.STATE_SUB_CATEGORY_1, KeyboardState.parseState(
        (String) list[0].getAction(GestureType.PRESS).keyDatas[0].data));
    KeyData smile = list[2].getAction(GestureType.PRESS).keyDatas[0];
    assertEquals(-10027, smile.keyCode);
    assertEquals("\uD83D\uDE00", smile.data);
    assertNotNull(english.subKeys.keyData.get(Keyboard2.create("emoticon")));
  }

  @Test
  public void englishQwertyShiftMappingGivesCapitals() {
    SoftKeyProperties english = new KeyboardDefBuilder().parse(context, R.xml.ime_en_us).build();
    KeyboardOptions prime = keyboardOf(english, Keyboard2.PRIMARY);
    assertEquals("a", press(prime, R.id.key_pos_1_0, KeyboardState.STATE_NORMAL).data);
    assertEquals("A", press(prime, R.id.key_pos_1_0, KeyboardState.STATE_SHIFT).data);
    KeyData shift = press(prime, R.id.key_pos_2_0, KeyboardState.STATE_NORMAL);
    assertEquals(-10025, shift.keyCode);
    assertEquals(KeyboardState.STATE_SHIFT, KeyboardState.parseState((String) shift.data));
  }
}
