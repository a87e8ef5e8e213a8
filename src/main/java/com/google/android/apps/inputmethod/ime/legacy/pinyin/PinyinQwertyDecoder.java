/*
 * Legacy decoder for Pinyin typed on a full QWERTY layout. It accepts single ASCII letters, builds
 * a Pinyin composing-text factory on first use, and on activation sets the native decoder to mode
 * 0 with the T9 keymap off.
 */
package com.google.android.apps.inputmethod.ime.legacy.pinyin;

import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;
import com.google.android.apps.inputmethod.ime.legacy.LegacyDecoder;

import java.util.regex.Pattern;

public class PinyinQwertyDecoder extends LegacyDecoder {

    private static final Pattern letterPattern = Pattern.compile("[a-zA-Z]");

    @Override
    public boolean accept(String keyInput) {
        // matches() tests the whole input, so only a one-letter string passes; "ab" and "1" are
        // rejected.
        return letterPattern.matcher(keyInput).matches();
    }

    @Override
    protected ComposingTextFactory getComposingTextFactory() {
        if (mComposingTextFactory == null) {
            mComposingTextFactory = new PinyinComposingTextFactory();
            mComposingTextFactory.initialize(getContext());
        }

        return mComposingTextFactory;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        mNativeDecoder.setDecoderMode(0);

        // Turns on Qwerty Mode.
        mNativeDecoder.imSetPinyinKeymapMode(false);
    }
}
