package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.chinese.ime.AsyncChineseProcessorBasedIme;
import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.ChineseAutoSpaceProcessor;
import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeContextDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.pinyin.ime.handwriting.AsyncChineseHmmHandwritingIme;
import com.google.android.apps.inputmethod.pinyin.ime.handwriting.ChineseHandwritingIme;
import com.google.android.apps.inputmethod.pinyin.ime.handwriting.PinyinHmmHandwritingDecodeProcessor;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.StrokeList;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.Candidate;
import unnamed.ConvertState;
import unnamed.EditReason;
import unnamed.ImeMessage;
import unnamed.KeyboardDefBuilder;
import unnamed.PooledKeyEvent;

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

    // The candidate view highlights the first candidate without picking it.
    ime.selectTextCandidate(candidates.get(0), false);
    assertTrue(committed.isEmpty());
    ime.selectTextCandidate(candidates.get(0), true);
    assertEquals("你好", committed.get(0));
    assertFalse(ime.isComposing());
    // The composing text (shown in the keyboard's popup) is cleared with the commit.
    assertEquals("", composing.toString());
  }

  @Test
  public void phrasePickedInPartsIsLearned() {
    AbstractHmmChineseIme ime = start(new HmmPinyinQwertyIme());
    type(ime, "woshi");
    // The second candidate, a single character, converts only the first syllable.
    ime.selectTextCandidate(candidates.get(1), true);
    assertTrue(committed.isEmpty());
    ime.requestCandidates(10);
    ime.selectTextCandidate(candidates.get(0), true);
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

  @Test
  public void enterCommitsTheTypedLettersWithoutSeparators() {
    AbstractHmmChineseIme ime = start(new HmmPinyinQwertyIme());
    type(ime, "nihao");
    assertTrue(press(ime, KeyEvent.KEYCODE_ENTER, null));
    assertEquals("nihao", committed.get(0));

    // A word picked for the first syllable stays.
    type(ime, "woshi");
    String word = candidates.get(1).text.toString();
    ime.selectTextCandidate(candidates.get(1), true);
    assertTrue(press(ime, KeyEvent.KEYCODE_ENTER, null));
    assertEquals(word + "shi", committed.get(1));
  }

  @Test
  public void decodeProcessorChainGivesTheShippedWord() {
    AsyncChineseProcessorBasedIme ime = startChain(HmmPinyinQwertyDecodeProcessor.class);
    type(ime, "nihao");
    settle(ime);
    // The candidates are asked for once the IME thread has said that there are some.
    ime.requestCandidates(10);
    settle(ime);
    assertEquals("ni'hao", composing.toString());
    assertEquals("你好", candidates.get(0).text.toString());
    ime.selectTextCandidate(candidates.get(0), true);
    settle(ime);
    assertEquals("你好", committed.get(0));
    assertEquals("", composing.toString());
    ime.close();
  }

  @Test
  public void finishingTheComposingCommitsTheTypedLettersWithoutSeparators() {
    AsyncChineseProcessorBasedIme ime = startChain(HmmPinyinQwertyDecodeProcessor.class);
    type(ime, "nihao");
    settle(ime);
    // As when the user moves to another text field while composing.
    ime.finishComposing();
    settle(ime);
    assertEquals("nihao", committed.get(0));
    ime.close();
  }

  @Test
  public void handwrittenCharacterGivesTheWordsThatBeginWithIt() {
    AsyncChineseHmmHandwritingIme ime = start(new AsyncChineseHmmHandwritingIme());
    assertTrue(ime.handle(PooledKeyEvent.obtain(new KeyData(-10023, null, inkOfDa()))));
    settle(ime);
    ime.requestCandidates(10);
    settle(ime);
    assertEquals("大", composing.toString());
    assertEquals("大", candidates.get(0).text.toString());
    Candidate word = null;
    for (Candidate candidate : candidates) {
      word = "大家".equals(candidate.text.toString()) ? candidate : word;
    }
    ime.selectTextCandidate(word, true);
    settle(ime);
    assertEquals("大家", committed.get(0));
    ime.close();
  }

  @Test
  public void handwritingDecodeProcessorCommitsTheFirstCandidateOnSpace() {
    AsyncChineseProcessorBasedIme ime = startChain(PinyinHmmHandwritingDecodeProcessor.class);
    assertTrue(ime.handle(PooledKeyEvent.obtain(new KeyData(-10023, null, inkOfDa()))));
    settle(ime);
    assertTrue(press(ime, KeyEvent.KEYCODE_SPACE, " "));
    settle(ime);
    assertEquals("大", committed.get(0));
    ime.close();
  }

  @Test
  public void deleteWhileInkIsRecognizedCancelsIt() throws Exception {
    ChineseHandwritingIme ime = start(new ChineseHandwritingIme());
    ime.waitForIdleSync();
    boolean deleteTaken;
    // The input thread is busy in the IME while the ink is being recognized.
    synchronized (ime) {
      assertTrue(ime.handle(PooledKeyEvent.obtain(new KeyData(-10023, null, inkOfDa()))));
      while (Thread.getAllStackTraces().keySet().stream().noneMatch(thread ->
          thread.getName().equals("HandwritingIme") && thread.getState() == Thread.State.BLOCKED)) {
        Thread.sleep(10);
      }
      deleteTaken = press(ime, KeyEvent.KEYCODE_DEL, null);
    }
    ime.waitForIdleSync();
    ime.requestCandidates(10);
    assertTrue(deleteTaken);
    assertTrue(candidates.isEmpty());
    ime.close();
  }

  @Test
  public void smartAutoSpaceGoesBetweenTwoEnglishWordsCommittedInTurn() {
    Application app = RuntimeEnvironment.getApplication();
    Preferences.getInstance(app).putBoolean("pref_key_enable_auto_space", true);
    StringBuilder field = new StringBuilder();
    ChineseAutoSpaceProcessor processor = new ChineseAutoSpaceProcessor();
    KeyboardDefBuilder def = new KeyboardDefBuilder();
    def.enabled = true;
    processor.initialize(app, message -> {
      field.append(message.text);
      return true;
    }, def.build());
    processor.autoSpaceBeforeCommit = true;
    processor.setImeContextDelegate((IImeContextDelegate) Proxy.newProxyInstance(
        IImeContextDelegate.class.getClassLoader(), new Class<?>[] {IImeContextDelegate.class},
        (proxy, method, args) -> field.substring(Math.max(0, field.length() - (int) args[0]))));
    EditorInfo editorInfo = new EditorInfo();
    editorInfo.inputType = InputType.TYPE_CLASS_TEXT;
    processor.doProcess(ImeMessage.obtainActivate(editorInfo, null));
    for (String word : new String[] {"hello", "world"}) {
      processor.doProcess(ImeMessage.obtainCommitText(word, ConvertState.CONVERTED, true, 1, null));
      field.append(word);
      // The editor reports the cursor that the IME's commit moved.
      processor.doProcess(ImeMessage.obtainSelectionChanged(
          EditReason.IME, field.length(), field.length(), -1, null));
    }
    assertEquals("hello world", field.toString());
  }

  /** Horizontal, left-falling and right-falling strokes: 大. */
  private static StrokeList inkOfDa() {
    StrokeList ink = new StrokeList();
    ink.setSize(200, 200);
    ink.add(line(20, 60, 180, 60, 0));
    ink.add(line(100, 60, 30, 180, 100));
    ink.add(line(100, 60, 170, 180, 200));
    return ink;
  }

  /** A straight stroke of five points, 10 ms apart, from its start time on. */
  private static Stroke line(float x0, float y0, float x1, float y1, long t0) {
    Stroke stroke = new Stroke();
    for (int i = 0; i <= 4; i++) {
      stroke.addPoint(x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, t0 + 10 * i, 1f);
    }
    return stroke;
  }
}
