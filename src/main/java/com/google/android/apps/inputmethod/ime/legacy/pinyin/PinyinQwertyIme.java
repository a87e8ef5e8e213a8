/*
 * Pinyin IME for QWERTY input: after the shared setup it installs a PinyinQwertyDecoder, and on
 * each activation it runs the base activation and then activates the decoder so the native keymap
 * is set.
 */
package com.google.android.apps.inputmethod.ime.legacy.pinyin;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;

public class PinyinQwertyIme extends AbstractPinyinIme {
    @Override
    public void initialize(Context context, ImeDef def, IImeDelegate delegate) {
        super.initialize(context, def, delegate);

        mDecoder = new PinyinQwertyDecoder();
        mDecoder.initialize(mContext);
    }

    @Override
    public void onActivate(EditorInfo info) {
        super.onActivate(info);
        mDecoder.onActivate();
    }
}
