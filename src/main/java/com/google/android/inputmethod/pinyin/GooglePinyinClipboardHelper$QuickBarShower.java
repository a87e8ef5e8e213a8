package com.google.android.inputmethod.pinyin;

import android.app.Dialog;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Waits for the keyboard area to exist, then shows the clipboard quick bar.
 */
public class GooglePinyinClipboardHelper$QuickBarShower implements Runnable {
    int retryCount;
    final InputMethodService svc;
    final boolean force;
    final String text;

    GooglePinyinClipboardHelper$QuickBarShower(InputMethodService svc, String text, boolean force) {
        this.svc = svc;
        this.text = text;
        this.force = force;
        this.retryCount = 0;
    }

    public void run() {
        // Only the newest shower goes on; an older one stops once sActiveShower is replaced.
        if (GooglePinyinClipboardHelper.sActiveShower != this) {
            return;
        }
        // Gives up after 24 attempts, about 1.2 s at 50 ms between attempts.
        if (this.retryCount >= 24) {
            return;
        }
        this.retryCount += 1;
        Dialog dialog = this.svc.getWindow();
        if (dialog != null) {
            View root = dialog.findViewById(R.id.keyboard_area);
            if (root != null) {
                // The clipboard is read again at show time; if it is null or empty, the shower
                // stops without showing.
                String cur = GooglePinyinClipboardHelper.currentClipboardText(this.svc);
                if ((cur == null) || (cur.length() <= 0)) {
                    return;
                }
                GooglePinyinClipboardHelper.showClipboardQuickBar(this.svc, cur, this.force);
                return;
            }
        }
        // 键盘区域尚未就绪，稍后重试
        new Handler(Looper.getMainLooper()).postDelayed(this, 50L);
    }
}
