/*
 * Keeps six on/off input preferences in static fields, loaded once from SharedPreferences when the
 * shared instance is built and read back through static getters. Each setter changes its cached
 * value only when it differs and sets that preference's bit in pendingWrites. writeBack then
 * stores just the flagged keys in one editor commit and clears the bits. getInstance and
 * releaseInstance count users, so the instance is rebuilt and values reloaded after the count
 * drops to zero.
 */
package com.google.android.apps.inputmethod.preference;

import android.content.SharedPreferences;

public class Settings {

  // shared preference
  private static SharedPreferences preferences;

  // Keys for default preferences
  private static final String PREDICTION_CHINESE = "P";

  private static final String PREDICTION_ENGLISH = "E";

  private static final String AUTO_CAPITALIZATION = "A";

  private static final String SPELL_CORRECTION = "C";

  private static final String FAULT_TOLERANCE = "F";

  private static final String TRADITION = "T";

  private static Settings instance;

  /**
   * Resets the use count and pending bits, so any changes not yet written back are dropped when a
   * new instance is built, and then reads every value fresh from the given preferences.
   */
  protected Settings(SharedPreferences preferences) {
    refCount = 0;
    pendingWrites = 0;
    Settings.preferences = preferences;
    loadPreferences();
  }

  private static int refCount = 0;

  /**
   * Only the first call's preferences are used; later calls just add one to the count that
   * releaseInstance later takes back.
   */
  public static Settings getInstance(SharedPreferences prefs) {
    if (instance == null) {
      instance = new Settings(prefs);
    }
    // Checked only when assertions are enabled, so otherwise a call with different preferences
    // silently gets the existing instance.
    assert(prefs == preferences);
    refCount++;
    return instance;
  }

  private static int pendingWrites = 0;

  /**
   * Each dirty flag is a different single bit, so flags combine without overlap: setting Chinese
   * prediction and tradition gives 4 | 32 = 36, and writeBack then writes just those two keys.
   */
  private static final int DIRTY_PREDICTION_CHINESE = 4;

  private static final int DIRTY_PREDICTION_ENGLISH = 128;

  private static final int DIRTY_SPELL_CORRECTION = 256;

  private static final int DIRTY_AUTO_CAPITALIZATION = 512;

  private static final int DIRTY_FAULT_TOLERANCE = 16;

  private static final int DIRTY_TRADITION = 32;

  /**
   * Needs the preferences field set by a constructor first; with no pending bits it does nothing
   * and opens no editor.
   */
  public static void writeBack() {
    if (pendingWrites > 0) {
      SharedPreferences.Editor editor = preferences.edit();
      if ((pendingWrites & DIRTY_PREDICTION_CHINESE) > 0) {
        editor.putBoolean(PREDICTION_CHINESE, predictionChinese);
      }
      if ((pendingWrites & DIRTY_PREDICTION_ENGLISH) > 0) {
        editor.putBoolean(PREDICTION_ENGLISH, predictionEnglish);
      }
      if ((pendingWrites & DIRTY_SPELL_CORRECTION) > 0) {
        editor.putBoolean(SPELL_CORRECTION, spellCorrection);
      }
      if ((pendingWrites & DIRTY_AUTO_CAPITALIZATION) > 0) {
        editor.putBoolean(AUTO_CAPITALIZATION, autoCapitalization);
      }
      if ((pendingWrites & DIRTY_FAULT_TOLERANCE) > 0) {
        editor.putBoolean(FAULT_TOLERANCE, faultTolerance);
      }
      if ((pendingWrites & DIRTY_TRADITION) > 0) {
        editor.putBoolean(TRADITION, tradition);
      }
      editor.commit();
      // Cleared only after commit, so a second call with no new changes writes nothing.
      pendingWrites = 0;
    }
  }

  public static void releaseInstance() {
    refCount--;
    // Once the last user releases, the next getInstance builds a new instance that reloads values
    // and clears pending bits, so writeBack must run before then to keep changes.
    if (refCount == 0) {
      instance = null;
    }
  }

  private void loadPreferences() {
    // Both predictions and fault tolerance default to on when their key is absent; the rest
    // default to off.
    predictionChinese = preferences.getBoolean(PREDICTION_CHINESE, true);
    predictionEnglish = preferences.getBoolean(PREDICTION_ENGLISH, true);
    spellCorrection = preferences.getBoolean(SPELL_CORRECTION, false);
    autoCapitalization = preferences.getBoolean(AUTO_CAPITALIZATION, false);
    faultTolerance = preferences.getBoolean(FAULT_TOLERANCE, true);
    tradition = preferences.getBoolean(TRADITION, false);
  }

  /*
   * Cache the value of each preference for speed.
   */
  private static boolean predictionChinese;

  private static boolean predictionEnglish;

  private static boolean autoCapitalization;

  private static boolean faultTolerance;

  private static boolean spellCorrection;

  private static boolean tradition;

  /*
   * Getters and setters for preferences.
   */
  public static boolean getPredictionChinese() {
    return predictionChinese;
  }

  public static boolean getPredictionEnglish() {
    return predictionEnglish;
  }

  public static boolean getSpellCorrection() {
    return spellCorrection;
  }

  public static boolean getAutoCapitalization() {
    return autoCapitalization;
  }

  public static void setPredictionChinese(boolean prediction) {
    if (predictionChinese != prediction) {
      predictionChinese = prediction;
      pendingWrites |= DIRTY_PREDICTION_CHINESE;
    }
  }

  public static void setPredictionEnglish(boolean prediction) {
    if (predictionEnglish != prediction) {
      predictionEnglish = prediction;
      pendingWrites |= DIRTY_PREDICTION_ENGLISH;
    }
  }

  public static void setSpellCorrection(boolean correction) {
    if (spellCorrection != correction) {
      spellCorrection = correction;
      pendingWrites |= DIRTY_SPELL_CORRECTION;
    }
  }

  public static void setAutoCapitalization(boolean correction) {
    if (autoCapitalization != correction) {
      autoCapitalization = correction;
      pendingWrites |= DIRTY_AUTO_CAPITALIZATION;
    }
  }

  public static boolean getFaultTolerance() {
    return faultTolerance;
  }

  public static void setFaultTolerance(boolean tolerance) {
    if (faultTolerance != tolerance) {
      faultTolerance = tolerance;
      pendingWrites |= DIRTY_FAULT_TOLERANCE;
    }
  }

  public static boolean getTradition() {
    return tradition;
  }

  /**
   * The parameter has the same name as the field, so the field is reached through the class name.
   */
  public static void setTradition(boolean tradition) {
    if (tradition != Settings.tradition) {
      Settings.tradition = tradition;
      pendingWrites |= DIRTY_TRADITION;
    }
  }
}
