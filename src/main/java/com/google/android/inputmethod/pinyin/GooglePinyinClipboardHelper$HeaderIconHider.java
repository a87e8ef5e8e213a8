package com.google.android.inputmethod.pinyin;

import android.inputmethodservice.InputMethodService;

/**
 * Posted task that applies a fixed visibility value to the header icons of service.
 */
public class GooglePinyinClipboardHelper$HeaderIconHider implements Runnable {
    private final InputMethodService service;

    public GooglePinyinClipboardHelper$HeaderIconHider(InputMethodService ime) {
        this.service = ime;
    }

    public void run() {
        GooglePinyinClipboardHelper.setHeaderIconsVisibility(this.service, 4);
    }
}
