package com.google.android.inputmethod.pinyin;

/**
 * Decides the capitalization of English candidates from the shift state and committed text.
 */
public interface CapitalManager {

    /** How candidates are capitalized. */
    enum ShiftState {
        ORIGINAL,
        CAPITALIZE_FIRST,
        ALL_CAPITALIZED
    }

    ShiftState getShiftState();

    void setShiftState(ShiftState state);

    /** Updates the shift state from text that was just committed. */
    void filterResultText(String result);
}
