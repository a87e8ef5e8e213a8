/*
 * Tracks a T9 Latin word being composed: keys that are pressed but not yet resolved sit in
 * mRemaining, and each chosen candidate moves the keys it covers into a segment that pairs them
 * with the chosen text. A lazy rebuild derives three strings, applying the capital manager's shift
 * state: the fixed text from the chosen segments, the edited text from the start of the top
 * dictionary suggestion for the pending keys, and the unknown keys past that suggestion. The
 * mModified flag, set by every change and by any shift-state change, tells the getters when to
 * rebuild. When the last pending key is resolved, the whole word is added to the dictionary mixer.
 */
package com.google.android.inputmethod.pinyin.dev;

import com.google.android.inputmethod.pinyin.CapitalManager;

import java.util.LinkedList;
import java.util.List;

public class T9LatinComposer {
    private StringBuilder mRemaining = new StringBuilder();
    private LinkedList<ComposingSegment> mSegments = new LinkedList<ComposingSegment>();
    private List<String> mCandidates;
    private T9DictionaryMixer mMixer;
    private CapitalManager mCapitalManager;
    private CapitalManager.ShiftState mShiftState;
    /**
     * Counts every key added, including those already moved into segments. Only removing a pending
     * key lowers it, so addKey caps the whole word at mMaxLength.
     */
    private int mLength = 0;
    private int mMaxLength;
    private boolean mModified = true;
    private String mFixed;
    private String mEdited;
    private String mUnknown;
    
    /**
     * source holds the keys that a chosen candidate covered and result holds the candidate text,
     * so backspace can restore those keys.
     */
    private static class ComposingSegment {
        String source;
        String result;
    }

    public T9LatinComposer(T9DictionaryMixer mixer, CapitalManager capitalManager, int maxLength) {
        mMixer = mixer;
        mCapitalManager = capitalManager;
        mMaxLength = maxLength;
        mShiftState = mCapitalManager.getShiftState();
    }
    
    public boolean addKey(char key) {
        // Once the count reaches the cap, the key is refused and false is returned; with a cap of
        // 0, every key is refused.
        if ( mMaxLength == mLength ) {
            return false;
        } else {
            mModified = true;
            mRemaining.append(key);
            mLength++;
            return true;
        }
    }
    
    public boolean backspace() {
        if ( mSegments.size() > 0 ) {
            // Undoing a choice puts its keys back at the front of mRemaining, where
            // chooseCandidate took them from, so key order is kept. mLength stays the same because
            // no key is lost.
            ComposingSegment segment = mSegments.removeLast();
            mRemaining.insert(0, segment.source);
            mModified = true;
            return true;
        } else if ( mRemaining.length() > 0 ) {
            mRemaining.setLength(mRemaining.length() - 1);
            mLength--;
            mModified = true;
            return true;
        } else {
            return false;
        }
    }
    
    public char[] getKeyCaptions() {
        char [] captions = null;
        if ( mRemaining.length() > 0 ) {
            boolean capitalize = false;
            switch (mCapitalManager.getShiftState()) {
                case CAPITALIZE_FIRST:
                    // First-letter capitals apply only while no candidate has been chosen, that
                    // is, when the first pending key starts the word.
                    capitalize = ( mSegments.size() == 0 );
                    break;
                case ALL_CAPITALIZED:
                    capitalize = true;
                    break;
                case ORIGINAL:
                    capitalize = false;
                    break;
            }
            captions = T9KeyMap.getKeyCaptions(mRemaining.charAt(0), capitalize);
        } else {
            captions = null;
        }
        return captions;
    }
    
    private void fetchCandidates() {
        mCandidates = mMixer.getSuggestions(mRemaining.toString());
    }

    public List<String> getCandidates() {
        CapitalManager.ShiftState newState = mCapitalManager.getShiftState();
        if ( newState != mShiftState ) {
            mShiftState = newState;
            mModified = true;
        }
        // Only this method clears mModified, so the other getters rebuild on every call until
        // candidates are read here.
        if ( mModified ) {
            fetchComposingComponentsLazily();
            mModified = false;
        }
        return mCandidates;
    }

