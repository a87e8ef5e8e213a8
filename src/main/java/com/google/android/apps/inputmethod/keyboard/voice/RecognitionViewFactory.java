/*
 * Builds and drives the voice recognition panel. The constructor reads mic-level bounds from
 * settings, loads the level, mic-slash and caution images and inflates the layout once. Callers
 * move it between initializing, listening, working and error states. Each state goes through
 * updateView, which switches between the waveform area and the image area and sets the heading and
 * button text. The language choice is stored in preferences, and only the chooser image for the
 * current language is shown.
 */
package com.google.android.apps.inputmethod.keyboard.voice;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Preferences;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * This class creates a RecognitionView which displays the status of voice recognition and result.
 *
 */
public class RecognitionViewFactory {

  /**
   * Preference key for the language choice, where true means Chinese and is the default when
   * unset.
   */
  private static final String PRFERENCE_RECOGNITION_LANG = "voice_recognition_lang_cn";

  private final Context context;
  private final Preferences preferences;
  final RecognitionUiListener listener;

  View rootView;
  ImageView mainImage;
  private TextView headTextView;
  private ViewGroup imageContent;
  private ImageView chooseEnView;
  private ImageView chooseCnView;
  private boolean isRecognizeCn;
  /**
   * Only showListening sets this to true, and each other show method resets it to false.
   */
  boolean isListening;

  private ImageView waveView;
  private View progressView;

  private TextView buttonView;
  /**
   * Seven level images, indexes 0 to 6, and showListening starts at index 0.
   */
  final List levelDrawables;
  private final Drawable micSlashDrawable;
  private final Drawable cautionDrawable;

  final float minMicLevel;
  final float maxMicLevel;
  float volumeLevel = 0;
  int waveStep = 0;

  Runnable waveRunnable = new WaveRunnable(this);

  public RecognitionViewFactory(Context context,
                                RecognitionUiListener listener) {
    this.context = context;
    preferences = Preferences.get(context);
    this.listener = listener;

    ContentResolver contentResolver = context.getContentResolver();
    // Mic-level bounds come from named settings, with fallbacks of 15 and 30.
    minMicLevel = SettingsUtil.getSettingsFloat(contentResolver,
        "latin_ime_min_microphone_level",
        15.0f);
    maxMicLevel = SettingsUtil.getSettingsFloat(contentResolver,
        "latin_ime_max_microphone_level",
        30.0f);

    Resources resources = context.getResources();
    levelDrawables = new ArrayList();
    levelDrawables.add(resources.getDrawable(R.drawable.speak_now_level0));
    levelDrawables.add(resources.getDrawable(R.drawable.speak_now_level1));
    levelDrawables.add(resources.getDrawable(R.drawable.speak_now_level2));
    levelDrawables.add(resources.getDrawable(R.drawable.speak_now_level3));
    levelDrawables.add(resources.getDrawable(R.drawable.speak_now_level4));
    levelDrawables.add(resources.getDrawable(R.drawable.speak_now_level5));
    levelDrawables.add(resources.getDrawable(R.drawable.speak_now_level6));
    micSlashDrawable = resources.getDrawable(R.drawable.mic_slash);
    cautionDrawable = resources.getDrawable(R.drawable.voice_caution);

    initViews();
  }

  private void initViews() {
    LayoutInflater inflater = ((LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));

    // Inflated with no parent, so the caller attaches it through getView.
    rootView = inflater.inflate(R.layout.voice_recognition_view, null);

    imageContent = (ViewGroup) rootView.findViewById(R.id.image_content);
    waveView = (ImageView) rootView.findViewById(R.id.work_wave);
    progressView = rootView.findViewById(R.id.voice_progress);
    mainImage = (ImageView) rootView.findViewById(R.id.voice_main_image);
    buttonView = (TextView) rootView.findViewById(R.id.voice_button);
    buttonView.setOnClickListener(new CancelClickListener(this));
    headTextView = (TextView) rootView.findViewById(R.id.voice_head_text_view);

    LanguageClickListener languageClickListener = new LanguageClickListener(this);
    chooseCnView = (ImageView) rootView.findViewById(R.id.voice_choose_cn);
    chooseCnView.setOnClickListener(languageClickListener);

    chooseEnView = (ImageView) rootView.findViewById(R.id.voice_choose_en);
    chooseEnView.setOnClickListener(languageClickListener);

    // Exactly one chooser image is visible, and it reflects the saved language.
    isRecognizeCn = preferences.getBoolean(PRFERENCE_RECOGNITION_LANG, true);
    chooseCnView.setVisibility(isRecognizeCn ? View.VISIBLE : View.GONE);
    chooseEnView.setVisibility(isRecognizeCn ? View.GONE : View.VISIBLE);
  }

