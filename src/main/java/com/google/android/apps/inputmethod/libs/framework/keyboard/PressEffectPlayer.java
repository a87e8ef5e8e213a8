/*
 * Plays key-press sounds and haptic feedback for the keyboard from a single process-wide instance.
 * Settings for sound, vibration, duration and volume are read from Preferences at construction and
 * kept current by listeners registered for those keys. Two haptic features come from resource
 * booleans, and this instance is registered as the observer of the matching experiment flags.
 * playKeyEffect picks an AudioManager sound effect by key code and then requests press haptics.
 * performHaptic gates each of four feedback types on settings and on shouldPlay, which allows at
 * most one feedback per 200 ms across types, except for allowed repeats.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.wear.R;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import unnamed.AudioManagerSupplier;
import unnamed.ComponentSettings;
import unnamed.Environment;
import unnamed.ExperimentFlagObserver;
import unnamed.HapticConstantsInit;
import unnamed.HapticSettingsUpdater;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Logger;
import unnamed.PressEffectBooleanPrefListener;
import unnamed.PressEffectFloatPrefListener;
import unnamed.PressEffectIntPrefListener;
import unnamed.PressEffectVolumePrefListener;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.VibratorSupplier;

/**
 * A class to play sound and haptic in different occasions.
 */
public class PressEffectPlayer implements ExperimentFlagObserver {

  /**
   * volatile, so the double-checked locking in getInstance never hands out a partly constructed
   * instance.
   */
  public static volatile PressEffectPlayer instance;

  // Haptic type of the last feedback
  public int lastFeedbackType;

  // Time of the last press event
  public long lastPressTime;

  public final Supplier<AudioManager> audioManagerSupplier;

  public final Supplier<Vibrator> vibratorSupplier;

  public final Handler mainHandler;

  public final SharedPreferences.OnSharedPreferenceChangeListener volumeListener;

  public final SharedPreferences.OnSharedPreferenceChangeListener durationListener;

  public final SharedPreferences.OnSharedPreferenceChangeListener vibrationListener;

  public final SharedPreferences.OnSharedPreferenceChangeListener soundListener;

  // Whether haptic feedback is played on key release and on long press.
  public boolean keyReleaseHaptic;
  public boolean longPressHaptic;

  public final Preferences preferences;

  public final boolean defaultVibrationEnabled;

  public boolean soundEnabled;

  public boolean vibrationEnabled;

  public float soundVolume;

  public int vibrationDuration;

  public final int defaultVibrationDuration;

  /**
   * Returns the singleton instance.
   */
  public static PressEffectPlayer getInstance(Context context) {
    // The outer check skips the lock once the instance exists; the inner check stops two threads
    // that both saw null from creating two instances.
    if (instance == null) {
      synchronized (PressEffectPlayer.class) {
        if (instance == null) {
          // The application context is kept, so the singleton holds no shorter-lived context.
          instance = new PressEffectPlayer(context.getApplicationContext());
          // Posts a Runnable to the main thread.
          instance.mainHandler.post(new HapticSettingsUpdater(instance));

          // Registers this instance as the observer of both haptic experiment flags.
          ExperimentConfigurationManager.INSTANCE.addFlag(
              R.bool.haptic_improvement_key_release_effect, instance);
          ExperimentConfigurationManager.INSTANCE.addFlag(
              R.bool.haptic_improvement_long_press_effect, instance);
        }
      }
    }
    return instance;
  }

  /**
   * Haptic feedback types: 0 key press, 1 key release, 2 long press, 3 handle move.
   */
  public @interface HapticFeedbackType {}

  /**
   * Prevent instantiation
   */
  private PressEffectPlayer(Context context) {
    // Suppliers.memoize fetches the AudioManager and the Vibrator at most once, on first use.
    this(
        Suppliers.memoize(
            new AudioManagerSupplier(context)),
        Suppliers.memoize(
            new VibratorSupplier(context)),
        Preferences.getInstance(context),
        context);
  }

