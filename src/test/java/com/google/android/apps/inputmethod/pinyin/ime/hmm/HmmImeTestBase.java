package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.chinese.ime.AsyncChineseProcessorBasedIme;
import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

import unnamed.Candidate;
import unnamed.KeyIntention;
import unnamed.KeyboardDefBuilder;
import unnamed.NoopMetrics;
import unnamed.PooledKeyEvent;

/**
 * Set-up shared by the Chinese IME tests: an IME delegate that records what is committed, the
 * composing text and the candidates, and key typing through the IME's own key handling.
 */
public abstract class HmmImeTestBase {
  protected final List<String> committed = new CopyOnWriteArrayList<>();
  protected final List<Candidate> candidates = new CopyOnWriteArrayList<>();
  protected CharSequence composing = "";

  private final IImeDelegate delegate = (IImeDelegate) Proxy.newProxyInstance(
      IImeDelegate.class.getClassLoader(), new Class<?>[] {IImeDelegate.class},
      (proxy, method, args) -> {
        switch (method.getName()) {
          case "commitText":
            committed.add(args[0].toString());
            break;
          case "setComposingText":
            composing = (CharSequence) args[0];
            break;
          case "textCandidatesUpdated":
            candidates.clear();
            break;
          case "getMetrics":
            return new NoopMetrics();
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

  /** The IME, initialized from an empty definition and activated. */
  protected <T extends IIme> T start(T ime) {
    return start(ime, new KeyboardDefBuilder());
  }

  private <T extends IIme> T start(T ime, KeyboardDefBuilder def) {
    ime.initialize(RuntimeEnvironment.getApplication(), def.build(), delegate);
    ime.onActivate(new EditorInfo());
    return ime;
  }

  /** A Chinese processor-based IME whose definition names the given decode processor. */
  protected AsyncChineseProcessorBasedIme startChain(Class<?> processor) {
    KeyboardDefBuilder def = new KeyboardDefBuilder();
    def.processors.add(processor.getName());
    return start(new AsyncChineseProcessorBasedIme(), def);
  }

  /** Lets the IME thread finish and its results reach the delegate on the main thread. */
  protected static void settle(AbstractAsyncIme ime) {
    ime.waitForIdleSync();
    shadowOf(Looper.getMainLooper()).idle();
  }

  protected static boolean press(IIme ime, int keyCode, String text) {
    PooledKeyEvent event = PooledKeyEvent.obtain(new KeyData(keyCode, KeyIntention.DECODE, text));
    return ime.handle(event);
  }

  protected void type(IIme ime, String keys) {
    for (char c : keys.toCharArray()) {
      int keyCode = Character.isDigit(c)
          ? KeyEvent.KEYCODE_0 + (c - '0') : KeyEvent.KEYCODE_A + (c - 'a');
      assertTrue(press(ime, keyCode, String.valueOf(c)));
    }
    ime.requestCandidates(10);
  }
}