  final void toggleLanguage() {
    isRecognizeCn = !isRecognizeCn;
    chooseCnView.setVisibility(isRecognizeCn ? View.VISIBLE : View.GONE);
    chooseEnView.setVisibility(isRecognizeCn ? View.GONE : View.VISIBLE);
    // Saving the flag lets the next instance restore the same language in initViews.
    preferences.putBoolean(PRFERENCE_RECOGNITION_LANG, isRecognizeCn);
  }

  public View getView() {
    return rootView;
  }

  public boolean isRecognizeCn() {
    return isRecognizeCn;
  }

  public void showInitializing() {
    isListening = false;
    CharSequence text = context.getText(R.string.voice_initializing);
    CharSequence buttonText = context.getText(android.R.string.cancel);
    // Image mode with the mic-slash image, an enabled cancel button and the chooser for the
    // current language.
    updateView(false, true, text, micSlashDrawable, buttonText);
  }

  public void showListening() {
    isListening = true;
    CharSequence text = context.getText(R.string.voice_listening);
    CharSequence buttonText = context.getText(android.R.string.cancel);
    updateView(false, true, text, (Drawable) levelDrawables.get(0), buttonText);
    // The first wave update runs 50 ms later on the root view's message queue.
    rootView.postDelayed(waveRunnable, 50);
  }

  public void updateVoiceMeter(float rmsdB) {
    // Only stores the level and triggers no redraw.
    volumeLevel = rmsdB;
  }

  public void showError(int errorId, boolean proxyAvailable) {
    isListening = false;
    showMessage(context.getString(getErrorMessageId(errorId, proxyAvailable)));
  }

  /**
   * Show a message centered on mic.
   */
  private void showMessage(String message) {
    CharSequence buttonText = context.getText(android.R.string.ok);
    // Passing false for buttonEnabled hides both chooser images while the error is shown.
    updateView(false, false, message, cautionDrawable, buttonText);
  }

  private int getErrorMessageId(int errorId, boolean proxyAvailable) {
    switch (errorId) {
      case 1:
        // Code 1 maps to the network error when a proxy is available and otherwise to the "too
        // much" message. Codes 2 to 7 each have their own string, and any other code gets the
        // generic error.
        return proxyAvailable ? R.string.voice_network_error : R.string.voice_too_much;

      case 2:
        return R.string.voice_network_error;

      case 3:
        return R.string.voice_audio_error;

      case 4:
        return R.string.voice_server_error;

      case 5:
        return R.string.voice_not_installed;

      case 6:
        return R.string.voice_speech_timeout;

      case 7:
        return R.string.voice_no_match;

      default:
        return R.string.voice_error;
    }
  }

  public void showWorking(ByteArrayOutputStream waveBuffer, int speechStart, int speechEnd) {
    isListening = false;
    CharSequence text = context.getText(R.string.voice_working);
    CharSequence buttonText = context.getText(android.R.string.cancel);
    updateView(true, true, text, null, buttonText);
    // The bytes are read as native-order 16-bit samples, so byte offsets are halved into sample
    // indexes. For example, speechStart 4000 becomes sample 2000.
    drawWaveform(ByteBuffer.wrap(waveBuffer.toByteArray()).order(ByteOrder.nativeOrder())
        .asShortBuffer(), speechStart / 2, speechEnd / 2);
  }

  /**
   * Update the recognition view.
   */
  private void updateView(boolean showWave, boolean buttonEnabled, CharSequence text,
      Drawable image, CharSequence buttonText) {
    if (showWave) {
      progressView.setVisibility(View.VISIBLE);
      waveView.setVisibility(View.VISIBLE);
      // In waveform mode the image area is hidden, and the chooser visibilities stay as they were.
      imageContent.setVisibility(View.GONE);
    } else {
      progressView.setVisibility(View.GONE);
      waveView.setVisibility(View.GONE);
      imageContent.setVisibility(View.VISIBLE);

      mainImage.setImageDrawable(image);

      // A chooser is shown only while the button is enabled, and only the one that matches the
      // current language.
      if (buttonEnabled && isRecognizeCn) {
        chooseCnView.setVisibility(View.VISIBLE);
      } else {
        chooseCnView.setVisibility(View.GONE);
      }

      if (buttonEnabled && !isRecognizeCn) {
        chooseEnView.setVisibility(View.VISIBLE);
      } else {
        chooseEnView.setVisibility(View.GONE);
      }
    }

    headTextView.setText(text);
    buttonView.setText(buttonText);
  }