  private PressEffectPlayer(
      Supplier<AudioManager> audioManagerSupplier,
      Supplier<Vibrator> vibratorSupplier,
      Preferences preferences,
      Context context) {
    lastPressTime = 0;
    // -1 matches no feedback type, so the first feedback is never treated as a repeat.
    lastFeedbackType = -1;

    // A handler on the main looper, used to run the settings update that getInstance posts.
    mainHandler = new Handler(Looper.getMainLooper());

    this.preferences = preferences;
    this.audioManagerSupplier = audioManagerSupplier;
    this.vibratorSupplier = vibratorSupplier;

    soundEnabled = this.preferences.getBoolean(
        R.string.pref_key_enable_sound_on_keypress, false);

    // The default for vibration comes from a system property, with the resource value as fallback;
    // a stored user preference overrides it.
    defaultVibrationEnabled = ComponentSettings.getSystemPropertyBoolean(
        context, R.string.system_property_default_enable_vibration,
        context.getResources().getBoolean(R.bool.pref_def_value_enable_vibrate_on_keypress));
    vibrationEnabled = preferences.getBoolean(R.string.pref_key_enable_vibrate_on_keypress,
        defaultVibrationEnabled);

    defaultVibrationDuration = Environment.getKeypressVibrationDuration(context);
    vibrationDuration = preferences.getInt(
        R.string.pref_key_vibration_duration_on_keypress, defaultVibrationDuration);

    soundVolume = this.preferences.getFloat(
        R.string.pref_key_sound_volume_on_keypress);
    // Each listener is registered for exactly one preference key.
    soundListener = new PressEffectBooleanPrefListener(this);
    preferences.registerListener(soundListener, R.string.pref_key_enable_sound_on_keypress);
    vibrationListener = new PressEffectIntPrefListener(this);
    preferences.registerListener(vibrationListener, R.string.pref_key_enable_vibrate_on_keypress);
    durationListener = new PressEffectFloatPrefListener(this);
    preferences.registerListener(durationListener,
        R.string.pref_key_vibration_duration_on_keypress);
    volumeListener = new PressEffectVolumePrefListener(this);
    preferences.registerListener(volumeListener, R.string.pref_key_sound_volume_on_keypress);

    keyReleaseHaptic = context.getResources().getBoolean(
        R.bool.haptic_improvement_key_release_effect);
    longPressHaptic = context.getResources().getBoolean(
        R.bool.haptic_improvement_long_press_effect);
  }

  /**
   * Returns whether the default vibration duration is changed by the user, or not.
   */
  private boolean hasCustomVibrationDuration() {
    // If no value is stored, vibrationDuration equals the default and this returns false; a
    // default of 20 with a stored 40 returns true.
    return defaultVibrationDuration != vibrationDuration;
  }

  /**
   * Play different sounds for different keys
   *
   * @param view View to perform haptic feedback.
   * @param keyData Represents the touched key.
   */
  public final void playKeyEffect(View view, KeyData keyData) {
    if (soundEnabled) {
      if (keyData != null) {
        switch (keyData.keyCode) {
          case KeyEvent.KEYCODE_SPACE:
            playSound(AudioManager.FX_KEYPRESS_SPACEBAR);
            break;
          case KeyEvent.KEYCODE_ENTER:
            playSound(AudioManager.FX_KEYPRESS_RETURN);
            break;
          case KeyEvent.KEYCODE_DEL:
            playSound(AudioManager.FX_KEYPRESS_DELETE);
            break;
          default:
            playSound(AudioManager.FX_KEYPRESS_STANDARD);
            break;
        }
      } else {
        // Without key data, the standard key sound is played.
        playSound(AudioManager.FX_KEYPRESS_STANDARD);
      }
    }

    // Press haptics are requested whether or not sound is enabled.
    performHaptic(view, 0);
  }

