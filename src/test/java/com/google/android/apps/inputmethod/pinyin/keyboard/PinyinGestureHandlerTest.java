package com.google.android.apps.inputmethod.pinyin.keyboard;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseIme;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandlerDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.HmmImeTestBase;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.HmmPinyinQwertyIme;
import com.google.android.inputmethod.pinyin.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.Action;
import unnamed.ActionDefBuilder;
import unnamed.GestureType;
import unnamed.KeyIntention;
import unnamed.PooledKeyEvent;

/** A slide over the letter keys goes through the gesture handler to the pinyin IME. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinyinGestureHandlerTest extends HmmImeTestBase {

  @Test
  public void slideOverTheLetterKeysShowsTheWord() {
    Context context = RuntimeEnvironment.getApplication();
    Preferences.getInstance(context).setBoolean(R.string.pref_key_enable_gesture_input, true, true);
    AbstractHmmChineseIme ime = start(new HmmPinyinQwertyIme());

    // Key positions are taken in window coordinates, so the keyboard view is shown in a window.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    SoftKeyboardView keyboardView = new SoftKeyboardView(activity);
    FrameLayout inputArea = new FrameLayout(activity);
    inputArea.setId(R.id.input_area);
    keyboardView.addView(inputArea);
    List<SoftKeyView> keys = new ArrayList<>();
    String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    for (String row : rows) {
      for (char letter : row.toCharArray()) {
        SoftKeyView key = new SoftKeyView(activity);
        key.keyDef = letterKey(letter);
        inputArea.addView(key);
        keys.add(key);
      }
    }
    activity.setContentView(keyboardView);
    shadowOf(Looper.getMainLooper()).idle();
    // Parents first: laying out a parent lays out its children again.
    keyboardView.layout(0, 0, 1000, 300);
    inputArea.layout(0, 0, 1000, 300);
    int k = 0;
    for (int row = 0; row < rows.length; row++) {
      for (int col = 0; col < rows[row].length(); col++) {
        int x = row * 50 + col * 100;
        keys.get(k++).layout(x, row * 100, x + 100, row * 100 + 100);
      }
    }

    PinyinGestureHandler handler = new PinyinGestureHandler();
    handler.initialize(context, delegateFiringTo(ime));
    handler.setSoftKeyboardView(keyboardView);

    // From the centre of each key to the next: n, i, h, a, o.
    float[][] centres = {{650, 250}, {750, 50}, {600, 150}, {100, 150}, {850, 50}};
    long down = SystemClock.uptimeMillis();
    long time = down;
    handler.handle(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN,
        centres[0][0], centres[0][1], 0));
    for (int i = 0; i + 1 < centres.length; i++) {
      for (int step = 1; step <= 20; step++) {
        time += 10;
        handler.handle(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
            centres[i][0] + (centres[i + 1][0] - centres[i][0]) * step / 20,
            centres[i][1] + (centres[i + 1][1] - centres[i][1]) * step / 20, 0));
      }
    }
    handler.handle(MotionEvent.obtain(down, time + 10, MotionEvent.ACTION_UP,
        centres[4][0], centres[4][1], 0));

    ime.requestCandidates(10);
    assertEquals("ni'hao", composing.toString());
    assertEquals("你好", candidates.get(0).text.toString());
  }

  private static SoftKeyDef letterKey(char letter) {
    ActionDefBuilder action = Action.newBuilder();
    action.action = GestureType.PRESS;
    action.setKeyDataArrays(new int[] {KeyEvent.KEYCODE_A + (letter - 'a')},
        new KeyIntention[] {KeyIntention.DECODE}, new Object[] {String.valueOf(letter)});
    SoftKeyDef.SoftKeyDefBuilder builder = SoftKeyDef.newBuilder();
    builder.id = letter;
    return builder.addAction((Action) action.build(), false).build();
  }

  /** The keyboard side of the handler: its events go straight to the IME. */
  private static IMotionEventHandlerDelegate delegateFiringTo(AbstractHmmChineseIme ime) {
    IKeyboard keyboard = (IKeyboard) Proxy.newProxyInstance(IKeyboard.class.getClassLoader(),
        new Class<?>[] {IKeyboard.class}, (proxy, method, args) ->
            method.getReturnType() == long.class ? (Object) 0L
                : method.getReturnType() == boolean.class ? (Object) false : null);
    return (IMotionEventHandlerDelegate) Proxy.newProxyInstance(
        IMotionEventHandlerDelegate.class.getClassLoader(),
        new Class<?>[] {IMotionEventHandlerDelegate.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "fireEvent":
              ime.handle((PooledKeyEvent) args[0]);
              return null;
            case "getKeyboard":
              return keyboard;
            default:
              Class<?> type = method.getReturnType();
              return type == boolean.class ? (Object) false
                  : type == long.class ? (Object) 0L : null;
          }
        });
  }
}
