/*
 * Builds and updates the voice input panel. The constructor reads microphone level bounds from
 * secure settings and loads seven level images. It also inflates the layout, wires the buttons and
 * restores the language choice from preferences. showInitializing, showListening, showError and
 * drawWaveform each set isListening and then call updateState. updateState switches between a
 * content area (main image and language toggle) and a working area (progress and waveform).
 * showListening posts levelUpdater on rootView after 50 ms; the public fields level, levelIndex,
 * levelDrawables and the mic bounds are state that other classes can read and write.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.voice;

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
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import unnamed.LevelUpdater;
import unnamed.LanguageChoiceClickListener;
import unnamed.VoiceButtonClickListener;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.RDrawable;
import unnamed.RId;
import unnamed.RLayout;
import unnamed.RString;

/**
 * RecognitionView 的视图部分，负责 UI 的更新。
 */
public final class RecognitionViewFactory {
    public View rootView;
    /**
     * Falls back to 15 when the secure setting is absent; maxMicLevel falls back to 30.
     */
    public final float minMicLevel;
    public final float maxMicLevel;
    /**
     * Holds seven drawables, indexed 0 to 6; showListening starts on index 0.
     */
    public final List levelDrawables;
    private final Drawable micSlashDrawable;
    private TextView voiceButton;
    private TextView headTextView;
    public ImageView chooseCnView;
    public ImageView chooseEnView;
    /**
     * Set from the preference, which defaults to true; it also decides which language icon is
     * shown.
     */
    public boolean chineseSelected;
    private ViewGroup contentContainer;
    public ImageView mainImage;
    /**
     * True only between showListening and the next call to another show method or drawWaveform.
     */
    public boolean isListening;
    private ImageView workWave;
    private View progressView;
    public float level = 0.0F;
    public int levelIndex = 0;
    public Runnable levelUpdater = new LevelUpdater(this);
    public final Preferences preferences;
    private final Drawable cautionDrawable;
    private final Context context;
    public final RecognitionViewFactory$RecognitionUiListener uiListener;

