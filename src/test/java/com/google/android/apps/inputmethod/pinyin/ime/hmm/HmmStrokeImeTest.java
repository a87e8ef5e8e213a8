package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.Candidate;
import unnamed.KeyIntention;
import unnamed.KeyboardDefBuilder;
import unnamed.PooledKeyEvent;

/**
 * The stroke IME fed stroke keys shows them as strokes with the characters of the shipped word
 * list, and picking a candidate commits it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmmStrokeImeTest {
  private final List<String> committed = new ArrayList<>();
  private final List<Candidate> candidates = new ArrayList<>();
  private CharSequence composing = "";

  private final IImeDelegate delegate = (IImeDelegate) Proxy.newProxyInstance(
      IImeDelegate.class.getClassLoader(), new Class<?>[] {IImeDelegate.class},
      (proxy, method, args) -> {
        switch (method.getName()) {
          case "commitText":
            committed.add(args[0].toString());
            composing = "";
            break;
          case "setComposingText":
            composing = (CharSequence) args[0];
            break;
          case "textCandidatesUpdated":
            candidates.clear();
            break;
          case "appendTextCandidates":
            @SuppressWarnings("unchecked")
            List<Candidate> more = (List<Candidate>) args[0];
            candidates.addAll(more);
            break;
          default:
            break;
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
          return false;
        }
        return type == int.class || type == long.class ? (Object) 0 : null;
      });

  private AbstractHmmChineseIme start(AbstractHmmChineseIme ime) {
    ime.initialize(RuntimeEnvironment.getApplication(), new KeyboardDefBuilder().build(), delegate);
    ime.onActivate(new EditorInfo());
    return ime;
  }

  private static boolean press(AbstractHmmChineseIme ime, int keyCode, String text) {
    PooledKeyEvent event = PooledKeyEvent.obtain(new KeyData(keyCode, KeyIntention.DECODE, text));
    return ime.handle(event);
  }

  private void type(AbstractHmmChineseIme ime, String keys) {
    for (char c : keys.toCharArray()) {
      int keyCode = Character.isDigit(c)
          ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (c - 'a');
      assertTrue(press(ime, keyCode, String.valueOf(c)));
    }
    ime.requestCandidates(10);
  }

  @Test
  public void strokesShowAsStrokesAndCommitTheCharacter() {
    AbstractHmmChineseIme ime = start(new HmmStrokeIme());
    type(ime, "zphzsh");
    assertEquals("\u4e5b\u4e3f\u4e00\u4e5b\u4e28\u4e00", composing.toString());
    assertEquals("好", candidates.get(0).text.toString());
    ime.selectTextCandidate(candidates.get(0), false);
    assertEquals("好", committed.get(0));
  }
}
