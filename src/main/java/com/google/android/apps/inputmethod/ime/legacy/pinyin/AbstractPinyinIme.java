/*
 * Shared Pinyin IME behaviour: on activation it registers itself as a preference listener, shows a
 * toast once with the number of updated words, and starts the data service, and on close it
 * unregisters. A change to the sync-user-dictionary or dictionary-update preference starts the
 * data service again.
 */
package com.google.android.apps.inputmethod.ime.legacy.pinyin;

import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.google.android.apps.inputmethod.ime.legacy.ChineseIme;
import com.google.android.apps.inputmethod.preference.AndroidAccountUtils;
import com.google.android.apps.inputmethod.preference.DataService;
import com.google.android.inputmethod.pinyin.R;

/**
 * Abstract class, which handles the common logic of Chinese Pinyin IMEs.
 */
public abstract class AbstractPinyinIme extends ChineseIme implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only these two dictionary-related keys start the service; any other preference change is
        // ignored.
        if (mPreferences.keyEquals(key, R.string.pref_key_enable_sync_user_dictionary)
                || mPreferences.keyEquals(key, R.string.pref_key_enable_dictionary_update)) {
            DataService.startService(mContext, AndroidAccountUtils.getAuthHandler(mContext));
        }
    }

    @Override
    public void onActivate(EditorInfo info) {
        super.onActivate(info);

        // Paired with unregisterListener in close, which runs before the base close.
        mPreferences.registerListener(this);
        showWordUpdateResult();
        DataService.startService(mContext, AndroidAccountUtils.getAuthHandler(mContext));
    }

    @Override
    public void close() {
        mPreferences.unregisterListener(this);
        super.close();
    }

    /**
     * Shows word update result on a Toast.
     */
    protected void showWordUpdateResult() {
        int words = mPreferences.getInt(R.string.pref_key_updated_word_number);
        if (words > 0) {
            String message = String.format(
                    String.valueOf(mContext.getText(R.string.toast_message_update_word)), words);
            Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            // Resetting the counter to zero lets the toast appear only once per update; for
            // example, a stored 12 shows one toast, and later activations read 0 and skip it.
            mPreferences.putInt(R.string.pref_key_updated_word_number, 0);
        }
    }
}