    public RecognitionViewFactory(Context context, RecognitionViewFactory$RecognitionUiListener viewListener, ViewGroup bodyParentView) {
        ContentResolver resolver = context.getContentResolver();
        // 最小的拾音音量及最大拾音音量
        minMicLevel = Settings.Secure.getFloat(resolver,
                "latin_ime_min_microphone_level", 15.0F);
        maxMicLevel = Settings.Secure.getFloat(resolver,
                "latin_ime_max_microphone_level", 30.0F);
        // 拾音音量的多个级别，作为多张图片表示进去
        Resources resources = context.getResources();
        levelDrawables = new ArrayList();
        levelDrawables.add(resources.getDrawable(RDrawable.ic_mic_speak_level0));
        levelDrawables.add(resources.getDrawable(RDrawable.ic_mic_speak_level1));
        levelDrawables.add(resources.getDrawable(RDrawable.ic_mic_speak_level2));
        levelDrawables.add(resources.getDrawable(RDrawable.ic_mic_speak_level3));
        levelDrawables.add(resources.getDrawable(RDrawable.ic_mic_speak_level4));
        levelDrawables.add(resources.getDrawable(RDrawable.ic_mic_speak_level5));
        levelDrawables.add(resources.getDrawable(RDrawable.ic_mic_speak_level6));
        micSlashDrawable = resources.getDrawable(RDrawable.ic_mic_slash);
        cautionDrawable = resources.getDrawable(RDrawable.ic_caution);

        this.context = context;
        preferences = Preferences.getInstance(this.context);
        uiListener = viewListener;

        // Inflated with attachToRoot false, so bodyParentView supplies layout params only; the
        // caller adds rootView to a parent itself.
        rootView = LayoutInflater.from(this.context).inflate(RLayout.keyboard_voice, bodyParentView, false);

        contentContainer = (ViewGroup) rootView.findViewById(RId.image_content);
        workWave = (ImageView) rootView.findViewById(RId.work_wave);
        progressView = rootView.findViewById(RId.voice_progress);

        mainImage = (ImageView) rootView.findViewById(RId.voice_main_image);

        voiceButton = (TextView) rootView.findViewById(RId.voice_button);
        voiceButton.setOnClickListener(new VoiceButtonClickListener(this));

        headTextView = (TextView) rootView.findViewById(RId.voice_head_text_view);

        // One listener serves both icons, so a tap on either one reaches the same handler.
        LanguageChoiceClickListener languageListener = new LanguageChoiceClickListener(this);
        chooseCnView = (ImageView) rootView.findViewById(RId.voice_choose_cn);
        chooseCnView.setOnClickListener(languageListener);
        chooseEnView = (ImageView) rootView.findViewById(RId.voice_choose_en);
        chooseEnView.setOnClickListener(languageListener);
        chineseSelected = preferences.getBoolean("voice_recognition_lang_cn", true);
        // Exactly one of the two icons is visible, and it shows the current language.
        chooseCnView.setVisibility(chineseSelected ? View.VISIBLE : View.GONE);
        chooseEnView.setVisibility(chineseSelected ? View.GONE : View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }

    public boolean isChineseLanguage() {
        return chineseSelected;
    }

    public void showInitializing() {
        isListening = false;
        CharSequence headText = context.getText(RString.voice_initializing);
        CharSequence buttonText = context.getText(android.R.string.cancel);
        // The mic-slash image appears while initializing; listening is true, so the language icon
        // stays shown.
        updateState(false, true, headText, micSlashDrawable, buttonText);
    }

    public void showListening() {
        isListening = true;
        CharSequence headText = context.getText(RString.voice_listening);
        CharSequence buttonText = context.getText(android.R.string.cancel);
        updateState(false, true, headText, (Drawable) levelDrawables.get(0), buttonText);
        // Posted after the state has switched to listening with the level-0 image.
        rootView.postDelayed(levelUpdater, 50L);
    }

    public void setLevel(float level) {
        this.level = level;
    }

    /**
     * Codes 2 to 7 each map to one message, and any other code gets the generic error. Code 1
     * depends on retryable: true shows the network error, false shows voice_too_much. listening is
     * false here, so both language icons are hidden, and the button reads OK.
     */
    public void showError(int errorCode, boolean retryable) {
        isListening = false;
        Context ctx = context;
        String str;
        switch (errorCode) {
            case 1:
                if (retryable) {
                    str = ctx.getString(RString.voice_network_error);
                } else {
                    str = ctx.getString(RString.voice_too_much);
                }
                break;
            case 2:
                str = ctx.getString(RString.voice_network_error);
                break;
            case 3:
                str = ctx.getString(RString.voice_audio_error);
                break;
            case 4:
                str = ctx.getString(RString.voice_server_error);
                break;
            case 5:
                str = ctx.getString(RString.voice_not_installed);
                break;
            case 6:
                str = ctx.getString(RString.voice_speech_timeout);
                break;
            case 7:
                str = ctx.getString(RString.voice_no_match);
                break;
            default:
                str = ctx.getString(RString.voice_error);
        }
        CharSequence buttonText = context.getText(android.R.string.ok);
        updateState(false, false, str, cautionDrawable, buttonText);
    }

    public void drawWaveform(ByteArrayOutputStream outputStream, int start, int end) {
        isListening = false;
        updateState(true, true, context.getText(RString.voice_working), null, context.getText(android.R.string.cancel));

        // The buffer is read as 16-bit samples in native byte order. start and end are byte
        // offsets, and halving them gives sample indices: for example, end 16000 bytes becomes
        // sample 8000.
        ByteBuffer byteBuffer = ByteBuffer.wrap(outputStream.toByteArray());
        ShortBuffer shortBuffer = byteBuffer.order(ByteOrder.nativeOrder()).asShortBuffer();
        start /= 2;
        end /= 2;

        // Width comes from workWave's parent and height from workWave itself. Before layout either
        // can be 0; in that case the working state is still shown, but no waveform is drawn.
        int width = ((View) workWave.getParent()).getWidth();
        int height = workWave.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(144);
        paint.setPathEffect(new CornerPathEffect(3.0F));

        int limit = shortBuffer.remaining();
        // end 0 means the whole buffer; otherwise the end is clamped to the samples available.
        int minLength = end == 0 ? limit : Math.min(end, limit);

        // Drawing starts 2000 samples before start, clamped at 0, so a call with start 0 draws
        // from the first sample.
        int offset = start - 2000;
        if (offset < 0) {
            offset = 0;
        }

        // Each step averages 200 samples. For example, 8000 samples give 40 steps, and a width of
        // 400 gives a step length of 10.
        int stepCount = (minLength - offset) / 200;
        float stepLength = 1.0F * width / stepCount;
        // height / 2 是中间，然后减点，看起来中间再空一点
        int amplitude = height / 2 - 8;
        Path wavePath = new Path();
        canvas.translate(0.0F, amplitude);
        wavePath.moveTo(0.0F, 0.0F);
        float x = 0.0F;

        for (int i = 0; i < stepCount; i++) {
            int subOffset = offset + i * 200;
            int amplitudeVolume = averageAmplitude(shortBuffer, subOffset, 200);
            // Multiplying by 1/65536 scales the average magnitude to a fraction of height. An
            // average of 8192 at height 100 gives 12.5, which is below the cap of 42 (100/2 - 8),
            // so it is kept.
            float normalAmplitude = amplitudeVolume * height * 0.00015258789F;
            float limitAmplitude = Math.min(amplitude, normalAmplitude);
            // 波形每两条线高低位相间
            float y = limitAmplitude * ((i & 0x1) == 0 ? -1 : 1);
            wavePath.lineTo(x, y);
            x += stepLength;
            wavePath.lineTo(x, y);
        }

        if (stepLength > 4.0F) {
            paint.setStrokeWidth(3.0F);
        } else {
            // Short steps get a thinner line, floor(stepLength - 0.05) with a minimum of 1. A step
            // of 2.5 gives 2, and a step of 1.0 gives 1.
            paint.setStrokeWidth(Math.max(1, (int) (stepLength - 0.05)));
        }

        canvas.drawPath(wavePath, paint);
        workWave.setImageBitmap(bitmap);
        workWave.setVisibility(View.VISIBLE);
    }

    /**
     * In working mode only the progress view, the waveform and the content area are switched, and
     * image and listening are ignored. Otherwise the content area shows image (null clears it),
     * and a language icon appears only when listening is true. Both texts are set in every case.
     */
    private void updateState(boolean working, boolean listening, CharSequence headText, Drawable image, CharSequence buttonText) {
        if (working) {
            progressView.setVisibility(View.VISIBLE);
            workWave.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        } else {
            progressView.setVisibility(View.GONE);
            workWave.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            mainImage.setImageDrawable(image);

            chooseCnView.setVisibility((listening && chineseSelected) ? View.VISIBLE : View.GONE);
            chooseEnView.setVisibility((listening && !chineseSelected) ? View.VISIBLE : View.GONE);
        }

        headTextView.setText(headText);
        voiceButton.setText(buttonText);
    }

    /**
     * Absolute get(i) leaves the buffer position unchanged. The sum of 200 magnitudes of at most
     * 32768 fits in an int, and the result is truncated by integer division.
     */
    private static int averageAmplitude(ShortBuffer shortBuffer, int offset, int step) {
        int limit = offset + step;
        int amplitude = 0;
        for (int i = offset; i < limit; i++) {
            amplitude += Math.abs(shortBuffer.get(i));
        }

        return amplitude / step;
    }

    public void setButtonsEnabled(boolean enabled) {
        // Each view is checked for null before it is toggled.
        if (voiceButton != null)
            voiceButton.setEnabled(enabled);
        if (chooseCnView != null)
            chooseCnView.setEnabled(enabled);
        if (chooseEnView != null)
            chooseEnView.setEnabled(enabled);
    }
}
