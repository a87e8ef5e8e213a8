package com.google.android.apps.inputmethod.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.apps.inputmethod.R;

/**
 * The Environment class holds the information of the surroundings.
 */
public class Environment {

  // SUPPRESS CHECKSTYLE
  private static boolean voiceInputChecked = false;

  // SUPPRESS CHECKSTYLE
  private static boolean voiceInputSupported = false;

  /**
   * Checks whether this device supports voice input.
   * 
   * @param context The context used to start the recognition service
   * @return True if it supports voice input. Otherwise, false.
   */
  public static boolean supportVoiceInput(Context context) {
    // The result is cached in statics for the whole process, so the check runs at most once.
    if (!voiceInputChecked) {
      try {
        // Support is judged by whether startService resolves the named recognition service. A null
        // ComponentName means it does not exist.
        ComponentName service =
            context.startService((new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
                .setClassName("com.google.android.voicesearch",
                    "com.google.android.voicesearch.GoogleRecognitionService"));

        if (service != null) {
          voiceInputSupported = true;
        }
      } catch (Exception e) {
        // Do nothing.
      }
      
      // Set outside the try, so a thrown exception also counts as checked and is never retried.
      voiceInputChecked = true;
    }

    return voiceInputSupported;
  }

  /** If keyboard is in full screen mode. */
  private static boolean keyboardFullScreenMode;

  /**
   * Whether keyboard is in full screen mode.
   * 
   * @return {@code true} if in full screen mode.
   */
  public static boolean isKeyboardFullScreenMode() {
    return keyboardFullScreenMode;
  }

  /**
   * Checks whether keyboard is in full screen mode and records the result.
   * 
   * @param context The context to read the resources and the display from
   */
  public static void checkKeyboardFullScreenMode(Context context) {
    final Resources res = context.getResources();

    // getDimension returns pixels, so keyboardHeight is in pixels.
    final float keyboardHeight = res.getDimension(R.dimen.keyboard_header_height)
        + res.getDimension(R.dimen.keyboard_inputarea_height);

    final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
        .getDefaultDisplay();
    final DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);

    final float apptopHeightPixel = metrics.heightPixels - keyboardHeight;
    // Converts the space above the keyboard to dip. For example, (800 px screen - 500 px keyboard)
    // / density 1.5 = 200 dip.
    final float apptopHeightDip = apptopHeightPixel / metrics.density;

    // Under 180 dip left for the app counts as full screen, e.g. (480 - 300) / 1.5 = 120 dip.
    keyboardFullScreenMode = apptopHeightDip < 180;
  }

}
