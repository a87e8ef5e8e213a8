/*
 * Holds the input method's user settings in static fields, loaded once from a SharedPreferences,
 * and writes back only the ones that changed. getInstance builds the shared instance, whose
 * constructor reads every key through initConfs, and counts references until releaseInstance
 * brings the count back to zero. Each setter sets a bit in mChanges only when the new value
 * differs, and writeBack puts just the flagged keys into one editor, commits, and clears the bits.
 * The hard and soft keyboard methods save and restore the last mode through mLastSoftKeyboardMode,
 * where 256 means nothing is saved.
 */
package com.google.android.inputmethod.pinyin;

import android.content.SharedPreferences;

public class Settings {
    /**
     * Shared instance handed out by getInstance. The values themselves live in static fields, so
     * they stay readable through the static getters even after this is set back to null.
     */
    private static Settings mInstance = null;
    // Reference count. We will not release the instance until the reference is
    // zero.
    private static int mRefCount = 0;
    /**
     * Bit set of the settings changed since the last writeBack, built from the masks below.
     * Starting from the defaults, setVibrate(true) and then setStroke(false) leave 2 | 8 = 10.
     */
    private static int mChanges = 0;

    private static SharedPreferences mSharedPref;

    // Setting item keys
    private static final String SETTINGS_KEYSOUND_KEY = "K";
    private static final String SETTINGS_VIBRATE_KEY = "V";
    private static final String SETTINGS_PREDICTION_CHINESE_KEY = "P";
    private static final String SETTINGS_PREDICTION_ENGLISH_KEY = "E";
    private static final String SETTINGS_SPELL_CORRECTION_KEY = "C";
    private static final String SETTINGS_AUTO_CAPITALIZATION_KEY = "A";
    private static final String SETTINGS_STROKE_KEY = "S";
    private static final String SETTINGS_FAULT_TOLERANCE_KEY = "F";
    private static final String SETTINGS_TRADITION_KEY = "T";
    private static final String SETTINGS_LAST_MODE_KEY = "M";
    private static final String SETTINGS_VOICE_IME_KEY = "I";
    private static final String SETTINGS_VOICE_LEGAL_STATES_ACCEPTED = "L";

    // Settings masks
    private static final int KEYSOUND = 1;
    /**
     * Each mask is a distinct power of two, so masks combine in mChanges without overlapping.
     * writeBack pairs each mask with one key above.
     */
    private static final int VIBRATE = 2;
    private static final int PREDICT_CHINESE = 4;
    private static final int STROKE = 8;
    private static final int FAULT_TOLERANCE = 0x10;
    private static final int TRADITION = 0x20;
    private static final int LAST_MODE = 0x40;
    private static final int PREDICT_ENGLISH = 0x80;
    private static final int SPELL_CORRECTION = 0x100;
    private static final int AUTO_CAPITALIZATION = 0x200;
    private static final int VOICE_IME = 0x400;
    private static final int VOICE_LEGAL_STATES_ACCEPTED = 0x800;

    // Sound setting
    private static boolean mKeySound;

    // Vibrate setting
    private static boolean mVibrate;

    // Prediction setting for Chinese
    private static boolean mPredictionChinese;
    // Prediction setting for English
    private static boolean mPredictionEnglish;
    // Spell correction setting for English
    private static boolean mSpellCorrection;
    // Auto capitalization setting for English
    private static boolean mAutoCapitalization;

    // Stroke setting
    private static boolean mStroke;

    // Fault tolerant in Pinyin decoding
    private static boolean mFaultTolerance;

    // Last input mode
    private static int mLastMode;

    /**
     * Read with default false and flagged in mChanges by TRADITION.
     */
    private static boolean mTradition;

    private static boolean mVoiceIME;

    /**
     * Read with default false and flagged in mChanges by VOICE_LEGAL_STATES_ACCEPTED.
     */
    private static boolean mVoiceLegalStatesAccepted;

    // 256 marks that no soft keyboard mode is remembered
    private static int mLastSoftKeyboardMode;

    /**
     * Zeroes both counters before loading, so any change bits still pending from an earlier
     * instance are no longer seen by writeBack.
     */
    protected Settings(SharedPreferences pref) {
        mRefCount = 0;
        mChanges = 0;
        mSharedPref = pref;
        initConfs();
    }

    /**
     * The first call's preferences object is kept. Later calls pass theirs only to the assert,
     * which runs only when assertions are enabled. Every call adds one reference, to be matched by
     * a releaseInstance call.
     */
    public static Settings getInstance(SharedPreferences pref) {
        if (null == mInstance) {
            mInstance = new Settings(pref);
        }
        assert pref == mSharedPref;
        mRefCount++;
        return mInstance;
    }

