/*
 * Integer constants naming kinds of error card, from 0 for unknown through 5.
 */
package com.google.android.apps.inputmethod.libs.search.utils;

public @interface ErrorCardHelper$CardType {
    int UNKNOWN = 0;
    int NO_RESULTS = 1;
    int NO_STICKER_RESULTS = 2;
    int BATTERY_SAVER_MODE_ON = 3;
    int LOW_STORAGE_AVAILABLE = 4;
    int STICKER_SOMETHING_WENT_WRONG = 5;
}
