package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** A finger sliding over the letters of the running English keyboard types the word. */
@RunWith(RobolectricTestRunner.class)
public class EnglishSwipeTest {

  @Test
  public void swipeOverTheLettersThenSpaceCommitsTheWord() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Preferences.getInstance(context).setBoolean(R.string.pref_key_enable_gesture_input, true, true);
    StartCommand.Session session = StartCommand.open(context, StartCommand.findServiceClass(context));
    StartCommand.switchSubtype(context, session, "en_US");
    // What the system does when it shows the input method: its window is attached.
    ReflectionHelpers.callInstanceMethod(session.service.getWindow(), "setToken",
        ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
    session.service.getWindow().show();
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
    View inputView = session.inputView;
    inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());

    // h, e, l, o on the English QWERTY keyboard (the trail passes l once for 'll').
    int[] keys = {R.id.key_pos_1_5, R.id.key_pos_0_2, R.id.key_pos_1_8, R.id.key_pos_0_8};
    View keyboardView = keyboardViewOf(shownKey(inputView, keys[0]));
    long down = SystemClock.uptimeMillis();
    long time = down;
    float[] from = centreOf(shownKey(inputView, keys[0]));
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
    for (int k = 1; k < keys.length; k++) {
      float[] to = centreOf(shownKey(inputView, keys[k]));
      for (int step = 1; step <= 10; step++) {
        time += 10;
        keyboardView.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
            from[0] + (to[0] - from[0]) * step / 10, from[1] + (to[1] - from[1]) * step / 10, 0));
      }
      from = to;
    }
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(down, time + 10, MotionEvent.ACTION_UP, from[0], from[1], 0));
    StartCommand.idle();

    StartCommand.type(session, " ");
    assertEquals("hello ", StartCommand.committedText(session.field.getText()));
  }

  /** The shown view of that id under the view. */
  private static View shownKey(View view, int keyId) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view.getId() == keyId) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View key = shownKey(group.getChildAt(i), keyId);
        if (key != null) {
          return key;
        }
      }
    }
    return null;
  }

  private static View keyboardViewOf(View key) {
    View view = key;
    while (!(view instanceof SoftKeyboardView)) {
      view = (View) view.getParent();
    }
    return view;
  }

  /** The middle of the key in its keyboard view's coordinates. */
  private static float[] centreOf(View key) {
    int[] keyLocation = new int[2];
    int[] keyboardLocation = new int[2];
    key.getLocationInWindow(keyLocation);
    keyboardViewOf(key).getLocationInWindow(keyboardLocation);
    return new float[] {keyLocation[0] - keyboardLocation[0] + key.getWidth() / 2f,
        keyLocation[1] - keyboardLocation[1] + key.getHeight() / 2f};
  }
}