    private void fetchComposingComponentsLazily() {
        CapitalManager.ShiftState newState = mCapitalManager.getShiftState();
        if ( newState != mShiftState ) {
            mShiftState = newState;
            mModified = true;
        }
        if ( mModified ) {
            StringBuilder fixedSb = new StringBuilder();
            for ( ComposingSegment segment : mSegments ) {
                fixedSb.append(segment.result);
            }
            if ( fixedSb.length() > 0 ) {
                switch (mShiftState) {
                    case CAPITALIZE_FIRST:
                        fixedSb
                                .setCharAt(0, Character.toUpperCase(fixedSb
                                        .charAt(0)));
                        mFixed = fixedSb.toString();
                        break;
                    case ALL_CAPITALIZED:
                        mFixed = fixedSb.toString().toUpperCase();
                        break;

                    case ORIGINAL:
                        mFixed = fixedSb.toString();
                }
            } else {
                mFixed = "";
            }

            StringBuilder editedSb = new StringBuilder();
            fetchCandidates();
            int matchLength = 0;
            if ( mCandidates != null && mCandidates.size() > 0 ) {
                String topCandidate = mCandidates.iterator().next();
                // Copies the top suggestion until it covers as many letters as there are pending
                // keys, not counting apostrophes. With two pending keys and a top suggestion of
                // "i'm", all three characters are copied and matchLength ends at 2. With four keys
                // and "go", the edited text is "go" and the last two keys become mUnknown.
                for ( int i = 0 ; i < topCandidate.length() && matchLength < mRemaining.length() ; i++ ) {
                    editedSb.append(topCandidate.charAt(i));
                    if (topCandidate.charAt(i) != '\'') {
                        matchLength++;
                    }
                }
            }
            if ( editedSb.length() > 0 ) {
                switch (mShiftState) {
                    case CAPITALIZE_FIRST:
                        // With CAPITALIZE_FIRST, the edited part is capitalized only when no fixed
                        // text precedes it.
                        if ( fixedSb.length() == 0 ) {
                            editedSb.setCharAt(0, Character.toUpperCase(editedSb.charAt(0)));
                        }
                        mEdited = editedSb.toString();
                        break;
                    case ALL_CAPITALIZED:
                        mEdited = editedSb.toString().toUpperCase();
                        break;

                    case ORIGINAL:
                        mEdited = editedSb.toString();
                }
            } else {
                mEdited = "";
            }

            mUnknown = mRemaining.substring(matchLength);
        }
    }

    public String getComposingText() {
        fetchComposingComponentsLazily();
        // Appends the raw pending keys, not the edited suggestion, after the fixed text.
        return mFixed + mRemaining;
    }
    
    public String getFixedComposingText() {
        fetchComposingComponentsLazily();
        return mFixed;
    }

    public String getEditedComposingText() {
        fetchComposingComponentsLazily();
        return mEdited;
    }
    
    public String getUnknownComposingText() {
        fetchComposingComponentsLazily();
        return mUnknown;
    }
    
    public int size() {
        return mLength;
    }
    
    public boolean chooseCandidate(String candidate) {
        boolean added = false;
        mModified = true;

        int matchLength = 0;
        // Each non-apostrophe character of the candidate consumes one pending key. The count is
        // then capped at what is left, so a longer candidate takes all the remaining keys.
        for (int i = 0; i < candidate.length(); i++) {
            if (candidate.charAt(i) != '\'') {
                matchLength++;
            }
        }

        ComposingSegment segment = new ComposingSegment();
        
        if ( matchLength > mRemaining.length() )
            matchLength = mRemaining.length();

        segment.source = mRemaining.substring(0, matchLength);
        segment.result = candidate;
                
        mRemaining.delete(0, matchLength);
        mSegments.add(segment);
        
        // When no keys are left the word is complete: it is stored lowercased in the mixer and
        // true is returned. getComposingText rebuilds mFixed first, since mModified was set above.
        if ( mRemaining.length() == 0 ) {
            mMixer.addNewWord(getComposingText().toLowerCase());
            added = true;
        }
        
        return added;
    }
    
    public void reset() {
        // Clears the keys and segments and marks the state stale. The derived strings and
        // candidates keep their old values until the next rebuild.
        mLength = 0;
        mRemaining.setLength(0);
        mSegments.clear();
        mModified = true;
    }
}
