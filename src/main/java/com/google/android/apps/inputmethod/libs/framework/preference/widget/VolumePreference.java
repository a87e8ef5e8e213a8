package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.DefaultPreferenceValueParser;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.android.apps.inputmethod.wear.R;

import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SeekBarPreferenceBase;

/**
 * A preference that implements an item on the Settings page for setting the
 * keypress sound volume.
 */
public class VolumePreference extends SeekBarPreferenceBase {

  /**
   * This is "-1.0". Any negative volume is shown as the system default instead of a percentage.
   */
  public static final String DEFAULT_VOLUME = Float.toString(-1);

  public Preferences settings;

  /**
   * Default volume.
   */
  public float defaultVolume;

  /**
   * Context.
   */
  public Context context;

  /**
   * The lazily-loaded handle of the AudioManager that we send
   * volume updates to when the preferences change.
   */
  public Supplier<AudioManager> audioManagerSupplier;

  public VolumePreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initialize(context);
  }

  public VolumePreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialize(context);
  }

  /**
   * Initialize the volume preference.
   *
   * @param context The context being used for determining the display
   *     strings.
   */
  private void initialize(Context context) {
    // The supplier is memoized, so getSystemService runs once, on first use rather than at
    // construction.
    audioManagerSupplier = Suppliers.memoize(
        () -> (AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    this.context = context;
    settings = Preferences.getInstance(this.context);
    Resources res = context.getResources();
    new DefaultPreferenceValueParser(res);

    // A device override may replace DEFAULT_VOLUME. parseFloat throws on a non-numeric result.
    String flag = DefaultPreferenceValueParser.resolveDeviceOverride(
        res, R.array.pref_def_value_sound_volume_on_keypress, DEFAULT_VOLUME);
    defaultVolume = Float.parseFloat(flag);
    setDefaultValue(defaultVolume);
  }

  /**
   * Convert the value (ie 0-1.0) to the corresponding value in 0 to
   * maxScale.
   *
   * @param value the 0-1.0 value to convert
   * @return the value as an integer
   */
  private int volumeToProgress(Object value) {
    // With maxScale 100, a volume of 0.25 gives progress 25. Rounding absorbs float error.
    return Math.round(maxScale * (float) (Float) value);
  }

  @Override
  protected final Object progressToValue(int value) {
    // Float division gives the inverse of volumeToProgress: 25 / 100 is 0.25.
    return (float) value / maxScale;
  }

  @Override
  protected final String getProgressText(int value) {
    // The multiply happens before the divide in integer math. With maxScale 3, progress 1 gives
    // "33%".
    return value * 100 / maxScale + "%";
  }

  @Override
  protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    float volume;
    // Uses the supplied default when nothing is stored under the key or when restoring is not
    // requested.
    if (!settings.contains(getKey()) || !restoreValue) {
      volume = (Float) defaultValue;
    } else {
      volume = getPersistedFloat(this.defaultVolume);
    }
    setSummary(formatVolume(volume));
    setSeekBarProgress(volumeToProgress(volume));
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
    float volume = getPersistedFloat(defaultVolume);
    setSeekBarProgress(volumeToProgress(volume));
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    super.onClick(dialog, which);
    if (which == DialogInterface.BUTTON_NEUTRAL) {
      // The Default button removes the stored preference value.
      settings.remove(getKey());
      setSummary(formatVolume(defaultVolume));
    } else if (which == DialogInterface.BUTTON_POSITIVE) {
      float value = (Float) progressToValue(getSeekBarProgress());
      if (callChangeListener(value)) {
        // Unlike the duration preferences, which store strings, the volume is stored as a float.
        persistFloat(value);
        setSummary(formatVolume(value));
      }
    }
  }

  private String formatVolume(float value) {
    // If volume is negative, show the system default text in the summary rather
    // than a percentage.
    return value < 0
        ? context.getResources().getString(R.string.settings_system_default)
        : getProgressText(volumeToProgress(value));
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getFloat(index, defaultVolume);
  }

  @Override
  public final void onSeekBarProgressChanged(int value) {
    super.onSeekBarProgressChanged(value);
    AudioManager audioManager = audioManagerSupplier.get();
    float volume = (Float) progressToValue(value);
    // Plays a keypress sound at the previewed volume while the slider moves.
    audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, volume);
  }
}
