package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import unnamed.Candidate;
import unnamed.KeyIntention;
import unnamed.KeyboardDefBuilder;
import unnamed.PooledKeyEvent;

/**
 * Set-up shared by the Chinese IME tests: an IME delegate that records what is committed, the
 * composing text and the candidates, and key typing through the IME's own key handling.
 */
public abstract class HmmImeTestBase {
  protected final List<String> committed = new ArrayList<>();
  protected final List<Candidate> candidates = new ArrayList<>();
  protected CharSequence composing = "";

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

  protected AbstractHmmChineseIme start(AbstractHmmChineseIme ime) {
    ime.initialize(RuntimeEnvironment.getApplication(), new KeyboardDefBuilder().build(), delegate);
    ime.onActivate(new EditorInfo());
    return ime;
  }

  protected static boolean press(AbstractHmmChineseIme ime, int keyCode, String text) {
    PooledKeyEvent event = PooledKeyEvent.obtain(new KeyData(keyCode, KeyIntention.DECODE, text));
    return ime.handle(event);
  }

  protected void type(AbstractHmmChineseIme ime, String keys) {
    for (char c : keys.toCharArray()) {
      int keyCode = Character.isDigit(c)
          ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (c - 'a');
      assertTrue(press(ime, keyCode, String.valueOf(c)));
    }
    ime.requestCandidates(10);
  }
}
