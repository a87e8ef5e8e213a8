package com.google.android.apps.inputmethod.libs.handwriting.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.inputmethod.pinyin.R;
import com.google.research.handwriting.base.StrokeList;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PooledKeyEvent;

/** A stroke drawn on the handwriting keyboard's overlay is sent on as stroke ink. */
@RunWith(RobolectricTestRunner.class)
public class HandwritingMotionEventHandlerTest {
  private final List<KeyData> fired = new ArrayList<>();

  private static Object answer(Class<?> type) {
    if (type == boolean.class) {
      return false;
    }
    return type.isPrimitive() && type != void.class ? (Object) 0 : null;
  }

  private final IKeyboard keyboard = (IKeyboard) Proxy.newProxyInstance(
      IKeyboard.class.getClassLoader(), new Class<?>[] {IKeyboard.class},
      (proxy, method, args) -> answer(method.getReturnType()));

  private final IMotionEventHandlerDelegate delegate = (IMotionEventHandlerDelegate)
      Proxy.newProxyInstance(IMotionEventHandlerDelegate.class.getClassLoader(),
          new Class<?>[] {IMotionEventHandlerDelegate.class},
          (proxy, method, args) -> {
            switch (method.getName()) {
              case "fireEvent":
                fired.add(((PooledKeyEvent) args[0]).getKey());
                return null;
              case "getKeyboard":
                return keyboard;
              default:
                return answer(method.getReturnType());
            }
          });

  private static MotionEvent event(long down, int action, float x, float y, long at) {
    return MotionEvent.obtain(down, down + at, action, x, y, 0);
  }

  @Test
  public void drawnStrokeIsSentAsInk() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SoftKeyboardView keyboardView = new SoftKeyboardView(activity);
    HandwritingOverlayView overlay = new HandwritingOverlayView(activity);
    overlay.setId(R.id.handwriting_overlay_view);
    keyboardView.addView(overlay, new ViewGroup.LayoutParams(400, 400));
    activity.setContentView(keyboardView, new ViewGroup.LayoutParams(400, 400));
    ShadowLooper.idleMainLooper();

    HandwritingMotionEventHandler handler = new HandwritingMotionEventHandler();
    handler.initialize(activity, delegate);
    handler.setSoftKeyboardView(keyboardView);

    long down = SystemClock.uptimeMillis();
    handler.handle(event(down, MotionEvent.ACTION_DOWN, 50, 200, 0));
    for (int i = 1; i <= 5; i++) {
      handler.handle(event(down, MotionEvent.ACTION_MOVE, 50 + 60 * i, 200, 10 * i));
    }
    handler.handle(event(down, MotionEvent.ACTION_UP, 350, 200, 60));

    KeyData ink = fired.get(fired.size() - 1);
    assertEquals(-10023, ink.keyCode);
    StrokeList strokes = (StrokeList) ink.data;
    assertEquals(1, strokes.size());
    assertTrue(strokes.get(0).size() >= 2);
    assertEquals(50f, strokes.get(0).get(0).x, 0.5f);
    assertEquals(350f, strokes.get(0).getLastPoint().x, 0.5f);
  }
}
