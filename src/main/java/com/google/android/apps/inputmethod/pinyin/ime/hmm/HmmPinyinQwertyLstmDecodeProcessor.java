/*
 * Keeps the QWERTY pinyin decoding of its parent class and changes only which gesture event
 * handler is built, supplying an LstmGestureDecoder for gesture input.
 */
package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;

import com.google.android.apps.inputmethod.libs.gesture.AbstractGestureEventHandler;
import unnamed.LstmGestureDecoder;
import com.google.android.apps.inputmethod.core.Preferences;

public class HmmPinyinQwertyLstmDecodeProcessor extends HmmPinyinQwertyDecodeProcessor {
    @Override
    protected AbstractGestureEventHandler createPinyinGestureEventHandler(Context context, ISpecialEventHandler.Delegate delegate, Preferences preferences) {
        // Each call builds a new decoder from the context, delegate and preferences passed in.
        return new LstmGestureDecoder(context, delegate, preferences);
    }
}
