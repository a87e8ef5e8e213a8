package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Chinese IMEs fed key events show the composing reading and the candidates of the shipped
 * word list, and picking a candidate commits it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmmChineseImeTest extends HmmImeTestBase {

  @Test
  public void qwertyPinyinShowsReadingAndCommitsThePickedWord() {
    AbstractHmmChineseIme ime = start(new HmmPinyinQwertyIme());
    type(ime, "nihao");
    assertEquals("ni'hao", composing.toString());
    assertEquals("你好", candidates.get(0).text.toString());

    ime.selectTextCandidate(candidates.get(0), false);
    assertEquals("你好", committed.get(0));
    assertFalse(ime.isComposing());
  }

  @Test
  public void nineKeyDigitsGiveTheShippedWord() {
    AbstractHmmChineseIme ime = start(new HmmPinyinT9Ime());
    type(ime, "64426");
    assertEquals("你好", candidates.get(0).text.toString());
    ime.selectTextCandidate(candidates.get(0), false);
    assertEquals("你好", committed.get(0));
  }

  @Test
  public void phrasePickedInPartsIsLearned() {
    AbstractHmmChineseIme ime = start(new HmmPinyinQwertyIme());
    type(ime, "woshi");
    // The second candidate, a single character, converts only the first syllable.
    ime.selectTextCandidate(candidates.get(1), false);
    assertTrue(committed.isEmpty());
    ime.requestCandidates(10);
    ime.selectTextCandidate(candidates.get(0), false);
    String phrase = committed.get(0);
    assertEquals(2, phrase.length());

    ime.onDeactivate();
    ime.onActivate(new EditorInfo());
    type(ime, "woshi");
    assertEquals(phrase, candidates.get(0).text.toString());
  }

  @Test
  public void keysWithNoMatchAreCommittedAsTypedOnEnter() {
    AbstractHmmChineseIme ime = start(new HmmPinyinQwertyIme());
    type(ime, "vvv");
    assertTrue(candidates.isEmpty());
    assertTrue(press(ime, KeyEvent.KEYCODE_ENTER, null));
    assertEquals("vvv", committed.get(0));
  }
}
