package com.google.android.apps.inputmethod.pinyin.ime.hmm;

import android.content.Context;
import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseDecodeProcessor;
import com.google.android.apps.inputmethod.libs.framework.ime.IImeProcessorDelegate;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.Objects;

import unnamed.Candidate;
import unnamed.ConvertState;
import unnamed.DictionaryType;
import com.google.android.apps.inputmethod.libs.gesture.AbstractGestureEventHandler;
import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Keyboard2;
import unnamed.LatinDecodeFilter;
import unnamed.ImeLogEvent;
import unnamed.PinyinEngine;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyProperties;

public abstract class AbstractHmmPinyinDecodeProcessor
        extends AbstractHmmChineseDecodeProcessor {

    public AbstractGestureEventHandler mGestureEventHandler;
    public boolean shuangpinSchemeEnabled;
    public boolean chineseEnglishMixedInput;

    public boolean candidateChanged;
    public Candidate previousCandidate;

    @Override
    public AbstractHmmEngineFactory getHmmEngineFactory() {
        return PinyinEngine.getInstance(mContext);
    }

    @Override
    public void initialize(Context context, IImeProcessorDelegate delegate, SoftKeyProperties ime) {
        super.initialize(context, delegate, ime);

        mGestureEventHandler = createPinyinGestureEventHandler(mContext, this, mPreferences);
    }

    @Override
    protected void onEngineReady() {
        super.onEngineReady();
        // mGestureEventHandler is created in initialize, which must therefore run before the
        // engine is ready.
        mGestureEventHandler.onActivate();

        mGestureEventHandler.setHmmEngineWrapper(mHmmEngineWrapper);

        // Read when the engine becomes ready, not per key.
        chineseEnglishMixedInput = mPreferences
                .getBoolean(R.string.pref_key_chinese_english_mixed_input, false);
    }

    @Override
    public void onKeyboardActivated(Keyboard2 keyboard, boolean preferConstraint) {
        super.onKeyboardActivated(keyboard, preferConstraint);
        // Cache the shuangpin scheme state.
        String scheme = mPreferences.getString(R.string.pref_key_pinyin_scheme, "");
        // Any scheme other than the two shuangpin entries, including the "" default, leaves this
        // false. It is re-read on each activation.
        shuangpinSchemeEnabled =
                scheme != null &&
                (scheme.equals(mContext.getString(R.string.pref_entry_shuangpin_ms_scheme)) ||
                 scheme.equals(mContext.getString(R.string.pref_entry_shuangpin_ziguang_scheme)));

        // Passes the flag on every activation, so the state is cleared as well as set.
        doChangeKeyboardState(288230376151711744L,
                shuangpinSchemeEnabled);
    }


    @Override
    public void onImeDeactivate() {
        super.onImeDeactivate();
        // The handler can still be null here if initialize never ran.
        if (mGestureEventHandler != null) {
            mGestureEventHandler.onDeactivate();
        }
    }

    /**
     * Main event handling entry.
     *
     * @param pooledEvent The raw event.
     * @return True if the event is handled, otherwise, return false.
     */
    @Override
    public boolean onHandleEvent(PooledKeyEvent pooledEvent) {
        boolean handled = false;
        try {
            // The gesture handler gets the first look. Once it consumes an event, no key handling
            // below runs.
            if (mGestureEventHandler != null && mGestureEventHandler.handle(pooledEvent)) {
                handled = true;
                return true;
            }

            // DOWN and UP events left by the gesture handler return before keyData is read.
            if (pooledEvent.action == GestureType.DOWN
                    || pooledEvent.action == GestureType.UP) {
                // Gesture events not taken by the gesture handler are not handled here.
                handled = false;
                return false;
            }

            // Only the first key data of the event is decoded.
            KeyData ke = pooledEvent.keyData[0];
            if (isAcceptedByEngine(ke)) {
                handled = handleKeyDataByEngine(pooledEvent);
                return handled;
            }

            int traceId = pooledEvent.metaKeyMask;
            if (ke.keyCode == KeyEvent.KEYCODE_DEL) {
                handled = performDelete();
                return handled;
            }

            // Reached only after the delete branch, so the user word cache survives a delete.
            clearLastUserWordCache();

            switch (ke.keyCode) {
                case KeyEvent.KEYCODE_SPACE:
                    handled = handleSpaceKey();
                    break;
                case KeyEvent.KEYCODE_ENTER:
                    handled = handleEnterKey();
                    break;
                default:
                    // Stops at the first handler that accepts: the "'" separator, then
                    // punctuation, then a text commit.
                    handled = decodeSeparator(ke, "'") || decodePunctuationKeys(ke)
                            || commitTextKey(ke);
                    break;
            }
            return handled;
        } finally {
            // Every return sets handled first, so the metrics record the real result, including
            // for gesture events.
            getMetrics().logMetrics(ImeLogEvent.EVENT_HANDLED, pooledEvent, handled);
        }
    }

    /**
     * SPACE selects the highlighted candidate if it can. Otherwise it commits nothing, resets the
     * internal state and returns false.
     */
    protected final boolean handleSpaceKey() {
        boolean handled = true;
        if (selectHighlightedCandidateAndMaybeFinishComposing("SPACE")) {
            return handled;
        }
        handled = false;
        commitTextAndResetInternalStates(null, ConvertState.NONE, false);
        return handled;
    }

    protected final boolean handleEnterKey() {
        boolean handled = true;
        // The highlighted candidate is selected only while composing and after the user switched
        // to a different candidate. With no switch, ENTER commits the composing text as it stands.
        // Every other case resets and returns false.
        if (!(candidateChanged && isComposing()) || !selectHighlightedCandidateAndMaybeFinishComposing("ENTER")) {
            if (!candidateChanged && commitComposing("ENTER")) {
                return handled;
            }
            handled = false;
            commitTextAndResetInternalStates(null, ConvertState.NONE, false);
            return handled;
        }
        return handled;
    }

    @Override
    public MutableDictionaryAccessorInterface getUserDictionaryAccessor(Context context) {
        AbstractHmmEngineFactory factory = PinyinEngine.getInstance(
                context);
        return factory.createMutableDictionaryAccessor(
                "user_dictionary_accessor_for_ime",
                factory.getMutableDictionaryFileName(DictionaryType.USER_DICTIONARY));
    }

    @Override
    public MutableDictionaryAccessorInterface getAdditionalDictionaryAccessor(Context context) {
        return PinyinEngine.getInstance(context).englishEngineFactory.createMutableDictionaryAccessor(
                DictionaryType.USER_DICTIONARY);
    }

    @Override
    public void onImeClosed() {
        super.onImeClosed();
        if (mGestureEventHandler != null) {
            mGestureEventHandler.close();
        }
    }

    /**
     * Check whether the key data should be accepted by engine.
     * <p>
     * Invoked by {@link #onHandleEvent(PooledKeyEvent)} to check the input key.
     *
     * @param keyData Input key data which wraps the key code and value.
     * @return {@code true} means this input could be directly input engine for
     *         word prediction.
     */
    @Override
    public boolean isAcceptedByEngine(KeyData keyData) {
        // keyData.data must be a non-empty String here, since its first char is read. Uppercase
        // Latin keys reach the engine only with mixed input on. ";" is taken only in a shuangpin
        // scheme while text is composing; otherwise it falls through to the punctuation handling.
        return ((LatinDecodeFilter.isLatinDecode(keyData)
                    && (chineseEnglishMixedInput
                        || !Character.isUpperCase(((String) keyData.data).charAt(0))))
                  || (shuangpinSchemeEnabled
                      && mHasComposingText
                      && LatinDecodeFilter.isStringDecode(keyData)
                      && keyData.data.equals(";")));
    }

    @Override
    protected int getInternalLocale() {
        return 1;
    }

    @Override
    protected int getDisplayLocale() {
        // The display locale differs from the internal one only when SC/TC conversion is enabled.
        return isScTcConversionEnabled() ? 2 : 1;
    }

    /**
     * Gives the pinyin reading text a detailed announced reading output for the
     * text to speech launcher.
     * When user needs certain letter of the pinyin instead of the whole
     * segment, text to speech launcher could be HINTED with the cared letter
     * after user selects the text.
     *
     * @param readingText The pinyin reading text of a pinyin candidate to
     *        generate detailed announced reading description text.
     * @return The detailed description with the letter info of pinyin based on
     *         the reading text.
     */
    @Override
    public String generateReadingTextCandidateContentDescription(String readingText) {
        StringBuilder detailedReading = new StringBuilder();
        int readingTextLength = readingText.length();
        char letter;
        // For example, "nihao" becomes " n i h a o", so each letter is read out separately. Empty
        // input gives "".
        for (int index = 0; index < readingTextLength; ++index) {
            letter = readingText.charAt(index);
            detailedReading.append(" ");
            detailedReading.append(letter);
        }
        return mContext.getString(
                R.string.select_pinyin_letter, detailedReading.toString());
    }

    @Override
    protected void onResetInternalStates() {
        super.onResetInternalStates();
        if (mGestureEventHandler != null) {
            mGestureEventHandler.reset();
        }
    }

    /**
     * Returns filtered bulk input value, adjusting bulk input by using
     * engine dependent way.
     */
    @Override
    public long getFilteredBulkInput(String[] decodeResult) {
        // Needs initialize to have created the gesture handler.
        return mGestureEventHandler.getFilteredBulkInput(decodeResult);
    }

    /**
     * Creates gesture event handler for IME.
     *
     * @param context Android application context.
     * @param delegate Special event handler delegate.
     * @param preferences The IME preferences.
     * @return The gesture event handler.
     */
    protected abstract AbstractGestureEventHandler createPinyinGestureEventHandler(
            Context context, ISpecialEventHandler.Delegate delegate, Preferences preferences);

    @Override
    public void updateImeDelegate() {
        // Candidate-change tracking starts over whenever the delegate is updated.
        candidateChanged = false;
        previousCandidate = null;
        super.updateImeDelegate();
    }

    @Override
    public boolean onSelectTextCandidate(
            Candidate selectedCandidate, boolean caseOrSpellingChange) {
        boolean isCommit = super.onSelectTextCandidate(selectedCandidate, caseOrSpellingChange);
        // Case or spelling changes stop the tracking, so the next ordinary selection cannot count
        // as changed.
        if (caseOrSpellingChange) {
            candidateChanged = false;
            previousCandidate = null;
        } else {
            // Only a selection that differs from a recorded earlier one counts as changed. For
            // example, selecting A then B sets the flag, while A then A, or the first selection
            // after a reset, clears it.
            if (previousCandidate != null && !Objects.equals(selectedCandidate, previousCandidate)) {
                candidateChanged = true;
                previousCandidate = selectedCandidate;
            } else {
                candidateChanged = false;
                previousCandidate = selectedCandidate;
            }
        }
        return isCommit;
    }
}
