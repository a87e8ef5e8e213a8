/*
 * Pinyin IME for a T9 keypad. It installs a PinyinT9Decoder and handles the digit keys 1 and 0
 * itself instead of decoding them. Its punctuation candidates are a fixed list: "@", the Chinese
 * symbols, ".", then the English symbols, in that order.
 */
package com.google.android.apps.inputmethod.ime.legacy.pinyin;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.StaticCandidateList;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;

/**
 * Pinyin+T9 IME.
 */
public class PinyinT9Ime extends AbstractPinyinIme {
    /**
     * Includes the ideographic space U+3000 and a two-character dash entry.
     */
    public static final String[] CHINESE_SYMBOLS = {
        "：", "；", "、", "“", "”", "‘", "’", "（", "）", "《", "》", "¥",
        "·", "\u3000", "——",
    };
    public static final String[] ENGLISH_SYMBOLS = {
        ",", "?", "!", "~", ":", ";", "'", "\"", "`", "#", "$", "%", "^",
        "&", "*", "(", ")", "-", "_", "=", "+", "/", "\\", "|", "[", "]",
        "{", "}", "<", ">",
    };

    /**
     * Static, so every instance shares it; it is filled once in the static block below and only
     * read through iterator().
     */
    private static final StaticCandidateList punctuationCandidates = new StaticCandidateList();

    static {
        punctuationCandidates.add(new String[] {
            "@",
        });
        punctuationCandidates.add(CHINESE_SYMBOLS);
        punctuationCandidates.add(new String[] {
            ".",
        });
        punctuationCandidates.add(ENGLISH_SYMBOLS);
    }

    @Override
    public void initialize(Context context, ImeDef def, IImeDelegate delegate) {
        super.initialize(context, def, delegate);

        mDecoder = new PinyinT9Decoder();
        mDecoder.initialize(mContext);
    }

    @Override
    public void onActivate(EditorInfo info) {
        super.onActivate(info);
        mDecoder.onActivate();
    }

    @Override
    protected boolean handleToDecodingKey(KeyData keyData, int keyType) {
        boolean eventConsumed = false;
        String key = (String) keyData.data;

        // Any key other than 1 or 0 goes to the base handling, and its result is returned.
        if ("1".equals(key)) {
            // "1" is consumed without being decoded.
            eventConsumed = true;
        } else if ("0".equals(key)) {
            // "0" commits the current composing state.
            handleToCommitText(null);
            eventConsumed = true;
        } else {
            eventConsumed = super.handleToDecodingKey(keyData, keyType);
        }
        return eventConsumed;
    }

    @Override
    protected boolean showPunctuationCandidates() {
        // Starts the iteration again at the first punctuation group and clears the current
        // candidate before the delegate is told the candidates changed.
        mTextCandidateIterator = punctuationCandidates.iterator();
        mCurrentTextCandidate = null;
        mImeDelegate.textCandidatesUpdated(true);
        return true;
    }
}
