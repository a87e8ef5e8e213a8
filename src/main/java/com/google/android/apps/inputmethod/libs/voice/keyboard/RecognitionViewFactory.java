/*
 * Builds the voice recognition panel from one layout and switches its children between ready,
 * listening, error and recorded-waveform states. Each state goes through updateViews, which picks
 * the waveform container or the content container and sets the title and cancel text. Listening
 * posts the levelUpdater runnable on the root view after 50 ms; setLevel only stores the latest
 * level, and the mic level bounds come from secure settings. The cancel text and the action button
 * get click listeners built with this factory, and much of its state and views are public fields.
 * drawWaveform renders recorded 16-bit audio into a bitmap as alternating bars of averaged
 * amplitude.
 */
package com.google.android.apps.inputmethod.libs.voice.keyboard;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.LevelUpdater;
import unnamed.VoiceCancelClickListener;
import unnamed.VoiceLanguageClickListener;

/**
 * A factory that produces various voice recognition views in response to state changes.
 */
public final class RecognitionViewFactory {

  private final Context context;
  public final Preferences preferences;
  public final RecognitionViewFactory$RecognitionUiListener uiListener;

  public View rootView;

  // Content container and children
  private ViewGroup contentContainer;
  public ImageView iconView;
  private android.widget.TextView titleView;
  /**
   * Set true only by startListening; the ready, error and waveform states set it false.
   */
  public boolean isRecognizing;
  /**
   * Read from the preference "voice_recognition_lang_prime", default true; picks the action button
   * background.
   */
  public boolean primeLanguage;
  public Button actionButton;
  /**
   * Expected to hold two entries indexed by primeLanguage; any other length leaves the button
   * background alone.
   */
  public int[] backgroundResources;

  // Progress container and children
  private View waveformContainer;
  private ImageView waveformView;
  private android.widget.TextView cancelText;

  // Current state
  public float minMicLevel;
  public float maxMicLevel;
  /**
   * Latest value passed to setLevel.
   */
  public float level = 0.0f;
  public int mode = 0;

  /**
   * Seven mic drawables in order; index 0 is shown when listening starts.
   */
  public final List micIcons;
  /**
   * Built with this factory and posted on the root view by startListening.
   */
  public Runnable levelUpdater = new LevelUpdater(this);
  private final Drawable idleIcon;
  private final Drawable errorIcon;

  /**
   * Creates a view factory.
   * @param buttonBackgrounds background resources of the action button. The first is used for
   *     the primary language and the second for the secondary one. If null, the background is
   *     not changed.
   */
  public RecognitionViewFactory(Context context, RecognitionViewFactory$RecognitionUiListener uiListener,
      ViewGroup inflateContainer, int[] buttonBackgrounds) {
    // The bounds default to 0 and 5 when the secure settings hold no value.
    ContentResolver contentResolver = context.getContentResolver();
    this.minMicLevel = Settings.Secure.getFloat(contentResolver,
        "latin_ime_min_microphone_level", 0.0f);
    this.maxMicLevel = Settings.Secure.getFloat(contentResolver,
        "latin_ime_max_microphone_level", 5.0f);

    Resources resources = context.getResources();

    this.micIcons = new ArrayList();
    micIcons.add(resources.getDrawable(R.drawable.mic1));
    micIcons.add(resources.getDrawable(R.drawable.mic2));
    micIcons.add(resources.getDrawable(R.drawable.mic3));
    micIcons.add(resources.getDrawable(R.drawable.mic4));
    micIcons.add(resources.getDrawable(R.drawable.mic5));
    micIcons.add(resources.getDrawable(R.drawable.mic6));
    micIcons.add(resources.getDrawable(R.drawable.mic7));

    this.idleIcon = resources.getDrawable(R.drawable.ic_mic_blank);
    this.errorIcon = resources.getDrawable(R.drawable.ic_mic_keyboard_blank);

    // Inflate the voice recognition view.
    this.context = context;

    this.preferences = Preferences.getInstance(context);

    this.uiListener = uiListener;
    this.rootView = LayoutInflater.from(this.context).inflate(
        R.layout.voice_recognition_base_layout, inflateContainer, false);

    // Content
    this.contentContainer = (ViewGroup)rootView.findViewById(
        R.id.voice_recognition_content_container);
    this.waveformView = (ImageView) rootView.findViewById(R.id.voice_recognition_waveform_view);
    this.waveformContainer = rootView.findViewById(R.id.voice_recognition_waveform_container);
    this.iconView = (ImageView) rootView.findViewById(R.id.voice_recognition_icon_view);
    this.cancelText = (android.widget.TextView) rootView.findViewById(
        R.id.voice_recognition_cancel);
    cancelText.setOnClickListener(new VoiceCancelClickListener(this));
    this.titleView = (android.widget.TextView) rootView.findViewById(
        R.id.voice_recognition_title);

    VoiceLanguageClickListener acl = new VoiceLanguageClickListener(this);
    primeLanguage = preferences.getBoolean(
        "voice_recognition_lang_prime", true);
    this.backgroundResources = buttonBackgrounds;
    this.actionButton = (Button) rootView.findViewById(R.id.voice_recognition_action_button);
    actionButton.setOnClickListener(acl);
    // For example, with primeLanguage true the first resource is used, and a null or one-entry
    // array keeps the layout's background.
    if (backgroundResources != null && backgroundResources.length == 2) {
      actionButton.setBackgroundResource(backgroundResources[primeLanguage ? 0 : 1]);
    }
  }

