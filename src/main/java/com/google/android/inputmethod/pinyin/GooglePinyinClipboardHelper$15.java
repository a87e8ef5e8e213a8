package com.google.android.inputmethod.pinyin;

import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;

import unnamed.ImeService;

/**
 * Opens the panel after collapsing the dashboard. After at most 2 retries 16 ms apart, the panel
 * is shown anyway.
 */
public final class GooglePinyinClipboardHelper$15 implements Runnable {
    final InputMethodService ime;
    int retries;

    GooglePinyinClipboardHelper$15(InputMethodService service) {
        this.ime = service;
        this.retries = 0;
    }

    // 先收起仪表盘（最多重试 2 次），再显示面板
    public final void run() {
        // ime must be an ImeService, or this cast throws.
        if ((this.retries < 2) && (((ImeService) ime).collapseDashboardIfActive())) {
            this.retries += 1;
            new Handler(Looper.getMainLooper()).postDelayed(this, 16L);
            return;
        }
        GooglePinyinClipboardHelper.showPanelInternal(this.ime);
    }
}
