package com.google.android.inputmethod.pinyin;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/**
 * Close button for the clipboard quick bar. The tick runs even when no service instance exists.
 */
class GooglePinyinClipboardHelper$11 implements View.OnClickListener {
    GooglePinyinClipboardHelper$11() {
    }

    public void onClick(View v) {
        GoogleInputMethodService ime = GoogleInputMethodService.sInstance;
        GooglePinyinClipboardHelper.vibrateTickClipboard(ime);
        if (ime != null) {
            GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
        }
    }
}
