/*
 * Declares one parser contract that turns a timestamp and the expected, before and after text into
 * an EventRecord.
 */
package com.google.android.apps.inputmethod.libs.inputcontext;

import unnamed.EventRecord;

/**
 *  Interface for input connection parser.
 */
public interface IInputConnectionParser {
    EventRecord parseInputConnection(long ts, CharSequence expectedText, CharSequence beforeText,
            CharSequence afterText, boolean isUserAction, int composingState);
}
