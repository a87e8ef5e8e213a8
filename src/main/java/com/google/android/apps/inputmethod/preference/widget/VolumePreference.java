/*
 * Stores the key click volume as a float fraction, which is persisted with persistFloat and mapped
 * linearly onto the seek bar range from getMaxProgress. The summary shows the fraction as a
 * rounded percentage. Each thumb movement plays the standard keypress sound at the chosen level. A
 * confirmed close persists the new fraction if the change listener accepts it.
 */
package com.google.android.apps.inputmethod.preference.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A preference for selecting the keyboard click volume.
 */
public class VolumePreference extends SeekBarDialogPreference {
    /**
     * Taken from the context's system services in both constructors; used only to play the preview
     * click.
     */
    private AudioManager audioManager;

    public VolumePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAudioManager(context);
    }

    public VolumePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAudioManager(context);
    }

    private void initAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private void saveVolume(float volume) {
        persistFloat(volume);
        // Example: 0.3f * 100 rounds to 30, shown as "30%".
        int volumeInt = Math.round(volume * 100);
        setSummary(String.valueOf(volumeInt) + '%');
    }

    protected int convertValueToProgress(Object value) {
        // Unboxes a Float; with max 100, a value of 0.3 gives progress 30.
        return Math.round((float) value * getMaxProgress());
    }

    @Override
    protected Object convertProgressToValue(int progress) {
        // Float division keeps fractions; progress 50 of max 100 gives 0.5.
        return (float) progress / getMaxProgress();
    }

    @Override
    protected String convertProgressToDisplayValue(int progress) {
        // Integer arithmetic truncates: progress 33 of max 200 gives 3300 / 200 = 16, so "16%".
        // Multiplying before dividing keeps precision.
        int percentage = progress * 100 / getMaxProgress();
        return String.valueOf(percentage) + '%';
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // 0.3 is the volume used when nothing has been persisted; onGetDefaultValue and
        // onBindDialogView use the same number.
        float defaultVolume = 0.3f;
        float volume = restoreValue ? getPersistedFloat(defaultVolume) : (float) defaultValue;
        saveVolume(volume);
        // Updates both the summary and the thumb so they agree before the dialog is first shown.
        setProgress(convertValueToProgress(volume));
    }

    @Override
    protected Object onGetDefaultValue(TypedArray attributes, int index) {
        return attributes.getFloat(index, 0.3f);
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        // Re-reads the persisted value on every bind, so a drag that was cancelled earlier does
        // not carry over into the next dialog.
        setProgress(convertValueToProgress(getPersistedFloat(0.3f)));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Converted before positiveResult is checked, but saved only on a confirm that the
        // listener accepts.
        float newValue = (float) convertProgressToValue(getProgress());
        if (positiveResult) {
            if (callChangeListener(newValue)) {
                saveVolume(newValue);
            }
        }
    }

    @Override
    public void onAfterProgressChanged(int progress) {
        super.onAfterProgressChanged(progress);
        int effect = AudioManager.FX_KEYPRESS_STANDARD;
        float volume = (float) convertProgressToValue(progress);
        // Plays the standard keypress effect at the fraction for the new position, from 0 to 1, so
        // the user hears the level while dragging.
        audioManager.playSoundEffect(effect, volume);
    }
}