  /**
   * Returns the root view created by this factory.
   */
  public View getView() {
    return rootView;
  }

  /**
   * Returns whether the currently recorded language is the prime language.
   */
  public boolean isLanguagePrimed() {
    return primeLanguage;
  }

  /**
   * Show the "Ready" view.
   */
  public void showIdle() {
    isRecognizing = false;
    CharSequence titleText = context.getText(R.string.voice_ready);
    CharSequence cancelText = context.getText(android.R.string.cancel);
    // Ready state: content container shown with the idle icon and the action button visible.
    updateViews(false, true, titleText, idleIcon, cancelText);
  }

  /**
   * Show the "Listening..." view.
   */
  public void startListening() {
    isRecognizing = true;
    CharSequence titleText = context.getText(R.string.voice_listening);
    CharSequence cancelText = context.getText(android.R.string.cancel);
    // Starts on the first mic frame; the title switches to the listening text.
    updateViews(false, true, titleText, (Drawable) micIcons.get(0), cancelText);
    // Update icon animation
    rootView.postDelayed(levelUpdater, 50 /* delay */);
  }

  /**
   * Updates the current microphone level.
   */
  public void setLevel(float currentLevel) {
    this.level = currentLevel;
  }

  /**
   * Update the view to an error state.
   * @param error error code selecting the message to show
   * @param retry selects the message variant for error code 1
   */
  public void showError(int error, boolean retry) {
    isRecognizing = false;
    String text;
    switch(error) {
      case 1:
        // Code 1 shows the network error message when retry is true, otherwise the too-much
        // message; codes 2 to 7 each map to one message, and any other code to the generic error.
        if (retry) {
          text = context.getString(R.string.voice_network_error);
        } else {
          text = context.getString(R.string.voice_too_much);
        }
        break;
      case 2:
        text = context.getString(R.string.voice_network_error);
        break;
      case 3:
        text = context.getString(R.string.voice_audio_error);
        break;
      case 4:
        text = context.getString(R.string.voice_server_error);
        break;
      case 5:
        text = context.getString(R.string.voice_not_installed);
        break;
      case 6:
        text = context.getString(R.string.voice_speech_timeout);
        break;
      case 7:
        text = context.getString(R.string.voice_no_match);
        break;
      default:
        text = context.getString(R.string.voice_error);
    }
    CharSequence cancelText = context.getText(android.R.string.ok); // "OK"
    // The error state hides the action button, shows the error icon and labels the cancel control
    // with the platform's OK string.
    updateViews(false, false, text, errorIcon, cancelText);
  }

