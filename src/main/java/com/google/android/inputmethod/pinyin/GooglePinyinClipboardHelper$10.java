package com.google.android.inputmethod.pinyin;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputConnection;

import unnamed.ImeService;

class GooglePinyinClipboardHelper$10 implements View.OnClickListener {
    GooglePinyinClipboardHelper$10() {
    }

    /**
     * Handles a click on a clipboard entry; the text to insert comes from the view's String tag.
     */
    public void onClick(View v) {
        GooglePinyinClipboardHelper.vibrateTickClipboard(ImeService.sInstance);
        if (v != null) {
            Object t = v.getTag();
            // A view without a String tag only gives the tick and inserts nothing.
            if ((t != null) && ((t instanceof String))) {
                String text = (String) t;
                InputMethodService ime = ImeService.sInstance;
                if (ime != null) {
                    InputConnection ic = ime.getCurrentInputConnection();
                    // Without an input connection nothing is inserted, and the bar and panel stay
                    // open.
                    if (ic != null) {
                        ic.commitText(text, 1);
                        GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
                        GooglePinyinClipboardHelper.closePanel(ime);
                    }
                }
            }
        }
    }
}
