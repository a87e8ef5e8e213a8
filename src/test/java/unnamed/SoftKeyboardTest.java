package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.time.Duration;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.voice.keyboard.VoiceKeyboardTest;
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

  /**
   * Starts the service on the subtype of the given locale (null: the first) and waits for its
   * keyboard views.
   */
  public static StartCommand.Session open(String locale) throws Exception {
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
    // What the system does when it shows the input method: its window (holding the input view)
    // is shown, so the keyboards can show popups and pages.
    session.service.getWindow().show();
    layOut(session.inputView);
    return session;
  }

  /** Lets the keyboards load (their definitions load off the main thread) and lays them out. */
  static void layOut(View inputView) throws InterruptedException {
    layOut(inputView, 1080);
  }

  /** The same at the given width (the start command: the screen's, which its PNG shows). */
  static void layOut(View inputView, int width) throws InterruptedException {
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      idle();
    }
    // Shown, as its window measures it: at most the screen's height.
    inputView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        inputView.isShown()
            ? View.MeasureSpec.makeMeasureSpec(
                inputView.getResources().getDisplayMetrics().heightPixels, View.MeasureSpec.AT_MOST)
            : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
    // Draws frames a second long, so page scrolls and popup animations run to their end.
    Canvas canvas = new Canvas(Bitmap.createBitmap(
        inputView.getWidth(), Math.max(1, inputView.getHeight()), Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 10; i++) {
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      inputView.draw(canvas);
    }
  }

  /** The key of that id in the keyboard view on screen (a replaced view may stay hidden a while). */
  public static View shownKey(View view, int keyId) {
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
  static void tap(View inputView, int keyId) {
    View key = shownKey(inputView, keyId);
    assertNotNull(key);
    tap(key);
  }

  static void tap(View key) {
    float[] point = pointIn(key);
    View keyboardView = keyboardViewOf(key);
    long time = SystemClock.uptimeMillis();
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
    idle();
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
    idle();
  }

  /** The keyboard view that holds the key. */
  private static View keyboardViewOf(View key) {
    View keyboardView = key;
    while (!(keyboardView instanceof SoftKeyboardView)) {
      keyboardView = (View) keyboardView.getParent();
    }
    return keyboardView;
  }

  /** The middle of the key, in the coordinates of its keyboard view. */
  private static float[] pointIn(View key) {
    int[] keyLocation = new int[2];
    int[] keyboardLocation = new int[2];
    key.getLocationInWindow(keyLocation);
    keyboardViewOf(key).getLocationInWindow(keyboardLocation);
    return new float[] {keyLocation[0] - keyboardLocation[0] + key.getWidth() / 2f,
        keyLocation[1] - keyboardLocation[1] + key.getHeight() / 2f};
  }

  @Test
  public void tapsOnTheQwertyKeysTypeThroughTheInputMethod() throws Exception {
    StartCommand.Session session = open("en_US");
    tap(session.inputView, R.id.key_pos_1_5); // h
    tap(session.inputView, R.id.key_pos_0_7); // i
    tap(session.inputView, R.id.key_pos_3_2); // space
    assertEquals("hi ", session.field.getText().toString());
  }

  /** A finger sliding from key to key over one keyboard view, then lifted. */
  static void swipe(View inputView, int... keyIds) {
    View keyboardView = keyboardViewOf(shownKey(inputView, keyIds[0]));
    long down = SystemClock.uptimeMillis();
    long time = down;
    float[] from = pointIn(shownKey(inputView, keyIds[0]));
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
    for (int k = 1; k < keyIds.length; k++) {
      float[] to = pointIn(shownKey(inputView, keyIds[k]));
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
  }

  private static void enableGestureInput() {
    Preferences.getInstance(RuntimeEnvironment.getApplication())
        .setBoolean(R.string.pref_key_enable_gesture_input, true, true);
  }

  @Test
  public void aSwipeOverTheEnglishLettersThenSpaceCommitsTheWord() throws Exception {
    enableGestureInput();
    StartCommand.Session session = open("en_US");
    // h, e, l, o (the trail passes l once for 'll').
    swipe(session.inputView, R.id.key_pos_1_5, R.id.key_pos_0_2, R.id.key_pos_1_8,
        R.id.key_pos_0_8);
    StartCommand.type(session, " ");
    assertEquals("hello ", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void aSwipeOverThePinyinLettersThenSpaceCommitsTheWord() throws Exception {
    enableGestureInput();
    StartCommand.Session session = open(null); // the first subtype: pinyin on QWERTY
    // n, i, h, a, o.
    swipe(session.inputView, R.id.key_pos_2_6, R.id.key_pos_0_7, R.id.key_pos_1_5,
        R.id.key_pos_1_0, R.id.key_pos_0_8);
    StartCommand.type(session, " ");
    assertEquals("你好", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void longPressAndReleaseTypesTheAlternativeFromThePopup() throws Exception {
    StartCommand.Session session = open("en_US");
    // With the input view's frame shown, as the system shows it, the keyboard sits at the bottom
    // of its window, the popup over it.
    ((View) session.inputView.getParent()).setVisibility(View.VISIBLE);
    layOut(session.inputView);
    View key = shownKey(session.inputView, R.id.key_pos_0_1); // w, long press: 2
    assertNotNull(key.getWindowToken());
    longPress(key);
    assertEquals("2", session.field.getText().toString());
  }

  /** A touch held on the middle of the key for a second, then lifted. */
  public static void longPress(View key) {
    float[] point = pointIn(key);
    View keyboardView = keyboardViewOf(key);
    long time = SystemClock.uptimeMillis();
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, point[0], point[1], 0));
    StartCommand.idle(); // an async ime's answer comes back from its own thread
  }

  @Test
  public void longPressOnCommaOpensTheVoiceKeyboardAndItsResultCommits() throws Exception {
    VoiceKeyboardTest.installRecognizer(RuntimeEnvironment.getApplication());
    VoiceKeyboardTest.speak("你好");
    try {
      StartCommand.Session session = open(null); // the first subtype: pinyin on QWERTY
      longPress(shownKey(session.inputView, R.id.key_pos_3_1)); // the comma key
      layOut(session.inputView);
      assertEquals("你好", session.field.getText().toString());
      // Once it has committed, the voice input hands back to the pinyin keyboard.
      layOut(session.inputView);
      assertNotNull(shownKey(session.inputView, R.id.key_pos_3_1));
    } finally {
      System.clearProperty("voice.audio");
      System.clearProperty("voice.text");
    }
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

  @Test
  public void theEmojiTabsSwitchCategoriesAndAPickedEmojiShowsInTheRecentOne() throws Exception {
    StartCommand.Session session = open("en_US");
    tap(session.inputView, R.id.key_pos_3_0); // ?123: the symbols keyboard
    layOut(session.inputView);
    tap(session.inputView, R.id.key_pos_2_0); // the emoji keyboard opens on the smileys
    layOut(session.inputView);
    assertNotNull(keyLabelled(session.inputView, "\uD83D\uDE02"));
    tap(session.inputView, R.id.key_pos_non_prime_category_1); // the recent tab: none yet
    layOut(session.inputView);
    assertNull(keyLabelled(session.inputView, "\uD83D\uDE02"));
    tap(session.inputView, R.id.key_pos_3_3); // the next page: the smileys again
    layOut(session.inputView);
    tap(keyLabelled(session.inputView, "\uD83D\uDE02"));
    assertEquals("\uD83D\uDE02", session.field.getText().toString());
    layOut(session.inputView);
    tap(session.inputView, R.id.key_pos_non_prime_category_1); // the recent tab holds it alone
    layOut(session.inputView);
    View pages = shownKey(session.inputView, R.id.pageable_view);
    assertNotNull(keyLabelled(pages, "\uD83D\uDE02"));
    assertNull(keyLabelled(pages, "\uD83D\uDE00"));
  }

  /** The service on pinyin's 9 keys, its input view shown. */
  private static StartCommand.Session openNineKey() throws Exception {
    StartCommand.Session session = open(null);
    StartCommand.switchSubtype(RuntimeEnvironment.getApplication(), session, "9key");
    // The system shows the input view's frame with the window; the panel fills once shown.
    ((View) session.inputView.getParent()).setVisibility(View.VISIBLE);
    layOut(session.inputView);
    return session;
  }

  @Test
  public void theNineKeyLeftPanelOffersTheSyllablesOfTheDigitsAndATapPicksOne() throws Exception {
    StartCommand.Session session = openNineKey();
    tap(session.inputView, R.id.key_pos_1_2); // 6
    tap(session.inputView, R.id.key_pos_1_0); // 4
    StartCommand.idle(); // the input method decodes off the main thread
    layOut(session.inputView);
    assertNotNull(keyLabelled(session.inputView, "mi"));

    tap(keyLabelled(session.inputView, "ni"));
    StartCommand.idle();
    layOut(session.inputView);
    // The whole input is spelled: no syllable is left to offer.
    assertNull(keyLabelled(session.inputView, "mi"));
    tap(session.inputView, R.id.key_pos_3_2); // space
    StartCommand.idle();
    assertEquals("你", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void aCommitOnNineKeysEmptiesTheSyllablePanel() throws Exception {
    StartCommand.Session session = openNineKey();
    tap(session.inputView, R.id.key_pos_1_2); // 6
    tap(session.inputView, R.id.key_pos_1_0); // 4
    StartCommand.idle();
    tap(session.inputView, R.id.key_pos_3_2); // space
    StartCommand.idle();
    layOut(session.inputView);
    assertEquals("你", StartCommand.committedText(session.field.getText()));
    assertNull(keyLabelled(session.inputView, "ni"));
  }

  @Test
  public void enterWithNothingComposingTypesANewLine() throws Exception {
    StartCommand.Session session = open(null); // the first subtype: pinyin on QWERTY
    tap(session.inputView, R.id.key_pos_3_4);
    StartCommand.idle();
    assertEquals("\n", session.field.getText().toString());
  }

  @Test
  public void theKeysKeepTheirSizeAfterASubtypeSwitch() throws Exception {
    StartCommand.Session session = open(null);
    StartCommand.switchSubtype(RuntimeEnvironment.getApplication(), session, "en_US");
    layOut(session.inputView);
    // The header keeps the height of its layout (keyboard_header: 44dp).
    View header = ((ImeService) session.service).inputView.headerViewHolder.getChildView();
    assertEquals(Math.round(44 * header.getResources().getDisplayMetrics().density),
        header.getHeight());
  }

  @Test
  public void theMoreCandidatesKeyOpensTheirPagesAndATapPicksOne() throws Exception {
    StartCommand.Session session = open(null); // the first subtype: pinyin on QWERTY
    // x: more words begin with it than the candidate strip's 5 keys hold.
    tap(session.inputView, R.id.key_pos_2_2);
    layOut(session.inputView);
    tap(session.inputView, R.id.key_pos_show_more_candidates);
    layOut(session.inputView);
    ViewGroup more = (ViewGroup) shownKey(session.inputView, R.id.softkey_holder_more_candidates);
    assertNotNull(more);
    // The first row of the first page: its last key.
    ViewGroup row = (ViewGroup) more.getChildAt(0);
    View key = row.getChildAt(row.getChildCount() - 1);
    String text = ((TextView) key.findViewById(R.id.label)).getText().toString();
    tap(key);
    StartCommand.idle(); // the input method commits it off the main thread
    assertEquals(text, StartCommand.committedText(session.field.getText()));
  }

  /** Whether the key lies within its keyboard view (not on a page scrolled away). */
  private static boolean onScreen(View key) {
    float[] point = pointIn(key);
    View keyboardView = keyboardViewOf(key);
    return point[0] >= 0 && point[0] < keyboardView.getWidth()
        && point[1] >= 0 && point[1] < keyboardView.getHeight();
  }

  /** The key on screen whose label reads the text. */
  static View keyLabelled(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof SoftKeyView && onScreen(view)) {
      View label = view.findViewById(R.id.label);
      if (label instanceof TextView && text.equals(((TextView) label).getText().toString())) {
        return view;
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View key = keyLabelled(group.getChildAt(i), text);
        if (key != null) {
          return key;
        }
      }
    }
    return null;
  }
}
