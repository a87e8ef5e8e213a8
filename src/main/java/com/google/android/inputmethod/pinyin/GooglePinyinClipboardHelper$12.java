package com.google.android.inputmethod.pinyin;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputConnection;

import unnamed.ImeService;

/**
 * Pastes the current clipboard text. A null or empty clipboard, or no input connection, leaves the
 * bar and panel open.
 */
class GooglePinyinClipboardHelper$12 implements View.OnClickListener {
    GooglePinyinClipboardHelper$12() {
    }

    public void onClick(View v) {
        InputMethodService ime = ImeService.sInstance;
        if (ime != null) {
            String sel = GooglePinyinClipboardHelper.currentClipboardText(ime);
            if ((sel != null) && (sel.length() > 0)) {
                InputConnection ic = ime.getCurrentInputConnection();
                if (ic != null) {
                    // A cursor position of 1 leaves the cursor after the pasted text.
                    ic.commitText(sel, 1);
                    GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
                    GooglePinyinClipboardHelper.closePanel(ime);
                }
            }
        }
    }
}