  /**
   * Show the "Progress..." view and draw the waveform of the recorded audio.
   * @param buffer recorded 16-bit audio samples
   * @param startOffset byte offset around which drawing starts
   * @param improbableOffset byte offset at which drawing ends, or 0 for the whole buffer
   */
  public void drawWaveform(ByteArrayOutputStream buffer, int startOffset, int improbableOffset) {
    isRecognizing = false;
    CharSequence titleText = context.getText(R.string.voice_recording);
    CharSequence cancelText = context.getText(android.R.string.cancel);
    // The state switch happens before any drawing, so the waveform container shows even when no
    // bitmap is drawn below.
    updateViews(true, true, titleText, null, cancelText);
    // The bytes are read as 16-bit samples in the platform's native byte order.
    ShortBuffer shortBuffer = ByteBuffer.wrap(buffer.toByteArray())
        .order(ByteOrder.nativeOrder()).asShortBuffer();
    // Byte offsets become sample indices, e.g. byte 10000 becomes sample 5000.
    startOffset /= 2;
    improbableOffset /= 2;
    int width = ((View)waveformView.getParent()).getWidth();
    int height = waveformView.getHeight();
    // Drawing stops when the views are not laid out yet, since a bitmap needs a positive size.
    if (width <= 0 || height <= 0) {
      return;
    }
    Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas c = new Canvas(b);
    Paint p = new Paint();
    p.setColor(0xffffffff);
    p.setAntiAlias(true);
    p.setStyle(Paint.Style.STROKE);
    p.setAlpha(0x90);
    p.setPathEffect(new CornerPathEffect(3));
    int actualBufferSize = shortBuffer.remaining();
    // An improbableOffset of 0 means the whole buffer; otherwise drawing stops at the smaller of
    // it and the sample count.
    int bufferSize = improbableOffset == 0 ? actualBufferSize
        : Math.min(improbableOffset, actualBufferSize);
    // Drawing begins 2000 samples before startOffset, clamped at 0. For example, startOffset 5000
    // gives 3000; with 11000 samples that is (11000 - 3000) / 200 = 40 bars, and a width of 400
    // gives bars 10 px wide.
    int startDrawing = startOffset - 2000;
    if (startDrawing < 0) startDrawing = 0;
    int numberOfSamplesToDraw = (bufferSize - startDrawing)  / 200;
    float sampleWidth = (float) width / (float) numberOfSamplesToDraw;
    int halfHeight = height/2 - 8; // fudge for the baseline.
    Path path = new Path();
    // The canvas origin moves to halfHeight, so y 0 is the baseline; even bars go up and odd ones
    // down.
    c.translate(0,halfHeight);
    path.moveTo(0, 0);
    float x = 0;
    for (int i = 0; i < numberOfSamplesToDraw; i++) {
      // Bar height is the view height times the average absolute amplitude of the bar's 200
      // samples times a fixed scale factor, clipped to halfHeight.
      float nextHeight = height * averageAmplitude(shortBuffer, startDrawing, i, 200) * 0.00015258789f;
      if (nextHeight > halfHeight) nextHeight = halfHeight; // clip
      int sign = ((i & 1) == 0) ? -1 : 1; // alternate
      // Two lineTo calls draw a flat top sampleWidth wide, joined to the next bar by a vertical
      // step.
      path.lineTo(x, sign * nextHeight);
      x += sampleWidth;
      path.lineTo(x, sign * nextHeight);
    }
    // Bars wider than 4 px get a stroke of 3; narrower ones get their width minus a little,
    // truncated, at least 1, e.g. 2.5 gives 2 and 0.8 gives 1.
    if (sampleWidth > 4) {
      p.setStrokeWidth(3);
    } else {
      p.setStrokeWidth(Math.max(1, (int)(sampleWidth - 0.05)));
    }
    c.drawPath(path , p);
    waveformView.setImageBitmap(b);
    waveformView.setVisibility(View.VISIBLE);
  }

  /**
   * Update all child views with the provided contents.
   */
  private void updateViews(boolean showWaveform, boolean showActionButton,
      CharSequence title, Drawable icon, CharSequence cancelText) {
    // In waveform mode the icon and the action button keep whatever they showed before; only the
    // containers switch.
    if (showWaveform) {
      waveformContainer.setVisibility(View.VISIBLE);
      waveformView.setVisibility(View.VISIBLE);
      contentContainer.setVisibility(View.GONE);
    } else {
      waveformContainer.setVisibility(View.GONE);
      waveformView.setVisibility(View.GONE);
      contentContainer.setVisibility(View.VISIBLE);
      iconView.setImageDrawable(icon);
      actionButton.setVisibility(showActionButton ? View.VISIBLE : View.GONE);
    }
    titleView.setText(title);
    this.cancelText.setText(cancelText);
  }

  /**
   * Mean absolute value of j samples starting at start + i*j, truncated by integer division; e.g.
   * samples alternating 100 and -300 give 200. With j of 200 the sum is at most 200 × 32768, which
   * fits in an int.
   */
  private static int averageAmplitude(ShortBuffer buf, int start, int i, int j) {
    int sum = 0;
    start = start + i*j;
    int end = start + j;
    for (int k = start; k < end; k++) {
      sum += Math.abs(buf.get(k));
    }
    return sum/j;
  }

  /**
   * Handles changing the status of the cancel and action buttons which allow the user to exit
   * or manipulate the UI.
   */
  public void setButtonsEnabled(boolean enabled) {
    // Enabling or disabling both controls together lets the caller block exit and language changes
    // at once.
    if (cancelText != null) {
      cancelText.setEnabled(enabled);
    }
    if (actionButton != null) {
      actionButton.setEnabled(enabled);
    }
  }
}