    /**
     * Does nothing when mChanges is 0. That includes the case where no instance was ever built,
     * since mSharedPref is set only in the constructor.
     */
    public static void writeBack() {
        if (mChanges > 0) {
            SharedPreferences.Editor editor = mSharedPref.edit();
            // Every mask is a positive int, so a nonzero AND is always greater than 0.
            if ((mChanges & VIBRATE) > 0) {
                editor.putBoolean(SETTINGS_VIBRATE_KEY, mVibrate);
            }
            if ((mChanges & KEYSOUND) > 0) {
                editor.putBoolean(SETTINGS_KEYSOUND_KEY, mKeySound);
            }
            if ((mChanges & PREDICT_CHINESE) > 0) {
                editor.putBoolean(SETTINGS_PREDICTION_CHINESE_KEY,
                        mPredictionChinese);
            }
            if ((mChanges & PREDICT_ENGLISH) > 0) {
                editor.putBoolean(SETTINGS_PREDICTION_ENGLISH_KEY,
                        mPredictionEnglish);
            }
            if ((mChanges & SPELL_CORRECTION) > 0) {
                editor.putBoolean(SETTINGS_SPELL_CORRECTION_KEY,
                        mSpellCorrection);
            }
            if ((mChanges & AUTO_CAPITALIZATION) > 0) {
                editor.putBoolean(SETTINGS_AUTO_CAPITALIZATION_KEY,
                        mAutoCapitalization);
            }
            if ((mChanges & STROKE) > 0) {
                editor.putBoolean(SETTINGS_STROKE_KEY, mStroke);
            }
            if ((mChanges & FAULT_TOLERANCE) > 0) {
                editor.putBoolean(SETTINGS_FAULT_TOLERANCE_KEY, mFaultTolerance);
            }
            if ((mChanges & TRADITION) > 0) {
                editor.putBoolean(SETTINGS_TRADITION_KEY, mTradition);
            }
            if ((mChanges & LAST_MODE) > 0) {
                editor.putInt(SETTINGS_LAST_MODE_KEY, mLastMode);
            }
            if ((mChanges & VOICE_IME) > 0) {
                editor.putBoolean(SETTINGS_VOICE_IME_KEY, mVoiceIME);
            }
            if ((mChanges & VOICE_LEGAL_STATES_ACCEPTED) > 0) {
                editor.putBoolean(SETTINGS_VOICE_LEGAL_STATES_ACCEPTED,
                        mVoiceLegalStatesAccepted);
            }
            // commit writes synchronously and returns a success flag that is not checked here.
            // mChanges is cleared whatever the result.
            editor.commit();
            mChanges = 0;
        }
    }

    /**
     * At zero only mInstance is dropped; the static values and mSharedPref stay. The next
     * getInstance builds a new instance that rereads everything from preferences.
     */
    public static void releaseInstance() {
        mRefCount--;
        if (mRefCount == 0) {
            mInstance = null;
        }
    }

    /**
     * Defaults when a key is absent: false for key sound, vibrate, spell correction, auto
     * capitalization, tradition and legal states; true for both predictions, stroke, fault
     * tolerance and voice; 256 for the last mode. mLastSoftKeyboardMode is never stored and always
     * starts at 256.
     */
    private void initConfs() {
        mKeySound = mSharedPref.getBoolean(SETTINGS_KEYSOUND_KEY, false);
        mVibrate = mSharedPref.getBoolean(SETTINGS_VIBRATE_KEY, false);
        mPredictionChinese = mSharedPref
                .getBoolean(SETTINGS_PREDICTION_CHINESE_KEY, true);
        mPredictionEnglish = mSharedPref
                .getBoolean(SETTINGS_PREDICTION_ENGLISH_KEY, true);
        mSpellCorrection = mSharedPref.getBoolean(SETTINGS_SPELL_CORRECTION_KEY, false);
        mAutoCapitalization = mSharedPref.getBoolean(
                SETTINGS_AUTO_CAPITALIZATION_KEY, false);
        mStroke = mSharedPref.getBoolean(SETTINGS_STROKE_KEY, true);
        mFaultTolerance = mSharedPref.getBoolean(SETTINGS_FAULT_TOLERANCE_KEY,
                true);
        mTradition = mSharedPref.getBoolean(SETTINGS_TRADITION_KEY, false);
        mLastMode = mSharedPref.getInt(SETTINGS_LAST_MODE_KEY, 256);
        mVoiceIME = mSharedPref.getBoolean(SETTINGS_VOICE_IME_KEY, true);
        mVoiceLegalStatesAccepted = mSharedPref.getBoolean(
                SETTINGS_VOICE_LEGAL_STATES_ACCEPTED, false);
        mLastSoftKeyboardMode = 256;
    }

