package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.inputmethod.pinyin.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** A long press on the pinyin keyboard's comma key opens the voice keyboard of the running service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoiceInputTest {

  @After
  public void tearDown() {
    System.clearProperty("voice.audio");
    System.clearProperty("voice.text");
  }

  private static void settle(View inputView) throws InterruptedException {
    for (int i = 0; i < 20; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    inputView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
    Canvas canvas = new Canvas(Bitmap.createBitmap(
        inputView.getWidth(), Math.max(1, inputView.getHeight()), Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      inputView.draw(canvas);
    }
  }

  private static View shownKey(View view, int keyId) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view.getId() == keyId) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View key = shownKey(((ViewGroup) view).getChildAt(i), keyId);
        if (key != null) {
          return key;
        }
      }
    }
    return null;
  }

  @Test
  public void longPressOnCommaOpensTheVoiceKeyboardAndItsResultCommits() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The host has a speech recognition service, and the voice notice was accepted before.
    ResolveInfo info = new ResolveInfo();
    info.serviceInfo = new ServiceInfo();
    info.serviceInfo.packageName = "com.google.android.voicesearch";
    info.serviceInfo.name = "com.google.android.voicesearch.GoogleRecognitionService";
    shadowOf(context.getPackageManager())
        .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
    Preferences.getInstance(context).putBoolean("voice_legal_notice_accepted", true);
    File audio = File.createTempFile("speech", ".pcm");
    byte[] pcm = new byte[16000];
    for (int i = 0; i < pcm.length; i += 2) {
      pcm[i + 1] = (byte) ((i / 40) % 2 == 0 ? 40 : -40);
    }
    Files.write(audio.toPath(), pcm);
    System.setProperty("voice.audio", audio.getPath());
    System.setProperty("voice.text", "你好");

    StartCommand.Session session = StartCommand.open(context, StartCommand.findServiceClass(context));
    ReflectionHelpers.callInstanceMethod(session.service.getWindow(), "setToken",
        ReflectionHelpers.ClassParameter.from(IBinder.class, new Binder()));
    session.service.getWindow().show();
    settle(session.inputView);

    View key = shownKey(session.inputView, R.id.key_pos_3_1); // the comma key
    View keyboardView = key;
    while (!(keyboardView instanceof SoftKeyboardView)) {
      keyboardView = (View) keyboardView.getParent();
    }
    int[] keyAt = new int[2];
    int[] viewAt = new int[2];
    key.getLocationInWindow(keyAt);
    keyboardView.getLocationInWindow(viewAt);
    float x = keyAt[0] - viewAt[0] + key.getWidth() / 2f;
    float y = keyAt[1] - viewAt[1] + key.getHeight() / 2f;
    long time = SystemClock.uptimeMillis();
    keyboardView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    keyboardView.dispatchTouchEvent(
        MotionEvent.obtain(time, time + 1000, MotionEvent.ACTION_UP, x, y, 0));
    settle(session.inputView);

    assertEquals("你好", session.field.getText().toString());
  }
}
