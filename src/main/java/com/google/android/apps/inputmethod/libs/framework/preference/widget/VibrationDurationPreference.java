package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.Environment;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SeekBarPreferenceBase;

/**
 * A preference that implements an item on the Settings page for setting the length of vibration on
 * key press.
 */
public class VibrationDurationPreference extends SeekBarPreferenceBase {

  /**
   * Android system vibrator. Used to provide vibration feedback on a key press.
   */
  public Vibrator vibrator;

  /**
   * The system vibration duration.
   */
  public int systemDuration;

  public Context context;

  public VibrationDurationPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  public VibrationDurationPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize(context);
  }

  /**
   * Initialize the system vibrator member.
   *
   * @param context the context of this Preference
   */
  private void initialize(Context context) {
    this.context = context;
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    // Use device specific keypress duration as default value.
    systemDuration = Environment.getKeypressVibrationDuration(context);
    // The device-specific duration serves as the default.
    setDefaultValue(systemDuration);
  }

  @Override
  public final void onSeekBarProgressChanged(int value) {
    super.onSeekBarProgressChanged(value);
    // if vibration value is positive, vibrate the device
    if (vibrator != null && value > 0) {
      vibrator.vibrate(value);
    }
  }

  @Override
  protected final Object progressToValue(int value) {
    // Progress equals the duration in milliseconds.
    return value;
  }

  @Override
  protected final String getProgressText(int value) {
    return context.getString(R.string.duration_milliseconds,
        String.valueOf(value));
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    int value;
    if (!Preferences.getInstance(context).contains(getKey()) || !restoreValue) {
      value = (Integer) defaultValue;
    } else {
      value = readPersistedDuration();
    }

    setSummary(formatDuration(value));
    setSeekBarProgress(value);
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
    int value = readPersistedDuration();
    setSeekBarProgress(value);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    super.onClick(dialog, which);
    if (which == DialogInterface.BUTTON_NEUTRAL) {
      // The Default button removes the stored preference value.
      Preferences.getInstance(context).remove(getKey());
      setSummary(formatDuration(systemDuration));
    } else if (which == DialogInterface.BUTTON_POSITIVE) {
      int value = (Integer) progressToValue(getSeekBarProgress());
      if (callChangeListener(value)) {
        // Non-zero values are stored plus one.
        String valueStr = Integer.toString(
            value != 0 ? value + 1 : value);
        persistString(valueStr);
        setSummary(formatDuration(value));
      }
    }
  }

  /**
   * Format a displayable string for given duration value.
   */
  private String formatDuration(int value) {
    // A negative duration shows system-default text instead of milliseconds. The text variant
    // depends on signatureCheckEnabled.
    return value < 0
        ? context.getResources().getString(
        Environment.signatureCheckEnabled
            ? R.string.settings_system_default
            : R.string.settings_system_default_disabled)
        : getProgressText(value);
  }

  /**
   * Read stored duration value in sharedPreference.
   */
  private int readPersistedDuration() {
    // The fallback systemDuration + 1 decodes back to systemDuration when nothing is stored.
    int valueInPreference = Integer.parseInt(getPersistedString(
        Integer.toString(systemDuration + 1)));
    return valueInPreference != 0 ? valueInPreference - 1 : valueInPreference;
  }
}
