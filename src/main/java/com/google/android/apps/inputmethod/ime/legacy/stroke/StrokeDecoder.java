/*
 * Legacy decoder for stroke input. It accepts one of the keys h, s, p, n, z or "*", uses a stroke
 * composing-text factory, and on activation sets native mode 1 and applies the stroke
 * fault-tolerance preference. Each new search clears the selected words first. Each deletion
 * removes the last selected word, if there is one, before any key is removed.
 */
package com.google.android.apps.inputmethod.ime.legacy.stroke;

import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;
import com.google.android.apps.inputmethod.ime.legacy.DecodingResponse;
import com.google.android.apps.inputmethod.ime.legacy.LegacyDecoder;
import com.google.android.inputmethod.pinyin.R;

import java.util.List;
import java.util.regex.Pattern;

public class StrokeDecoder extends LegacyDecoder {

    private static final Pattern strokeKeyPattern = Pattern.compile("[hspnz\\*]");

    @Override
    public boolean accept(String keyInput) {
        return strokeKeyPattern.matcher(keyInput).matches();
    }

    @Override
    public void onActivate() {
        // super.onActivate() is not called here.
        mNativeDecoder.setDecoderMode(1);
        mNativeDecoder
                .imSetStrokeFaultTolerance(mPreferences
                        .getBoolean(R.string.pref_key_stroke_fault_tolerance));
    }

    @Override
    protected ComposingTextFactory getComposingTextFactory() {
        if (mComposingTextFactory == null) {
            mComposingTextFactory = new StrokeComposingTextFactory();
            mComposingTextFactory.initialize(getContext());
        }

        return mComposingTextFactory;
    }

    @Override
    public DecodingResponse search(String keyInput, List keySequence) {
        // Clearing the selected words means every new key starts with an empty word list.
        getComposingText().words.clear();
        return super.search(keyInput, keySequence);
    }

    @Override
    public DecodingResponse delSearch(int keyCount) {
        DecodingResponse response = null;
        // With selected words, one deletion removes only the last word and runs the native search
        // again with length 0, and keyCount is ignored; for example, two selected words become
        // one. With none, the base delSearch handles keyCount.
        if (getComposingText().words.size() > 0) {
            getComposingText().words.remove(getComposingText().words.size() - 1);
            response = new DecodingResponse();
            int ret = mNativeDecoder.imDelSearch(0, false, false);
            mCandidateIterable.reset(ret);
            response.wordCandidates = mCandidateIterable;

            calculateWordSyllable();
            calculateDeterminedSyllables();
            calculateUndeterminedSyllables();
            calculateNonDecoded();

            response.composingText = getComposingText().clone();
        } else {
            response = super.delSearch(keyCount);
        }
        return response;
    }

}
