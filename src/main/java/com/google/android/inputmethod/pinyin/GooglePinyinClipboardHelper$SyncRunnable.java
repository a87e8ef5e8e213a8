package com.google.android.inputmethod.pinyin;

import android.inputmethodservice.InputMethodService;
import android.view.View;

/**
 * Re-applies clipboard and text-editing key visibility. Both sync calls run whether or not the
 * header clipboard key is found.
 */
public class GooglePinyinClipboardHelper$SyncRunnable implements Runnable {
    private final InputMethodService ime;

    public GooglePinyinClipboardHelper$SyncRunnable(InputMethodService service) {
        this.ime = service;
    }

    public void run() {
        if (this.ime == null) return;

        // 检查顶栏是否存在
        View rootBefore = GooglePinyinClipboardHelper.getRootView(this.ime);
        boolean headerExists = (rootBefore != null) && (rootBefore.findViewById(R.id.key_pos_header_clipboard) != null);
        if (headerExists) {
            View rootAfter = GooglePinyinClipboardHelper.getRootView(this.ime);
            boolean hasTextEditing = (rootAfter != null) && (rootAfter.findViewById(R.id.key_pos_header_text_editing) != null);
        }

        // 同步更新剪贴板和文字编辑键的显隐
        GooglePinyinClipboardHelper.syncClipboardKeyVisibility(this.ime);
        GooglePinyinClipboardHelper.syncTextEditingKeyVisibility(this.ime);
    }
}
