package com.google.android.inputmethod.pinyin;

import android.preference.PreferenceManager;
import android.view.View;

import unnamed.ImeService;

/**
 * Long press opens word segmentation. It returns false, so normal long-press handling goes on,
 * when the service is absent or toolbar_longpress_segment is off (default on).
 */
class GooglePinyinClipboardHelper$13 implements View.OnLongClickListener {
    GooglePinyinClipboardHelper$13() {
    }

    public boolean onLongClick(View v) {
        ImeService ime = ImeService.sInstance;
        if (ime == null) {
            return false;
        }
        if (PreferenceManager.getDefaultSharedPreferences(ime).getBoolean("toolbar_longpress_segment", true) == false) {
            return false;
        }
        Object t = v.getTag();
        String text;
        if ((t != null) && (t instanceof String) && (((String) t).length() > 0)) {
            text = (String) t;
        } else {
            // Falls back to the last quick bar text; with none, the long press is not consumed.
            text = GooglePinyinClipboardHelper.sQuickBarText;
            if (text == null) return false;
        }

        GooglePinyinClipboardHelper.vibrateTick(ime);
        GooglePinyinClipboardHelper.dismissClipboardQuickBar(ime);
        GooglePinyinClipboardHelper.showWordSegmentationPanel(ime, text);
        return true;
    }
}
