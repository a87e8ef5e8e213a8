package com.google.android.inputmethod.pinyin;

import android.inputmethodservice.InputMethodService;
import android.view.View;

/**
 * Deferred call to showPanelNow with the service and root view captured when it was posted.
 */
class GooglePinyinClipboardHelper$1 implements Runnable {
    final InputMethodService ime;
    final View root;

    GooglePinyinClipboardHelper$1(InputMethodService service, View view) {
        this.ime = service;
        this.root = view;
    }

    public void run() {
        GooglePinyinClipboardHelper.showPanelNow(this.ime, this.root);
    }
}
