package com.google.android.inputmethod.pinyin;

import android.view.View;

import unnamed.ImeService;

/**
 * Close button for the clipboard quick bar. The tick runs even when no service instance exists.
 */
class GooglePinyinClipboardHelper$11 implements View.OnClickListener {
    GooglePinyinClipboardHelper$11() {
    }

    public void onClick(View v) {
        ImeService ime = ImeService.sInstance;
        GooglePinyinClipboardHelper.vibrateTickClipboard(ime);
        if (ime != null) {
            GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
        }
    }
}
