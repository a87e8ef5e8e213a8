package com.google.android.apps.inputmethod.libs.voice.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecognitionViewFactoryTest {

  private static final RecognitionViewFactory$RecognitionUiListener NO_LISTENER =
      new RecognitionViewFactory$RecognitionUiListener() {
        @Override
        public void onCloseView() {}

        @Override
        public void onChangeRecognitionLanguage() {}
      };

  @Test
  public void listeningViewFollowsTheMicrophoneLevelUntilIdle() {
    Context context = RuntimeEnvironment.getApplication();
    RecognitionViewFactory factory = new RecognitionViewFactory(context, NO_LISTENER, null, null);
    TextView title = factory.getView().findViewById(R.id.voice_recognition_title);
    // The view shows in a window, where its posted updates run.
    Robolectric.buildActivity(Activity.class).setup().get().setContentView(factory.getView());

    factory.startListening();
    assertEquals(context.getText(R.string.voice_listening).toString(), title.getText().toString());
    factory.setLevel(factory.maxMicLevel);
    ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
    assertSame(factory.micIcons.get(factory.micIcons.size() - 1),
        factory.iconView.getDrawable());

    factory.showIdle();
    assertEquals(context.getText(R.string.voice_ready).toString(), title.getText().toString());
  }
}
