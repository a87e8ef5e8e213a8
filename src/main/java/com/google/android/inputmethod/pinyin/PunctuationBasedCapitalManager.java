package com.google.android.inputmethod.pinyin;

/**
 * Tracks whether the next English word starts a sentence. The decision is based on the last
 * character of each committed text.
 */
public class PunctuationBasedCapitalManager implements CapitalManager {
    AutoCapitalizationManager mManager;

    // We use this flag to descide whether punctuation is the beginning of a
    // sentence. If it is the beginning of a sentence when we meet the
    // punctuation, the ShiftState must be ORIGINAL.
    boolean mPrepareToSwitch = false;

    ShiftState mShiftState = ShiftState.CAPITALIZE_FIRST;

    PunctuationBasedCapitalManager(AutoCapitalizationManager manager) {
        mManager = manager;
    }

    public void setShiftState(ShiftState state) {
        mShiftState = state;
    }

    public ShiftState getShiftState() {
        return mShiftState;
    }

    public void resetShiftState() {
        if (mManager.needAutoCapitalization()) {
            mShiftState = ShiftState.CAPITALIZE_FIRST;
        } else {
            mShiftState = ShiftState.ORIGINAL;
        }
    }

    public void filterResultText(String result) {
        if (!mManager.needAutoCapitalization() ||
            null == result || 0 == result.length()) {
            return;
        }

        char last = result.charAt(result.length() - 1);
        // Example: committing "end." arms the switch, and a following "\"" keeps it armed. A
        // following " " then turns ORIGINAL into CAPITALIZE_FIRST. In "3.5" the '5' disarms it.
        switch (last) {
            case '.':
            case '?':
            case '!':
                mPrepareToSwitch = true;
                return;

            case '\'':
            case '"':
                return;

            case ' ':
            case '\n':
                // we have to consume the word at hand
                if (mPrepareToSwitch &&
                    mShiftState == ShiftState.ORIGINAL) {
                    mShiftState = ShiftState.CAPITALIZE_FIRST;
                }
                // fall through
            default:
                mPrepareToSwitch = false;
        }
    }

    public interface AutoCapitalizationManager {
        boolean needAutoCapitalization();
    }
}
