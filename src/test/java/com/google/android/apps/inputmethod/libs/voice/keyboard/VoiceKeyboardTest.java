package com.google.android.apps.inputmethod.libs.voice.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Process;
import android.os.UserManager;
import android.speech.RecognitionService;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.pinyin.keyboard.PinyinVoiceKeyboard;
import com.google.android.inputmethod.pinyin.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PooledKeyEvent;

/**
 * The voice keyboard listens through the host's recognizer, commits the recognized text and shows
 * the recognizer's errors in its own words.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceKeyboardTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final List<Object> sent = new ArrayList<>();
  private final FrameLayout parent = new FrameLayout(context);
  private final IKeyboardDelegate delegate = (IKeyboardDelegate) Proxy.newProxyInstance(
      IKeyboardDelegate.class.getClassLoader(), new Class<?>[] {IKeyboardDelegate.class},
      (proxy, method, args) -> {
        switch (method.getName()) {
          case "dispatchSoftKeyEvent":
            sent.add(((PooledKeyEvent) args[0]).getKey().data);
            return null;
          case "getKeyboardViewParent":
            return parent;
          default:
            Class<?> type = method.getReturnType();
            if (type == boolean.class) {
              return false;
            }
            return type.isPrimitive() && type != void.class ? (Object) 0 : null;
        }
      });

  @Before
  public void setUp() {
    installRecognizer(context);
  }

  /** The host has a speech recognition service, and the voice notice was accepted before. */
  public static void installRecognizer(Context context) {
    ResolveInfo info = new ResolveInfo();
    info.serviceInfo = new ServiceInfo();
    info.serviceInfo.packageName = "com.google.android.voicesearch";
    info.serviceInfo.name = "com.google.android.voicesearch.GoogleRecognitionService";
    shadowOf(context.getPackageManager())
        .addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
    Preferences.getInstance(context).putBoolean("voice_legal_notice_accepted", true);
  }

  /** Half a second of audio that the recognizer stand-in recognizes as the text. */
  public static void speak(String text) throws IOException {
    File audio = File.createTempFile("speech", ".pcm");
    byte[] pcm = new byte[16000];
    for (int i = 0; i < pcm.length; i += 2) {
      pcm[i + 1] = (byte) ((i / 40) % 2 == 0 ? 40 : -40);
    }
    Files.write(audio.toPath(), pcm);
    System.setProperty("voice.audio", audio.getPath());
    System.setProperty("voice.text", text);
  }

  @After
  public void tearDown() {
    System.clearProperty("voice.audio");
    System.clearProperty("voice.text");
  }

  private PinyinVoiceKeyboard open() {
    PinyinVoiceKeyboard keyboard = new PinyinVoiceKeyboard();
    keyboard.initialize(context, delegate, null, null, null);
    keyboard.getBodyView();
    keyboard.onActivate(new EditorInfo(), null);
    ShadowLooper.idleMainLooper();
    return keyboard;
  }

  @Test
  public void spokenAudioCommitsTheRecognizedText() throws Exception {
    speak("你好");
    open();
    assertEquals(1, sent.size());
    assertEquals("你好", sent.get(0));
  }

  @Test
  public void aRestrictionThatAllowsVoiceStillListens() throws Exception {
    shadowOf(context.getSystemService(UserManager.class))
        .setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_CONFIG_WIFI, true);
    speak("你好");
    open();
    assertEquals(1, sent.size());
  }

  @Test
  public void silenceShowsTheTimeoutMessage() {
    PinyinVoiceKeyboard keyboard = open();
    assertTrue(sent.isEmpty());
    TextView title = keyboard.viewFactory.getView().findViewById(R.id.voice_recognition_title);
    assertEquals(context.getString(R.string.voice_speech_timeout), title.getText().toString());
    // The view takes the keyboard body's height, so it shows.
    assertTrue(keyboard.viewFactory.getView().getLayoutParams().height > 0);
  }
}
