/*
 * Legacy decoder for Pinyin entered on a T9 keypad. It accepts one letter or one digit from 2 to
 * 9, builds a Pinyin composing-text factory on first use, and sets native mode 0 with the T9
 * keymap on. delSearch undoes one step of input by picking one of four cases from the native
 * fixed-length and fixed-spelling counts. It then refreshes the syllable candidates and rebuilds
 * the composing-text parts before returning.
 */
package com.google.android.apps.inputmethod.ime.legacy.pinyin;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;
import com.google.android.apps.inputmethod.ime.legacy.DecodingResponse;
import com.google.android.apps.inputmethod.ime.legacy.LegacyDecoder;

import java.util.List;
import java.util.regex.Pattern;

public class PinyinT9Decoder extends LegacyDecoder {

    /**
     * A single character only; the digits 0 and 1 fall outside this pattern.
     */
    private static final Pattern t9KeyPattern = Pattern.compile("[a-zA-Z2-9]");

    @Override
    public boolean accept(String keyInput) {
        return t9KeyPattern.matcher(keyInput).matches();
    }

    @Override
    protected ComposingTextFactory getComposingTextFactory() {
        if (mComposingTextFactory == null) {
            mComposingTextFactory = new PinyinComposingTextFactory();
            mComposingTextFactory.initialize(getContext());
        }

        return mComposingTextFactory;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        mNativeDecoder.setDecoderMode(0);

        // Turns on T9 Mode.
        mNativeDecoder.imSetPinyinKeymapMode(true);
    }

    @Override
    public DecodingResponse delSearch(int keyCount) {
        // A negative count is rejected before any state changes.
        if (keyCount < 0) {
            throw new IllegalArgumentException();
        }

        DecodingResponse response = new DecodingResponse();

        String pyStr = getComposingText().text;
        int fixedLen = mNativeDecoder.imGetFixedLen();

        // Whether the fixed length is one more than the given position.
        boolean spellingFixed = (fixedLen > 0) && (fixedLen == keyCount + 1);

        boolean spellingStartEditing = (fixedLen > 0) && (fixedLen == keyCount);

        // Checked first: when there are more fixed spelling ids than the fixed length, the last
        // choice of the next spelling is cancelled and the other cases are skipped.
        if (mNativeDecoder.imGetFixedSpsIdNum() > mNativeDecoder.imGetFixedLen()) {
            int size = mNativeDecoder.imCancelLastChoiceOfNextSpl();
            mCandidateIterable.reset(size);
            response.wordCandidates = mCandidateIterable;
        } else if (spellingFixed) {
            int resultSize;
            // With no selected word, this branch leaves response.wordCandidates unset.
            if (getComposingText().words.size() > 0) {
                List words = getComposingText().words;
                Candidate candidate = (Candidate) words.remove(words.size() - 1);

                // Returns the removed word's reading to the determined syllables.
                getComposingText().determinedSyllables.add(0, (String) candidate.readingText);

                resultSize = mNativeDecoder.imCancelLastChoice();
                mCandidateIterable.reset(resultSize);
                response.wordCandidates = mCandidateIterable;
            }
        } else if (spellingStartEditing) {
            int len;
            // Drops the last Pinyin character; an empty text stays empty instead of making
            // substring fail.
            if (pyStr.length() > 0) {
                len = pyStr.length() - 1;
            } else {
                len = 0;
            }
            getComposingText().text = pyStr.substring(0, len);

            // The count returned here is discarded; the candidate count comes from
            // imCancelLastChoice below.
            mNativeDecoder.imDelSearch(len, false, false);

            int resultSize;
            if (getComposingText().words.size() > 0) {
                List words = getComposingText().words;
                Candidate candidate = (Candidate) words.remove(words.size() - 1);

                // Returns the removed word's reading to the determined syllables.
                getComposingText().determinedSyllables.add(0, (String) candidate.readingText);

                resultSize = mNativeDecoder.imCancelLastChoice();
                mCandidateIterable.reset(resultSize);
                response.wordCandidates = mCandidateIterable;
            }
        } else {
            int len;
            if (pyStr.length() > 0) {
                len = pyStr.length() - 1;
            } else {
                len = 0;
            }
            getComposingText().text = pyStr.substring(0, len);

            int resultSize = mNativeDecoder.imDelSearch(len, false, false);
            mCandidateIterable.reset(resultSize);
            response.wordCandidates = mCandidateIterable;
        }

        // Runs on every branch; a null from the native decoder becomes the empty list.
        String[] splNstr = mNativeDecoder.imGetNextSpls();
        response.syllableCandidates = (splNstr == null) ? EMPTY_CANDIDATE_LIST
                : convertToCandidateList(splNstr);

        // These four calls rebuild the composing-text parts from the updated decoder state before
        // it is placed in the response.
        calculateWordSyllable();
        calculateDeterminedSyllables();
        calculateUndeterminedSyllables();
        calculateNonDecoded();

        response.composingText = getComposingText().clone();
        return response;
    }

}
