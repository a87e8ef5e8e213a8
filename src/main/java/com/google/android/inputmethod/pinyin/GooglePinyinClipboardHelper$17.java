package com.google.android.inputmethod.pinyin;

import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.ViewGroup;

/**
 * Confirm button: saves text as a pin entry first, then removes the pin panel from host.
 */
class GooglePinyinClipboardHelper$17 implements View.OnClickListener {
    final InputMethodService ime;
    final ViewGroup host;
    final String text;

    GooglePinyinClipboardHelper$17(InputMethodService service, ViewGroup group, String s) {
        this.ime = service;
        this.host = group;
        this.text = s;
    }

    public void onClick(View v) {
        GooglePinyinClipboardHelper.savePinEntry(this.ime, this.text);
        GooglePinyinClipboardHelper.removePinPanel(this.host);
    }
}