  /**
   * Plays the specified sound effect.
   *
   * @param soundEffect Valid values are the FX_ constants defined in android.media.AudioManager
   */
  private void playSound(int soundEffect) {
    // Played at the user's volume setting.
    audioManagerSupplier.get().playSoundEffect(soundEffect, soundVolume);
  }

  /**
   * Performs haptic feedback on a view. Feedback that follows the previous one within 200 ms is
   * skipped, unless it repeats the previous type and that type ignores the interval.
   *
   * @param view View to perform haptic feedback.
   * @param type Type of the haptic feedback, see HapticFeedbackType.
   */
  public final void performHaptic(View view, @HapticFeedbackType int type) {
    if (view == null) {
      return;
    }

    switch (type) {
      case 0:
        // A vibrator that exists, combined with a defined default duration (not -1) or a user-set
        // one, means a direct vibration, which does nothing for a duration of 0 or less. Otherwise
        // the view's KEYBOARD_TAP feedback is used.
        if (isVibrationEnabled() && shouldPlay(0, true)) {
          Vibrator vibrator = vibratorSupplier.get();
          boolean required = defaultVibrationDuration != -1 || hasCustomVibrationDuration();
          if (vibrator != null && required) {
            if (vibrationDuration > 0) {
              vibrator.vibrate(vibrationDuration);
            }
          } else {
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
          }
        }
        break;
      case 1:
        // Release haptics need the vibration setting, the feature flag, the signature check,
        // haptic support and a passing throttle, and they are skipped whenever a custom duration
        // is set.
        if (vibrationEnabled && keyReleaseHaptic && Environment.signatureCheckEnabled
            && !hasCustomVibrationDuration() && HapticConstantsInit.hapticSupported
            && shouldPlay(1, false)) {
          view.performHapticFeedback(Environment.virtualKeyReleaseHaptic);
        }
        break;
      case 2:
        // Does not ignore the interval, so a long press within 200 ms of any earlier feedback is
        // dropped.
        if (longPressHaptic && isHapticsAvailable()
            && shouldPlay(2, false)) {
          view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
        break;
      case 3:
        // Handle moves ignore the interval for repeats of their own type, so a stream of moves
        // keeps playing, while a move within 200 ms of a different type is skipped.
        if (isHapticsAvailable() && shouldPlay(3, true)) {
          view.performHapticFeedback(Environment.textHandleMoveHaptic);
        }
        break;
      default:
        Logger.logWarning("Unknown HapticFeedbackType: %d", type);
        break;
    }
  }

  /**
   * Example: a press at 1000 ms plays and records type 0. A release at 1150 ms is blocked, since
   * 150 is not above 200. A press at 1150 ms plays, because it repeats type 0 with ignoreInterval
   * set, and lastPressTime moves to 1150.
   */
  private boolean shouldPlay(@HapticFeedbackType int hapticType, boolean ignoreInterval) {
    boolean shouldPlay = true;
    long currentPressTime = SystemClock.uptimeMillis();
    // A same-type repeat with ignoreInterval always plays and refreshes the time but leaves the
    // recorded type unchanged.
    if (ignoreInterval && hapticType ==  lastFeedbackType) {
      lastPressTime = currentPressTime;
    } else if (currentPressTime - lastPressTime > 200) {
      lastPressTime = currentPressTime;
      lastFeedbackType = hapticType;
    } else {
      shouldPlay = false;
    }

    return shouldPlay;
  }

  /**
   * Returns whether the vibration is enabled or not.
   */
  private boolean isVibrationEnabled() {
    // True only when the user setting is on and either the signature check is enabled or a custom
    // duration is set.
    return vibrationEnabled
        && (Environment.signatureCheckEnabled || hasCustomVibrationDuration());
  }

  /**
   * Returns whether the haptic is available or not.
   */
  public final boolean isHapticsAvailable() {
    return HapticConstantsInit.hapticSupported && isVibrationEnabled();
  }
}