  /**
   * This method computes the average absolute amplitude of one window of the audio data in
   * waveBuffer.
   *
   * @param waveBuffer Buffer containing audio data.
   * @param start Index of first short in waveBuffer to analyze.
   * @param windowSize Number of shorts in the window to be analyzed.
   * @param windowIndex Index of window to analyze among all the windows in the waveBuffer.
   */
  private static int averageAmplitude(ShortBuffer waveBuffer,
      final int start, final int windowIndex, final int windowSize) {
    int average = 0;
    // Sums absolute sample values from start + windowIndex * windowSize, then divides by the
    // window size. For example, start 1000, window 3 and size 200 read samples 1600 to 1799. At
    // most 200 * 32768 fits in an int.
    int offset = start + windowIndex * windowSize;
    for (int i = offset; i < offset + windowSize; i++) {
      average += Math.abs(waveBuffer.get(i));
    }
    average /= windowSize;
    return average;
  }

  /**
   * This method renders a waveform based on the audio data in waveBuffer.
   * @param waveBuffer The waveform will be rendered based on this buffer containing PCM shorts.
   * @param start The offset of the first short in waveBuffer to be analyzed.
   * @param end The offset of the last short in waveBuffer to be analyzed. If end is 0, analyze the
   *            entire buffer.
   */
  private void drawWaveform(ShortBuffer waveBuffer, int start, final int end) {
    View parent = (View) waveView.getParent();
    final int width = parent.getWidth();
    final int height = waveView.getHeight();
    // Width comes from the parent and height from the wave view. Before layout either can be 0,
    // and then nothing is drawn.
    if (width <= 0 || height <= 0) {
      return;
    }
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);

    Paint paint = new Paint();
    paint.setColor(0xffffffff);
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setAlpha(0x90);
    paint.setPathEffect(new CornerPathEffect(3));

    final int bufferSize = waveBuffer.remaining();
    // An end of 0 means the whole buffer, and any other end is capped at the buffer size.
    final int last = end == 0 ? bufferSize : Math.min(end, bufferSize);

    // Backs up 2000 samples before the speech start to show some lead-in, not going below 0.
    start -= 2000;
    if (start < 0) {
      start = 0;
    }

    final int windowSize = 200;
    // Counts only whole 200-sample windows and drops a trailing partial one. For example, samples
    // 0 to 10100 give 50 windows.
    final int numberOfWindows = (last - start) / windowSize;

    // With a width of 500 px and 50 windows, each column is 10 px wide.
    final float columnWidth = 1.0f * width / numberOfWindows;
    final float initialPadding = 0;
    final int baseLine = height / 2 - 8;
    Path path = new Path();
    // The baseline sits 8 px above the vertical centre, and translating makes y = 0 lie on it.
    canvas.translate(0.0f, baseLine);
    float x = initialPadding;
    float y = 0;
    path.moveTo(x, y);
    for (int window = 0; window < numberOfWindows; window++) {
      // A tenth of the 16-bit range spans the whole view height.
      y = Math.min(baseLine, averageAmplitude(waveBuffer, start, window, windowSize)
          * height * 0.00015258789f);
      // Even windows are negated so that they rise above the baseline. With a height of 100, an
      // average of 3277 gives about 50, which is clamped to the baseline 42 and then negated.
      y *= (window & 1) == 0 ? -1 : 1;
      path.lineTo(x, y);
      x += columnWidth;
      // Two points at the same y give each window a flat top, producing a stepped outline.
      path.lineTo(x, y);
    }
    // Wide columns use a 3 px stroke. Otherwise the width is the column width minus 0.05,
    // truncated, with a minimum of 1, so 2.5 gives 2 and 0.8 gives 1.
    if (columnWidth > 4.0f) {
      paint.setStrokeWidth(3.0f);
    } else {
      paint.setStrokeWidth((float) Math.max(1, (int) (columnWidth - 0.05)));
    }
    canvas.drawPath(path, paint);
    // A new bitmap replaces the previous waveform on each call.
    waveView.setImageBitmap(bitmap);
    waveView.setVisibility(View.VISIBLE);
  }

  public void setEnabled(boolean enabled) {
    if (buttonView != null) {
      // Enables or disables the button and both chooser images together.
      buttonView.setEnabled(enabled);
    }
    if (chooseCnView != null) {
      chooseCnView.setEnabled(enabled);
    }
    if (chooseEnView != null) {
      chooseEnView.setEnabled(enabled);
    }
  }

}
