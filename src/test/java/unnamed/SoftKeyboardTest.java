package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** The soft keyboards of the running input method, touched the way a finger does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoftKeyboardTest {

  private static void idle() {
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  /** Starts the service on the subtype of the given locale and waits for its keyboard views. */
  private static StartCommand.Session open(String locale) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session = StartCommand.open(context, StartCommand.findServiceClass(context));
    InputMethodManager manager = context.getSystemService(InputMethodManager.class);
    InputMethodInfo info = manager.getEnabledInputMethodList().get(0);
    for (int i = 0; i < info.getSubtypeCount(); i++) {
      InputMethodSubtype subtype = info.getSubtypeAt(i);
      if (subtype.getLocale().equals(locale)) {
        Shadows.shadowOf(manager).setCurrentInputMethodSubtype(subtype);
        // What the framework does when the user picks the subtype.
        ((InputMethodService.InputMethodImpl) session.service.onCreateInputMethodInterface())
            .changeInputMethodSubtype(subtype);
      }
    }
    layOut(session.inputView);
    return session;
  }

  /** Lets the keyboards load (their definitions load off the main thread) and lays them out. */
  private static void layOut(View inputView) throws InterruptedException {
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      idle();
    }
    inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
  }

  /** The key of that id in the keyboard view on screen (a replaced view may stay hidden a while). */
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

  /** A touch down and up on the middle of the key, given to its keyboard view. */
  private static void tap(View inputView, int keyId) {
    View key = shownKey(inputView, keyId);
    assertNotNull(key);
    tap(key);
  }

  private static void tap(View key) {
    View keyboardView = key;
    float x = key.getWidth() / 2f;
    float y = key.getHeight() / 2f;
    while (!(keyboardView instanceof SoftKeyboardView)) {
      x += keyboardView.getLeft();
      y += keyboardView.getTop();
      keyboardView = (View) keyboardView.getParent();
    }
    long time = SystemClock.uptimeMillis();
    keyboardView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    idle();
    keyboardView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    idle();
  }

  @Test
  public void tapsOnTheQwertyKeysTypeThroughTheInputMethod() throws Exception {
    StartCommand.Session session = open("en_US");
    tap(session.inputView, R.id.key_pos_1_5); // h
    tap(session.inputView, R.id.key_pos_0_7); // i
    tap(session.inputView, R.id.key_pos_3_2); // space
    assertEquals("hi ", session.field.getText().toString());
  }

  @Test
  public void symbolKeysTypeTheirTextAndAreKeptAsRecent() throws Exception {
    StartCommand.Session session = open("en_US");
    tap(session.inputView, R.id.key_pos_3_0); // ?123: the symbols keyboard
    layOut(session.inputView);
    tap(session.inputView, R.id.key_pos_1_0); // @
    assertEquals("@", session.field.getText().toString());
    SoftKeyActionDefs[] recent = RecentKeyDataManager
        .getInstance(RuntimeEnvironment.getApplication(), Keyboard2.create("symbol"))
        .getRecentKeyData();
    assertEquals("@", recent[0].getPressValue());
  }
}
