package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.chinese.ime.AsyncChineseProcessorBasedIme;
import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The stroke IME fed stroke keys shows them as strokes with the characters of the shipped word
 * list, and picking a candidate commits it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmmStrokeImeTest extends HmmImeTestBase {

  @Test
  public void strokesShowAsStrokesAndCommitTheCharacter() {
    AbstractHmmChineseIme ime = start(new HmmStrokeIme());
    type(ime, "zphzsh");
    assertEquals("\u4e5b\u4e3f\u4e00\u4e5b\u4e28\u4e00", composing.toString());
    assertEquals("好", candidates.get(0).text.toString());
    ime.selectTextCandidate(candidates.get(0), true);
    assertEquals("好", committed.get(0));
  }

  @Test
  public void strokeDecodeProcessorCommitsTheCharacterOnSpace() {
    AsyncChineseProcessorBasedIme ime = startChain(HmmStrokeDecodeProcessor.class);
    type(ime, "zphzsh");
    settle(ime);
    assertTrue(press(ime, KeyEvent.KEYCODE_SPACE, " "));
    settle(ime);
    assertEquals("好", committed.get(0));
    ime.close();
  }

  @Test
  public void spaceWithNoMatchCommitsTheStrokesAsShown() {
    AbstractHmmChineseIme ime = start(new HmmStrokeIme());
    type(ime, "zzz");
    assertTrue(candidates.isEmpty());
    assertTrue(press(ime, KeyEvent.KEYCODE_SPACE, " "));
    assertEquals("\u4e5b\u4e5b\u4e5b", committed.get(0));
  }

  @Test
  public void traditionalInputShowsAndCommitsTraditionalCharacters() {
    Preferences.getInstance(RuntimeEnvironment.getApplication())
        .setBoolean(R.string.pref_key_chinese_traditional_input, true, true);
    AbstractHmmChineseIme ime = start(new HmmStrokeIme());
    type(ime, "szhhshnh");
    assertEquals("國", candidates.get(0).text.toString());
    ime.selectTextCandidate(candidates.get(0), true);
    assertEquals("國", committed.get(0));
  }
}
