package com.google.android.apps.inputmethod.libs.handwriting.ime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.research.handwriting.base.Stroke;
import com.google.research.handwriting.base.StrokeList;
import com.google.research.handwriting.classifiers.WordRecognizerJNI;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.Candidate;
import unnamed.KeyboardDefBuilder;
import unnamed.PooledKeyEvent;
import unnamed.Recognizer;

/**
 * Strokes handed to the handwriting IME go to its recognizer off the main thread; the candidates
 * come back to the delegate and the picked one is committed.
 */
@RunWith(RobolectricTestRunner.class)
public class HandwritingImeTest {
  private final List<String> committed = new ArrayList<>();
  private final List<Candidate> candidates = new ArrayList<>();

  private final IImeDelegate delegate = (IImeDelegate) Proxy.newProxyInstance(
      IImeDelegate.class.getClassLoader(), new Class<?>[] {IImeDelegate.class},
      (proxy, method, args) -> {
        switch (method.getName()) {
          case "commitText":
            committed.add(args[0].toString());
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
        return type.isPrimitive() && type != void.class ? (Object) 0 : null;
      });

  /** The handwriting IME as the Chinese handwriting IMEs make it: the native word recognizer. */
  private static class WordHandwritingIme extends HandwritingIme {
    @Override
    protected Recognizer createRecognizer() {
      return new WordRecognizerJNI(new byte[0], new byte[0], null, new byte[0], null, 0);
    }
  }

  private static Stroke line(float x0, float y0, float x1, float y1, long t0) {
    Stroke stroke = new Stroke();
    for (int i = 0; i <= 4; i++) {
      stroke.addPoint(x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, t0 + 10 * i, 1f);
    }
    return stroke;
  }

  @Test
  public void drawnStrokesShowCandidatesAndThePickedOneIsCommitted() {
    HandwritingIme ime = new WordHandwritingIme();
    ime.initialize(RuntimeEnvironment.getApplication(), new KeyboardDefBuilder().build(), delegate);
    ime.scheduleRecognizerCreation();
    ime.onActivate(new EditorInfo());

    StrokeList ink = new StrokeList();
    ink.setSize(200, 200);
    ink.add(line(20, 100, 180, 100, 0));
    ink.add(line(100, 20, 100, 180, 100));
    assertTrue(ime.handle(PooledKeyEvent.obtain(new KeyData(-10023, null, ink))));
    ime.waitForIdleSync();
    ShadowLooper.idleMainLooper();
    ime.requestCandidates(0);
    assertEquals("十", candidates.get(0).text.toString());

    ime.selectTextCandidate(candidates.get(0), true);
    assertEquals("十", committed.get(0));
  }
}