    public static boolean getKeySound() {
        return mKeySound;
    }

    /**
     * Every setter follows this pattern. Setting the current value again leaves mChanges alone.
     * Toggling a value away and back still leaves its bit set, so writeBack writes the value as it
     * now stands.
     */
    public static void setKeySound(boolean v) {
        if (mKeySound != v) {
            mKeySound = v;
            mChanges |= KEYSOUND;
        }
    }

    public static boolean getVibrate() {
        return mVibrate;
    }

    public static void setVibrate(boolean v) {
        if (mVibrate != v) {
            mVibrate = v;
            mChanges |= VIBRATE;
        }
    }

    public static boolean getPredictionChinese() {
        return mPredictionChinese;
    }

    public static boolean getPredictionEnglish() {
        return mPredictionEnglish;
    }

    public static boolean getSpellCorrection() {
        return mSpellCorrection;
    }

    public static boolean getAutoCapitalization() {
        return mAutoCapitalization;
    }

    public static void setPredictionChinese(boolean v) {
        if (mPredictionChinese != v) {
            mPredictionChinese = v;
            mChanges |= PREDICT_CHINESE;
        }
    }

    public static void setPredictionEnglish(boolean v) {
        if (mPredictionEnglish != v) {
            mPredictionEnglish = v;
            mChanges |= PREDICT_ENGLISH;
        }
    }

    public static void setSpellCorrection(boolean v) {
        if (mSpellCorrection != v) {
            mSpellCorrection = v;
            mChanges |= SPELL_CORRECTION;
        }
    }

    public static void setAutoCapitalization(boolean v) {
        if (mAutoCapitalization != v) {
            mAutoCapitalization = v;
            mChanges |= AUTO_CAPITALIZATION;
        }
    }

    public static boolean getStroke() {
        return mStroke;
    }

    public static void setStroke(boolean v) {
        if (mStroke != v) {
            mStroke = v;
            mChanges |= STROKE;
        }
    }

    public static boolean getFaultTolerance() {
        return mFaultTolerance;
    }

    public static void setFaultTolerance(boolean v) {
        if (mFaultTolerance != v) {
            mFaultTolerance = v;
            mChanges |= FAULT_TOLERANCE;
        }
    }

    public static boolean getTradition() {
        return mTradition;
    }

    public static void setTradition(boolean v) {
        if (mTradition != v) {
            mTradition = v;
            mChanges |= TRADITION;
        }
    }

    public static int getLastMode() {
        return mLastMode;
    }

    /**
     * A changed mode is flagged like any boolean setting. switchToSoftKeyboard also restores modes
     * through this method.
     */
    public static void setLastMode(int v) {
        if (mLastMode != v) {
            mLastMode = v;
            mChanges |= LAST_MODE;
        }
    }

    /**
     * Saves only when nothing is saved yet, so repeated calls keep the first mode. If mLastMode is
     * 5 here, 5 is kept even if mLastMode later changes before switchToSoftKeyboard runs.
     */
    public static void switchToHardKeyboard() {
        // When we know the user is using the hard keyboard, this method should
        // be called to remember the previous soft mode.
        if (mLastSoftKeyboardMode == 256) {
            mLastSoftKeyboardMode = mLastMode;
        }
    }

    public static void switchToSoftKeyboard() {
        // This method should be called to restore the soft keyboard.
        if (mLastSoftKeyboardMode != 256) {
            // Going through the setter marks the restored mode for writeBack whenever it differs
            // from the current mode.
            setLastMode(mLastSoftKeyboardMode);
            // Clears the saved mode so that the next switchToHardKeyboard can save again.
            mLastSoftKeyboardMode = 256;
        }
    }

    public static boolean getVoiceIME() {
        return mVoiceIME;
    }

    public static void setVoiceIME(boolean v) {
        if (mVoiceIME != v) {
            mVoiceIME = v;
            mChanges |= VOICE_IME;
        }
    }

    public static boolean getVoiceLegalStatesAccepted() {
        return mVoiceLegalStatesAccepted;
    }

    /**
     * Same change-flag pattern as the other setters, using the VOICE_LEGAL_STATES_ACCEPTED bit.
     */
    public static void setVoiceLegalStatesAccepted(boolean v) {
        if (mVoiceLegalStatesAccepted != v) {
            mVoiceLegalStatesAccepted = v;
            mChanges |= VOICE_LEGAL_STATES_ACCEPTED;
        }
    }
}
