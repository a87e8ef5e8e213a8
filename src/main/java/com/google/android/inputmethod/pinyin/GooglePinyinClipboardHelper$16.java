package com.google.android.inputmethod.pinyin;

import android.view.View;
import android.view.ViewGroup;

/**
 * Dismiss button: removes the pin panel from host without saving.
 */
class GooglePinyinClipboardHelper$16 implements View.OnClickListener {
    final ViewGroup host;

    GooglePinyinClipboardHelper$16(ViewGroup group) {
        this.host = group;
    }

    public void onClick(View v) {
        GooglePinyinClipboardHelper.removePinPanel(this.host);
    }
}
