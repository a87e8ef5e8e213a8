/*
 * Turns key events, gestures, voice transcriptions and candidate scrubs into requests to a shared
 * language-model decoder, and keeps a TextEngine's picture of the editor text in step with the
 * editor. initialize builds the TextEngine, the decoder session and the two scrub helpers while
 * holding SyncLock.LOCK; onActivate pushes per-field settings and re-parses the text around the
 * cursor; handle screens each key with shouldHandleAsText and then tries, in order, layout
 * updates, emoji requests, voice keys, scrub keys and plain typing or gestures. Each decoder
 * message carries a fresh id from the instance's own counter, and shared engine flags are changed
 * under SyncLock.LOCK. Selection changes made outside the IME are applied 200 ms later, or at once
 * when a key, a shift change or waitForIdleSync needs the latest context.
 */
package com.google.android.apps.inputmethod.libs.latin;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IVoiceImeTranscriptor;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractIme;
import com.google.android.apps.inputmethod.libs.inputcontext.IClientRequestIdGenerator;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.ActionCodes;
import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.CandidateType;
import unnamed.EditorInfoUtils;
import unnamed.PooledKeyEvent;
import unnamed.EditReason;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Keyboard2;
import unnamed.KeyboardStateUtils;
import unnamed.LanguageCodes;
import unnamed.ImeLogEvent;
import unnamed.SurroundingText;
import unnamed.SoftKeyProperties;
import unnamed.PasswordTextEditor;
import unnamed.ScrubHandler;
import unnamed.SyncLock;
import unnamed.TextEngine;
import unnamed.DiffRunnable;
import unnamed.LoggableEvent;
import unnamed.Closeables;
import unnamed.IdleWaiter;
import unnamed.LanguageTag;
import unnamed.Logger;
import unnamed.ShiftState;
import unnamed.FakeKeyboardLayout;
import unnamed.Details;
import unnamed.KeyboardLayoutParams;
import unnamed.EditorSettings;
import unnamed.EventRecord;
import unnamed.PairMessage;
import unnamed.InputContext;
import unnamed.InputEvent;
import unnamed.TouchData;
import unnamed.PointerTracks;
import unnamed.GesturePoint;
import unnamed.TouchPoint;
import unnamed.LanguageModelFacilitator;
import unnamed.Delight4DecoderWrapper;
import unnamed.DecoderMessageBuilder;
import unnamed.CandidateExtras;
import unnamed.CandidateExtrasBuilder;
import unnamed.VoiceTranscriptorProxy;
import unnamed.DelayedSelectionUpdate;
import unnamed.SuggestionProvider;
import unnamed.InputContextEvent;
import unnamed.ExtraSettings;
import unnamed.VoiceTranscription;
import unnamed.VoiceTranscriptionRequest;
import unnamed.VoiceTranscriptionResult;
import unnamed.AbortComposingRequest;
import unnamed.AbortComposingResult;
import unnamed.SuggestionPressRequest;
import unnamed.SuggestionPressResponse;

/**
 * Acts as its own IClientRequestIdGenerator, and initialize passes this instance to the TextEngine
 * in that role. So the engine and every decoder message sent from here draw ids from one counter.
 */
public class LatinIme extends AbstractIme implements IClientRequestIdGenerator {

    /**
     * Created in initialize with value 0. generateClientRequestId uses incrementAndGet, so the
     * first id after each initialize is 1 and later ids rise by one per call. Methods that take an
     * id before a validity check use it up even when they return early.
     */
    public AtomicLong clientRequestIdCounter;
    /**
     * The engine's view of the editor. Its contextValid and errorState flags gate almost every
     * path in handle, and resetInputContext rewrites them after each re-parse of the surrounding
     * text.
     */
    public TextEngine inputContextState;
    public EditorInfo editorInfo;
    /**
     * Set when a delete key is consumed, whether by clearComposition or by the decoder. The next
     * DELETE_FINISH then refreshes or clears the candidates once and resets the flag. onActivate
     * also clears it.
     */
    public boolean pendingCapitalization = false;
    /**
     * Drives scrub-delete. While it is active, requestCandidates offers an empty list, and any
     * outside selection change resets it.
     */
    public PasswordTextEditor candidateCommitter;
    /**
     * Drives scrub-move over the composing range. initialize builds it with a right-to-left flag
     * taken from the current locale's layout direction.
     */
    public ScrubHandler candidateRevertHandler;
    /**
     * Cleared by onActivate and set by markComposingFinished. While it is true, a shift change on
     * the primary keyboard may ask for new suggestions even when updateSuggestionOnActivate is
     * off.
     */
    public boolean composingFinished = false;
    /**
     * Set by LAUNCH_VOICE_IME and cleared by STOP_VOICE_IME. The next key that is not a voice key
     * also clears it and stops the transcriptor. getAndSet makes sure only one caller sees the
     * true value and issues the stop.
     */
    public final AtomicBoolean transcriptionActive = new AtomicBoolean(false);
    public boolean suspendPredictionOnBackspace = false;
    public boolean updateSuggestionOnActivate = true;

    /**
     * Filled on first use by getSessionManager. The code in this class reads it through that
     * method rather than directly.
     */
    public LanguageModelFacilitator sessionManager;
    /**
     * Holds what initializeForIme returned. While it is false, shouldHandleAsText rejects every
     * key, so handle never touches the decoder.
     */
    public boolean decoderInitialized = false;
    /**
     * The last keyboard type that was activated. A change of type stops voice transcription.
     * Activating the same type again does not.
     */
    public Keyboard2 currentKeyboardType;
    /**
     * Built with the no-argument constructor in initialize, so it posts to the looper of the
     * thread that ran initialize. It carries the delayed selection updates.
     */
    public Handler handler;

    /**
     * The restorable text offered after a scrub-delete. While it is set, requestCandidates offers
     * only this candidate. A restorable-text selection, a finished scrub-move or a consumed typing
     * or gesture key clears it.
     */
    public Candidate pendingCandidate;
    /**
     * At most one DelayedSelectionUpdate is waiting on the handler at a time.
     * cancelPendingSelectionUpdate drops it without running it. flushPendingSelectionUpdate runs
     * it at once.
     */
    public Runnable pendingSelectionUpdate;

    public IVoiceImeTranscriptor voiceTranscriptor;

    public AtomicBoolean isPrimaryKeyboard = new AtomicBoolean(false);
    public Locale currentLocale;
    public AtomicBoolean emojiSearchField = new AtomicBoolean(false);

    /**
     * Creates the facilitator lazily from the application context the first time it is needed.
     * Later calls return the cached instance. There is no lock here, so first use is expected on
     * one thread.
     */
    private LanguageModelFacilitator getSessionManager() {
        if (sessionManager == null) {
            sessionManager =
                    LanguageModelFacilitator.getOrCreateInstance(context.getApplicationContext());
        }
        return sessionManager;
    }

    @Override
    public void initialize(Context context, SoftKeyProperties softKeyProperties,
            IImeDelegate delegate) {
        super.initialize(context, softKeyProperties, delegate);
        Logger.log("LatinIme", "initialize() : Language = %s", imeDef.legacyLabel);

        // The locale comes from softKeyProperties.legacyLabel, while the log line above prints
        // imeDef's label. The locale decides the decoder language, the RTL flag of the scrub
        // helper and the language tag in the editor settings.
        currentLocale = LanguageCodes.toLocale(softKeyProperties.legacyLabel);
        // The engine, id counter, handler, decoder session and scrub helpers are all built inside
        // one lock. Other code that takes SyncLock.LOCK therefore never sees some of them from
        // this run and some from an earlier one.
        synchronized (SyncLock.LOCK) {
            clientRequestIdCounter = new AtomicLong(0);
            handler = new Handler();
            // This extra is read with a false default and handed to the TextEngine constructor. It
            // is not stored on this instance.
            boolean autoSelectLiteralCandidate = softKeyProperties.extraValues.getBoolean(
                    com.google.android.apps.inputmethod.wear.R.id.extra_value_latin_auto_select_literal_candidate,
                    false);
            inputContextState =
                    new TextEngine(this.context, preferences, getDelegate(),
                            new SuggestionProvider(getSessionManager().languageModelManager),
                            handler, ExperimentConfigurationManager.INSTANCE, this,
                            autoSelectLiteralCandidate);

            List<Locale> activeLocales = Collections.singletonList(currentLocale);
            // Only the single current locale is given to the decoder. A false result leaves
            // decoderInitialized false, and every key then passes through unhandled.
            decoderInitialized = this.getSessionManager().initializeForIme(inputContextState,
                    activeLocales);
            this.candidateCommitter = new PasswordTextEditor(imeDelegate);
            this.candidateRevertHandler = new ScrubHandler(imeDelegate,
                    LanguageTag.forLocale(currentLocale).getLayoutDirection()
                            == View.LAYOUT_DIRECTION_RTL);
        }
        // These extras are read after the lock is released. The candidate limit is written
        // straight onto the decoder wrapper, so it takes effect on the next query that reads it.
        int maxCandidatesRequested = softKeyProperties.extraValues.getInt(
                com.google.android.apps.inputmethod.wear.R.id.extra_value_latin_max_candidates_requested);
        getSessionManager().languageModelManager.maxCandidates = maxCandidatesRequested;
        updateSuggestionOnActivate = softKeyProperties.extraValues.getBoolean(
                com.google.android.apps.inputmethod.wear.R.id.extra_value_latin_update_suggestion_on_activate,
                true);
        suspendPredictionOnBackspace =
                softKeyProperties.extraValues.getBoolean(
                        com.google.android.apps.inputmethod.wear.R.id.extra_value_latin_enable_suspend_prediction_on_backspace,
                        false);
        voiceTranscriptor = VoiceTranscriptorProxy.INSTANCE;
    }

    public IImeDelegate getDelegate() {
        return this.imeDelegate;
    }

    @Override
    public void onActivate(EditorInfo editorInfo) {
        super.onActivate(editorInfo);
        // This EditorInfo is kept for later checks by shouldPredict and shouldEnableGestureTyping,
        // which happen outside this call.
        this.editorInfo = editorInfo;
        Logger.log("LatinIme", "onActivate() : EditorInfo = %s",
                EditorInfoUtils.describe(context, this.editorInfo));
        // Per-field flags go back to their starting values before any reset, so state left from
        // the previous field cannot trigger suggestions or capitalization here.
        this.composingFinished = false;
        this.pendingCapitalization = false;
        this.emojiSearchField.set(EditorInfoUtils.isEmojiSearchField(context, editorInfo));

        synchronized (SyncLock.LOCK) {
            long timeBeforeReset = System.currentTimeMillis();
            // The field's settings reach the decoder before resetInputContext parses the new text,
            // and the logged time covers both steps. Passing true skips sending the previous
            // field's pending input events.
            getSessionManager().languageModelManager
                    .setRuntimeParams(getEditorSettings(this.editorInfo));
            resetInputContext(true, false);
            Logger.log("LatinIme",
                    "onActivate() : Decoder and Input Context reset took %d ms",
                            System.currentTimeMillis() - timeBeforeReset);

            LanguageModelFacilitator lmFacilitator = getSessionManager();
            // For an emoji-search field, any scheduled unload of the emoji table is cancelled and
            // a load is queued at once. For any other field, an unload is scheduled two minutes
            // ahead unless one is already waiting. So moving from a search field to a text field
            // and back within two minutes cancels the unload before it runs.
            if (this.emojiSearchField.get()) {
                if (lmFacilitator.flushFuture != null) {
                    lmFacilitator.flushFuture.cancel(false);
                    lmFacilitator.flushFuture = null;
                }
                lmFacilitator.executor.execute(new LanguageModelFacilitator.EmojiTableLoader(
                        lmFacilitator.context, lmFacilitator.getLocales(), lmFacilitator,
                        Closeables.DEFAULT));
            } else if (lmFacilitator.flushFuture == null) {
                lmFacilitator.flushFuture = lmFacilitator.executor.schedule(
                        new LanguageModelFacilitator.EmojiTableUnloader(lmFacilitator), 2,
                        TimeUnit.MINUTES);
            }
            TextEngine textEngine = this.inputContextState;
            boolean emojiSearchField = this.emojiSearchField.get();
            // Java monitors are reentrant, so taking SyncLock.LOCK again while it is already held
            // does not block.
            synchronized (SyncLock.LOCK) {
                textEngine.emojiSearch = emojiSearchField;
            }
        }
        // When the extra is on, suggestions are requested as soon as the field opens, under a
        // fresh id, without waiting for a key.
        if (updateSuggestionOnActivate) {
            requestSuggestions(generateClientRequestId(), false);
        }
    }

    @Override
    public void onKeyboardActivated(Keyboard2 softwareKeyboardType,
            boolean isDecodeFinalResultOnNonText) {
        super.onKeyboardActivated(softwareKeyboardType, isDecodeFinalResultOnNonText);
        // Only the PRIMARY type sets this flag. Shift handling and recapitalization act on the
        // primary keyboard alone.
        this.isPrimaryKeyboard.set(softwareKeyboardType == Keyboard2.PRIMARY);
        // The first activation and every change of type stop voice transcription. Activating the
        // type that is already current leaves a running transcription alone.
        if (currentKeyboardType == null) {
            currentKeyboardType = softwareKeyboardType;
            voiceTranscriptor.stopTranscription();
        } else if (currentKeyboardType != softwareKeyboardType) {
            voiceTranscriptor.stopTranscription();
            currentKeyboardType = softwareKeyboardType;
        }
        // Sends the same code that resetInputContext sends for a usable context, so a new keyboard
        // learns the current state without a re-parse.
        if (this.inputContextState.contextValid.get() || this.inputContextState.errorState.get()) {
            sendKeyEvent(-200001);
        }
        // Only primary and secondary keyboards receive the decoder's locale list, and only they
        // drop pending candidate state and ask the delegate to redraw.
        if (softwareKeyboardType == Keyboard2.PRIMARY
                || softwareKeyboardType == Keyboard2.SECONDARY) {
            sendKeyEvent(new KeyData(ActionCodes.UPDATE_CURRENT_IME_LOCALES, null, getSessionManager().getLocales()));
        }
        if (softwareKeyboardType == Keyboard2.PRIMARY
                || softwareKeyboardType == Keyboard2.SECONDARY) {
            synchronized (SyncLock.LOCK) {
                if (this.inputContextState.candidateState.hasPending()) {
                    this.inputContextState.candidateState.clearPending();
                    imeDelegate.textCandidatesUpdated(isTextInput);
                }
            }
        }
    }

    /**
     * Builds a new settings object on every call. It mixes user preferences, the flags of the
     * editor field and fixed limits, so changing a preference takes effect at the next onActivate.
     */
    protected EditorSettings getEditorSettings(EditorInfo editorInfo) {
        EditorSettings editorSettings = new EditorSettings();
        editorSettings.restrictedInput = isRestrictedInput;
        editorSettings.nextWordPrediction = this.preferences.getBoolean(
                "next_word_prediction", false);
        editorSettings.blockOffensiveWords =
                this.preferences.getBoolean(
                        com.google.android.apps.inputmethod.wear.R.string.pref_key_block_offensive_words,
                        false);
        editorSettings.doubleSpacePeriod =
                this.preferences.getBoolean(
                        com.google.android.apps.inputmethod.wear.R.string.pref_key_enable_double_space_period,
                        false);
        // isSuggestionEligible and isRestrictedInput are inherited fields. This method only copies
        // them, so their values at the time of the call are what the decoder sees.
        editorSettings.suggestionEligible = this.isSuggestionEligible;
        // Auto-capitalization needs both the preference and isAutoCapitalSupported. If the
        // preference is off, the support check is not evaluated.
        editorSettings.autoCapitalization =
                this.preferences.getBoolean(
                        com.google.android.apps.inputmethod.wear.R.string.pref_key_auto_capitalization,
                        false)
                        && isAutoCapitalSupported();
        // Prediction also stays on in an emoji-search field. Without this, a field that is neither
        // text nor restricted input would get no emoji candidates.
        editorSettings.predictionEnabled = shouldPredict() || emojiSearchField.get();
        editorSettings.layoutParams = new KeyboardLayoutParams();
        editorSettings.suspendOnBackspace = suspendPredictionOnBackspace;
        editorSettings.languageTag =
                LanguageTag.forLocale(currentLocale).getTag();
        editorSettings.personalizedLearning = false;
        editorSettings.userDictionary = false;
        editorSettings.spellCheck = true;
        editorSettings.autoCorrectHints = false;
        // This 40-character window matches the 40 characters before and after the cursor that
        // resetInputContext reads.
        editorSettings.contextWindow = 40;
        editorSettings.minPrefixLength = 2;
        editorSettings.maxCandidatesPerQuery = 120;
        editorSettings.maxCandidateLength = 15;
        editorSettings.maxCompletions = 20;
        editorSettings.useCorrection = true;
        editorSettings.useSpaceAutocorrect = true;
        // Number-row mode is 3 when the number row is enabled in the context, and 0 otherwise.
        editorSettings.numberRowMode = KeyboardStateUtils.isNumberRowEnabled(context) ? 3 : 0;
        editorSettings.emojiSearch = this.emojiSearchField.get();
        editorSettings.layoutParams.isCompact = false;
        editorSettings.layoutParams.isHaptic = false;
        editorSettings.layoutParams.isSticky = false;
        // Only the first matching bit sets inputClass. For example, inputType with both CAP_WORDS
        // and CAP_CHARACTERS set gives class 2, and CAP_SENTENCES overrides both.
        if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_CAP_SENTENCES) != 0) {
            editorSettings.inputClass = 1;
        } else if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_CAP_WORDS) != 0) {
            editorSettings.inputClass = 2;
        } else if ((editorInfo.inputType & InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS) != 0) {
            editorSettings.inputClass = 3;
        } else {
            editorSettings.inputClass = 0;
        }
        // This extra is read from imeDef rather than from the softKeyProperties given to
        // initialize. When it is set, transliteration mode 3 is used and personalized learning
        // stays off.
        if (imeDef.extraValues.getBoolean(
                com.google.android.apps.inputmethod.wear.pinyin.R.id.extra_value_is_transliteration,
                false)) {
            editorSettings.transliteration = 3;
            editorSettings.personalizedLearning = false;
        }
        editorSettings.extraSettings = new ExtraSettings();
        return editorSettings;
    }

    @Override
    public boolean isEditable(EditorInfo editorInfo) {
        // Needs both the preference, which defaults to false, and the base class check. An unset
        // preference therefore makes every field non-editable for this IME.
        return preferences.getBoolean(
                com.google.android.apps.inputmethod.wear.pinyin.R.string.pref_key_latin_show_suggestion,
                false)
                && super.isEditable(editorInfo);
    }

    @Override
    public boolean isRestrictedField(EditorInfo editorInfo) {
        // Same pattern as isEditable. The spell-correction preference must be on before the base
        // class's restricted-field test can return true.
        return preferences.getBoolean(
                com.google.android.apps.inputmethod.wear.R.string.pref_key_spell_correction, false)
                && super.isRestrictedField(editorInfo);
    }

    @Override
    public boolean isSuggestionField(EditorInfo editorInfo) {
        // The personalized-dictionaries preference, default false, must be on before the base
        // class can call the field a suggestion field.
        return preferences.getBoolean("pref_key_use_personalized_dicts", false)
                && super.isSuggestionField(editorInfo);
    }

    private boolean shouldPredict() {
        // Any one of the three input kinds is enough, but shouldEnablePrediction can still veto it
        // for this EditorInfo. requestSuggestions does nothing when this returns false.
        return (this.isTextInput || this.isRestrictedInput || this.emojiSearchField.get())
                && shouldEnablePrediction(this.editorInfo);
    }

    /** Whether the ime asks the decoder for suggestions in the editor; an ime may turn them off. */
    protected boolean shouldEnablePrediction(EditorInfo editorInfo) {
        return true;
    }

    /** Whether gestures over the keyboard reach the decoder; an ime may turn them off. */
    protected boolean shouldEnableGestureTyping(EditorInfo editorInfo) {
        return true;
    }

    @Override
    public void onDeactivate() {
        Logger.log("LatinIme", "onDeactivate()");
        // Sends the code that resetInputContext uses for an unusable context. The waiting
        // selection update is dropped without running, because the field is going away.
        sendKeyEvent(-200002);
        cancelPendingSelectionUpdate();
        voiceTranscriptor.disconnect();
        super.onDeactivate();
    }

    private void cancelPendingSelectionUpdate() {
        if (pendingSelectionUpdate != null) {
            // Only removes the callback. The update is discarded, unlike
            // flushPendingSelectionUpdate, which runs it.
            handler.removeCallbacks(pendingSelectionUpdate);
            pendingSelectionUpdate = null;
        }
    }

    @Override
    public void finishComposing() {
        // Only logs. Nothing is sent to the decoder or the editor here.
        Logger.log("LatinIme", "finishComposing()");
    }

    @Override
    public void abortComposing() {
        Logger.log("LatinIme", "abortComposing()");
        // Pending context events are logged first, even if the decoder state then turns out to be
        // invalid and the method returns.
        sendPendingInputEvents();
        Delight4DecoderWrapper wrapper = getSessionManager().languageModelManager;
        // The id is taken before the validity check, so an early return still uses up one id from
        // the counter.
        long inputStateId = generateClientRequestId();
        if (!wrapper.state.contextValid.get()) {
            Logger.warn("Delight4Decoder", "abortComposing(): Decoder state is invalid");
            return;
        }
        AbortComposingRequest request = new AbortComposingRequest();
        request.inputState = wrapper.buildInputState(inputStateId);
        Logger.log("Delight4Decoder", "abortComposing() : input state id = %d",
                request.inputState.stateId);
        AbortComposingResult abortResult = wrapper.decoder.abortComposing(request);
        // When the decoder reports a diff, the engine discards the state with that diff's id. A
        // null diff leaves the engine unchanged.
        if (abortResult.diff != null) {
            wrapper.state.discardState(abortResult.diff.id);
        }
    }

    private boolean clearComposition() {
        // Acts only in the error state. It blanks the editor's text through updateText with empty
        // strings, marks composing finished and re-parses the context. The true result tells
        // callers the key's work is done.
        if (!this.inputContextState.errorState.get()) {
            return false;
        }
        synchronized (SyncLock.LOCK) {
            imeDelegate.updateText(0, 0, "", "", "", "", "");
            markComposingFinished();
            resetInputContext(false, false);
        }
        return true;
    }

    private void flushPendingSelectionUpdate() {
        if (pendingSelectionUpdate != null) {
            // The callback is removed before run() so that it cannot run a second time from the
            // handler, and the field is cleared so the next selection change posts a fresh update.
            this.handler.removeCallbacks(pendingSelectionUpdate);
            pendingSelectionUpdate.run();
            pendingSelectionUpdate = null;
        }
    }

    @Override
    public boolean canPredictShiftState() {
        // The base class may ask for a predicted shift state only while the engine's context is
        // valid. An error state does not count.
        return this.inputContextState.contextValid.get();
    }

    @Override
    public int predictKeyboardShiftState() {
        // Maps the engine's shift state to a result: SHIFT_LOCKED gives 4096, SHIFT_PRESSED gives
        // 8192, and any other state gives 0.
        int shiftState = 0;
        ShiftState shift = this.inputContextState.getShiftState();
        if (shift == ShiftState.SHIFT_LOCKED) {
            shiftState = 4096;
        } else if (shift == ShiftState.SHIFT_PRESSED) {
            shiftState = 8192;
        }
        return shiftState;
    }

    @Override
    public void onKeyboardStateChanged(long oldMetaState, long newMetaState) {
        super.onKeyboardStateChanged(oldMetaState, newMetaState);
        // Only the primary keyboard feeds shift changes to the engine. The waiting selection
        // update is flushed first, so the engine's current shift state reflects the latest text.
        if (this.isPrimaryKeyboard.get()) {
            flushPendingSelectionUpdate();
            ShiftState oldShift = toShiftState(oldMetaState);
            ShiftState newShift = toShiftState(newMetaState);
            ShiftState currentShift = this.inputContextState.getShiftState();
            // The engine is updated only when the shift state changes across the transition and
            // also differs from the engine's own value. For example, going from no meta state to
            // shift pressed, while the engine holds SHIFT_NONE, sets SHIFT_PRESSED. Suggestions
            // are then requested if composing has finished or updateSuggestionOnActivate is on.
            if (newShift != oldShift && newShift != currentShift) {
                this.inputContextState.setShiftState(newShift);
                // Both bits of mask 33 must be set for this check to block the suggestion request.
                // If only one of them is set, the request still goes ahead.
                boolean isMetaLocked = (newMetaState & 33) == 33;
                if (!isMetaLocked && (this.composingFinished || this.updateSuggestionOnActivate)) {
                    requestSuggestions(generateClientRequestId(), false);
                }
            }
        }
    }

    private static ShiftState toShiftState(long metaState) {
        ShiftState result = ShiftState.SHIFT_NONE;
        // Lock wins over press. A meta state where isModifierOn holds, or where both bits of mask
        // 33 are set, is SHIFT_LOCKED even if shift is also on.
        boolean isMetaLocked = KeyboardStateUtils.isModifierOn(metaState)
                || (metaState & 33) == 33;
        if (isMetaLocked) {
            result = ShiftState.SHIFT_LOCKED;
        } else if (KeyboardStateUtils.isShiftOn(metaState)) {
            result = ShiftState.SHIFT_PRESSED;
        }
        return result;
    }

    @Override
    public void selectTextCandidate(Candidate c, boolean fromPhysicalKeyboard) {
        super.selectTextCandidate(c, fromPhysicalKeyboard);
        // Selections from the on-screen keyboard stop after the base class has handled them. Only
        // physical-keyboard selections made while the context is valid reach the decoder or
        // restore text.
        if (fromPhysicalKeyboard && this.inputContextState.contextValid.get()) {
            // Restorable text is committed as typed text instead of being sent to the decoder. The
            // batch edit makes the editor see finish and commit as one change before the re-parse,
            // which counts as a selection change.
            if (c.type == CandidateType.RESTORABLE_TEXT) {
                synchronized (SyncLock.LOCK) {
                    pendingCandidate = null;
                    imeDelegate.beginBatchEdit();
                    imeDelegate.finishComposingText();
                    imeDelegate.commitText(c.text, false, 1);
                    resetInputContext(false, true);
                    imeDelegate.endBatchEdit();
                    dispatchEvent(ImeLogEvent.SCRUB_DELETE_RESTORE);
                }
            } else {
                Delight4DecoderWrapper wrapper = getSessionManager().languageModelManager;
                long inputStateId = generateClientRequestId();
                if (!wrapper.state.contextValid.get()) {
                    Logger.warn("Delight4Decoder",
                            "selectTextCandidate(): Decoder state is invalid");
                } else {
                    CandidateExtras extras = (CandidateExtras) c.extras;
                    SuggestionPressRequest request = new SuggestionPressRequest();
                    request.inputState = wrapper.buildInputState(inputStateId);
                    // A candidate with null text is sent as an empty string with action 1. The
                    // extras' first and second values are attached only when extras are present.
                    request.text = c.text == null ? "" : c.text.toString();
                    request.action = 1;
                    if (extras != null) {
                        request.secondary = extras.second;
                        request.primary = extras.first;
                    }
                    Logger.log("Delight4Decoder", "selectTextCandidate() : input state = %d",
                            request.inputState.stateId);
                    SuggestionPressResponse result = wrapper.decoder.onSuggestionPress(request);
                    if (wrapper.checkErrorCode(result.errorCode, "selectTextCandidate")) {
                        // A missing snapshot is created so that the candidate's start and end
                        // indices can always be recorded before the diff is applied with reason
                        // 13.
                        if (result.snapshot == null) {
                            result.snapshot = new Details();
                        }
                        result.snapshot.startIndex = c.startIndex;
                        result.snapshot.endIndex = c.endIndex;
                        wrapper.state.applyDiff(result.diff, 13, result.snapshot, inputStateId);
                        wrapper.processSpellCheckSpans(result.snapshot);
                    }
                }
            }
            // Both branches, including the one where the decoder state is invalid, end by marking
            // composing finished and asking for suggestions under a new id.
            markComposingFinished();
            requestSuggestions(generateClientRequestId(), false);
        }
    }

    @Override
    public void deleteCandidate(Candidate candidate) {
        // A candidate with null text is refused and logged. No id is taken and no suggestions are
        // requested.
        if (candidate.text == null) {
            Logger.error("Delight4Decoder",
                    "Deleting suggestion candidate with a null text.");
            return;
        }
        Delight4DecoderWrapper wrapper = getSessionManager().languageModelManager;
        long inputStateId = generateClientRequestId();
        DecoderMessageBuilder builder = new DecoderMessageBuilder();
        builder.stateId = inputStateId;
        builder.candidate = candidate;
        // The delete message and the follow-up suggestion request use two separate ids in that
        // order. If the counter is at 7, deletion goes as 8 and the request as 9.
        wrapper.handoffMessage(-200005, builder.build());
        requestSuggestions(generateClientRequestId(), false);
    }

    @Override
    public void requestCandidates(int maxCandidatesRequested) {
        // An empty list is offered when the field is not text input, the engine has no suggestions
        // ready, or a scrub-delete is active. In that case neither a pending candidate nor the
        // engine's candidates are shown.
        if (!this.isTextInput || !this.inputContextState.isSuggestionReady()
                || candidateCommitter.active) {
            imeDelegate.appendTextCandidates(Collections.emptyList(), null, false);
            return;
        }
        if (pendingCandidate != null) {
            imeDelegate.appendTextCandidates(Collections.singletonList(pendingCandidate), null,
                    false);
            return;
        }
        // Only the first two candidates can become the preferred one. For candidates a, b marked
        // preferred, c, the result is b. If only c is marked preferred, none is chosen.
        List<Candidate> candidates = this.inputContextState.getCandidates(maxCandidatesRequested);
        Candidate preferred = null;
        int i = 0;
        while (true) {
            if (i < 2 && i < candidates.size()) {
                Candidate c = candidates.get(i);
                if (c.preferred) {
                    preferred = c;
                    break;
                }
                i++;
            } else {
                break;
            }
        }
        imeDelegate.appendTextCandidates(candidates, preferred,
                this.inputContextState.candidateState.isEnabled());
    }

    @Override
    public void onSelectionChanged(EditReason reason, int selectionStart, int selectionEnd,
            int surroundTextStart, int surroundTextEnd) {
        // Changes the IME made itself are ignored. Only outside edits reset scrub-delete, stop
        // transcription and schedule a re-parse.
        if (reason == EditReason.IME) {
            return;
        }
        if (this.candidateCommitter.active) {
            this.candidateCommitter.reset();
        }
        this.voiceTranscriptor.stopTranscription();
        // An existing runnable is reused and posted again, which debounces the update. Two changes
        // 100 ms apart give one update, 200 ms after the second change.
        Runnable r = this.pendingSelectionUpdate;
        cancelPendingSelectionUpdate();
        if (r == null) {
            r = new DelayedSelectionUpdate(this);
        }
        this.handler.postDelayed(r, 200L);
        this.pendingSelectionUpdate = r;
    }

    private void sendKeyEvent(int keyEventCode) {
        sendKeyEvent(new KeyData(keyEventCode, null, null));
    }

    /**
     * Re-parses up to 40 characters on each side of the cursor and rewrites the engine's flags
     * from the result. onActivate passes true for abandonPendingInputContextUpdates.
     * Selection-driven callers pass fromSelectionChanged true.
     */
    public final void resetInputContext(boolean abandonPendingInputContextUpdates,
            boolean fromSelectionChanged) {
        synchronized (SyncLock.LOCK) {
            TextEngine inputContextState = this.inputContextState;
            boolean isTextInput = this.isTextInput;
            synchronized (SyncLock.LOCK) {
                inputContextState.textInput = isTextInput;
            }
            TextEngine inputContextState2 = this.inputContextState;
            long inputStateId = generateClientRequestId();
            SurroundingText surroundingText = inputContextState2.delegate.getSurroundingText(40, 40, 0);
            // A null result from the editor is treated as empty text, so the parse still runs and
            // the flags describe an empty field.
            if (surroundingText == null) {
                surroundingText = new SurroundingText("", "", "");
            }
            EventRecord result = inputContextState2.parser.parseInputConnection(inputStateId,
                    surroundingText.textBefore, surroundingText.selectedText,
                    surroundingText.textAfter, fromSelectionChanged, 40);
            synchronized (SyncLock.LOCK) {
                Logger.log("InputContext", "input context reset success: %b error: %d input_state_id %d",
                        (result.parseError == 0), result.parseError, result.count);
                // A parse error of 0 makes the context valid and 2 puts it in the error state. Any
                // other code leaves both flags false, and -200002 is then sent below.
                inputContextState2.errorState.set(result.parseError == 2);
                inputContextState2.contextValid.set(result.parseError == 0);
                // The engine's state id is set to the parse result's count, not to the id this
                // call took from the counter.
                inputContextState2.stateId.set(result.count);
                inputContextState2.hasComposingText.set(!TextUtils.isEmpty(surroundingText.selectedText));
                inputContextState2.applyLevel(result.level);
                inputContextState2.applyStatus(result.status);
                // Selected text marks the context as composing and tells the delegate the
                // candidates are not text candidates. This call reads selectedText directly and
                // would throw if it were null, unlike the TextUtils check just above.
                if (surroundingText.selectedText.length() > 0) {
                    inputContextState2.delegate.textCandidatesUpdated(false);
                }
                inputContextState2.applyInputState(result);
            }
            if (this.inputContextState.contextValid.get() || this.inputContextState.errorState.get()) {
                sendKeyEvent(-200001);
            } else {
                sendKeyEvent(-200002);
            }
            // Pending input events are sent only when the caller does not ask to abandon them. The
            // send happens after the new state has been stored.
            if (!abandonPendingInputContextUpdates) {
                sendPendingInputEvents();
            }
        }
    }

    private static boolean isRecapitalizeKey(PooledKeyEvent event) {
        int keyCode = event.keyData[0].keyCode;
        // Both shift keys and the lock and unlock shift codes count, except when the event type is
        // 6.
        return event.eventType != 6
                && (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || keyCode == ActionCodes.LOCK_SHIFT || keyCode == ActionCodes.UNLOCK_SHIFT);
    }

    private static boolean isVoiceKey(PooledKeyEvent event) {
        KeyData keyData = event.keyData[0];
        // -200006 counts as a voice key because handle uses it for events that carry a
        // VoiceTranscription.
        return keyData.keyCode == ActionCodes.LAUNCH_VOICE_IME || keyData.keyCode == ActionCodes.STOP_VOICE_IME
                || keyData.keyCode == -200006;
    }

    public final boolean shouldHandleAsText(PooledKeyEvent event) {
        // No key reaches the decoder until initializeForIme has succeeded.
        if (!this.decoderInitialized) {
            return false;
        }
        KeyData keyData = event.keyData[0];
        // Tab is never handled here, and neither is ENTER with event type 6. So the ENTER case in
        // the switch below covers only other event types.
        if (keyData.keyCode == KeyEvent.KEYCODE_TAB || (keyData.keyCode == KeyEvent.KEYCODE_ENTER && event.eventType == 6)) {
            return false;
        }
        switch (keyData.keyCode) {
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_DEL:
            case ActionCodes.REQUEST_EMOJI_SEARCH_SUGGESTIONS:
            case KeyEvent.KEYCODE_ENTER:
            case ActionCodes.SCRUB_DELETE_CANCEL:
            case ActionCodes.SCRUB_MOVE_CANCEL:
            case ActionCodes.SCRUB_MOVE_START:
            case ActionCodes.DELETE_FINISH:
            case ActionCodes.SCRUB_MOVE_FINISH:
            case ActionCodes.SCRUB_MOVE:
            case ActionCodes.SCRUB_DELETE_FINISH:
            case ActionCodes.SCRUB_DELETE:
            case ActionCodes.SCRUB_DELETE_START:
            case ActionCodes.LAUNCH_VOICE_IME:
            case ActionCodes.GESTURE:
            case ActionCodes.GESTURE_FINISH:
            case ActionCodes.UPDATE_KEYBOARD_LAYOUT:
                return true;
            default:
                // For any other code, voice and recapitalize keys are accepted, and so is a key
                // whose data is a String. For example, data "a" is accepted, while Integer data on
                // an unlisted code is rejected.
                if (!isVoiceKey(event) && !isRecapitalizeKey(event)) {
                    if (!(keyData.data instanceof String)) {
                        return false;
                    }
                    return true;
                }
                return true;
        }
    }

    /** The decoder's touches of a gesture: every point of each pointer's trail, in order. */
    private static TouchData toTouchData(PointerTracks tracks) {
        if (tracks == null) {
            return null;
        }
        List<TouchPoint> points = new ArrayList<>();
        for (Object track : tracks.tracks.values()) {
            for (Object point : (List<?>) track) {
                GesturePoint gesturePoint = (GesturePoint) point;
                TouchPoint touchPoint = new TouchPoint();
                touchPoint.x = gesturePoint.x;
                touchPoint.y = gesturePoint.y;
                // The long timestamp is narrowed to int, so only its low 32 bits reach the
                // decoder.
                touchPoint.time = (int) gesturePoint.time;
                points.add(touchPoint);
            }
        }
        TouchData touchData = new TouchData();
        touchData.isGesture = true;
        touchData.touchPoints = points.toArray(new TouchPoint[0]);
        return touchData;
    }

    private static int getCandidateIndex(PooledKeyEvent event) {
        // The data must be null or an Integer. Null gives index 0, and any other type makes the
        // cast throw ClassCastException.
        Integer index = (Integer) event.keyData[0].data;
        return index == null ? 0 : index.intValue();
    }

    private boolean tryCommitCandidate(int index) {
        // While the inherited shiftLocked flag is set, scrub-delete start is reported as handled
        // without touching the decoder or the committer.
        if (shiftLocked) {
            return true;
        }
        synchronized (SyncLock.LOCK) {
            // If the decoder refuses to start a scrub-delete, the committer is reset and the key
            // still counts as handled.
            if (!this.getSessionManager().languageModelManager
                    .scrubDeleteStartLocked(generateClientRequestId())) {
                this.candidateCommitter.reset();
            } else {
                // The scrub starts from the composing range and candidates are refreshed. Then the
                // event's index is applied, and only that result can make the key unhandled.
                this.candidateCommitter.setRange(this.inputContextState.getComposingRange());
                imeDelegate.textCandidatesUpdated(false);
                if (!this.candidateCommitter.applyKeyCode(index)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean handle(PooledKeyEvent event) {
        // Keys this class will not treat as text return false at once, so the caller can route
        // them elsewhere.
        if (!this.shouldHandleAsText(event)) {
            return false;
        }

        boolean keyHandled = false;
        KeyData keyData = event.keyData[0];

        // Layout updates skip the selection flush and the validity check below. A null layout is
        // logged and the key then goes down the general path. There nothing claims it, so handle
        // returns false.
        if (keyData.keyCode == ActionCodes.UPDATE_KEYBOARD_LAYOUT) {
            // Keyboard layout update.
            FakeKeyboardLayout layout = (FakeKeyboardLayout) keyData.data;
            if (layout != null) {
                Delight4DecoderWrapper wrapper = getSessionManager().languageModelManager;
                DecoderMessageBuilder builder = new DecoderMessageBuilder();
                builder.layoutInfo = layout;
                builder.enabled = true;
                // The layout goes to the decoder as message -10044 with enabled set. This message
                // carries no client request id.
                wrapper.handoffMessage(-10044, builder.build());
                keyHandled = true;
            } else {
                Logger.error("LatinIme", "handleUpdateKeyboardLayout() : Null KeyboardLayout");
            }
        }
        if (keyHandled) {
            // A handled layout update still stops a running transcription, because it is not a
            // voice key.
            if (!isVoiceKey(event) && transcriptionActive.getAndSet(false)) {
                voiceTranscriptor.stopTranscription();
            }
        } else {

            // First, any operation may require the latest context, so flush any pending selection
            // update.
            flushPendingSelectionUpdate();

            // Nothing is handled unless the input context is valid or in its error state.
            if (!(this.inputContextState.contextValid.get() || this.inputContextState.errorState.get())) {
                return false;
            }
            // Any key other than a voice key stops an active transcription.
            if (!isVoiceKey(event) && transcriptionActive.getAndSet(false)) {
                voiceTranscriptor.stopTranscription();
            }
            // Wait for pending operations that may update the input context.
            boolean waitForPending = this.inputContextState.gesturePending.get();
            // Besides a pending gesture, a wait is needed only for key codes 62, 55, 66 or 56, and
            // only while suggestions are ready, the engine wants to wait and a fetch is pending.
            if (!waitForPending && event.keyData[0] != null) {
                int code = event.keyData[0].keyCode;
                waitForPending = (code == 62 || code == 55 || code == 66 || code == 56)
                        && this.inputContextState.isSuggestionReady()
                        && this.inputContextState.shouldWaitForSuggestions()
                        && this.inputContextState.fetchPending.get();
            }
            if (waitForPending) {
                TextEngine textEngine = this.inputContextState;
                // Waiting is allowed only on the main thread. On any other thread the wait is
                // skipped with a warning and the key goes on with the current context.
                if (!textEngine.isMainThread()) {
                    Logger.warn("InputContext", "Only the main thread should wait.");
                } else {
                    long timeoutMs = textEngine.settings.getLong(
                            com.google.android.apps.inputmethod.wear.pinyin.R.integer.delay_to_wait_for_suggestions_before_commit_ms);
                    long waitStart = System.currentTimeMillis();
                    synchronized (SyncLock.LOCK) {
                        // A fetch that is posted but not finished is taken off the handler and run
                        // now, so the key does not wait for the handler to reach it.
                        if (textEngine.pendingFetch != null && !textEngine.pendingFetch.finished.get()) {
                            textEngine.handler.removeCallbacks(textEngine.pendingFetch);
                            textEngine.pendingFetch.run();
                        }
                        // wait releases SyncLock.LOCK while it waits, so other threads that take
                        // it can move forward. The elapsed time is checked only before each wait.
                        // With a timeout of 100 ms, a wait that starts at 99 ms can end near 199
                        // ms.
                        while (System.currentTimeMillis() - waitStart < timeoutMs
                                && (textEngine.gesturePending.get() || textEngine.fetchPending.get())) {
                            try {
                                SyncLock.LOCK.wait(timeoutMs);
                            } catch (InterruptedException e) {
                                // The loop re-checks the pending state and the timeout.
                            }
                            if (textEngine.pendingFetch != null
                                    && !textEngine.pendingFetch.finished.get()) {
                                textEngine.handler.removeCallbacks(textEngine.pendingFetch);
                                textEngine.pendingFetch.run();
                            }
                        }
                        // After the loop, whatever is still pending is given up. The flags are
                        // cleared with a warning, so the next key does not wait for the same work
                        // again.
                        if (textEngine.gesturePending.getAndSet(false)) {
                            Logger.warn("InputContext", "Timed out while waiting for gesture finish.");
                        }
                        if (textEngine.fetchPending.getAndSet(false)) {
                            Logger.warn("InputContext",
                                    "Timed out while waiting for suggestion fetch request.");
                        }
                    }
                }
            }
            // An emoji request is always consumed. It gets a reply only in an emoji-search field
            // with an Integer count, as an EMOJI_SEARCH_SUGGESTIONS event carrying up to that many
            // candidates.
            if (keyData != null && keyData.keyCode == ActionCodes.REQUEST_EMOJI_SEARCH_SUGGESTIONS) {
                if (!this.emojiSearchField.get()) {
                    Logger.warn("LatinIme", "requested emoji in non-emoji-search field");
                    keyHandled = true;
                } else if (!(keyData.data instanceof Integer)) {
                    Logger.warn("LatinIme", "requested emoji without a count");
                    keyHandled = true;
                } else {
                    int emojiCount = ((Integer) keyData.data).intValue();
                    List<Candidate> emoji = this.inputContextState.getCandidates(emojiCount);
                    KeyData reply = new KeyData(ActionCodes.EMOJI_SEARCH_SUGGESTIONS, null, emoji);
                    imeDelegate.sendEvent(PooledKeyEvent.obtain(reply));
                    keyHandled = true;
                }
            }

            if (!keyHandled) {

                switch (keyData.keyCode) {
                    case -200006:
                    {
                        // A -200006 key without a VoiceTranscription is not handled here and goes
                        // on to the scrub and typing steps.
                        if (!(keyData.data instanceof VoiceTranscription)) {
                            break;
                        }
                        VoiceTranscription transcription = (VoiceTranscription) keyData.data;
                        Delight4DecoderWrapper wrapper = getSessionManager().languageModelManager;
                        long inputStateId = generateClientRequestId();
                        // An invalid decoder state consumes the key without decoding it, and
                        // returns before pendingCandidate or the composing flag are touched.
                        if (!wrapper.state.contextValid.get()) {
                            Logger.warn("Delight4Decoder",
                                    "processVoiceTranscription(): Decoder state is invalid");
                            return true;
                        }
                        VoiceTranscriptionRequest request = new VoiceTranscriptionRequest();
                        request.inputState = wrapper.buildInputState(inputStateId);
                        request.transcription = transcription;
                        Logger.log("Delight4Decoder",
                                "processVoiceTranscription() : input state = %d",
                                request.inputState.stateId);
                        VoiceTranscriptionResult result = wrapper.decoder
                                .onVoiceTranscription(request);
                        // On success, a missing snapshot is replaced by an empty one, and the diff
                        // is applied with reason 20 before spell-check spans are processed.
                        if (wrapper.checkErrorCode(result.errorCode,
                                "processVoiceTranscription")) {
                            if (result.snapshot == null) {
                                result.snapshot = new Details();
                            }
                            wrapper.state.applyDiff(result.diff, 20, result.snapshot,
                                    inputStateId);
                            wrapper.processSpellCheckSpans(result.snapshot);
                        }
                        keyHandled = true;
                        break;
                    }
                    case ActionCodes.STOP_VOICE_IME:
                        voiceTranscriptor.stopTranscription();
                        transcriptionActive.set(false);
                        keyHandled = true;
                        break;
                    case ActionCodes.LAUNCH_VOICE_IME:
                        voiceTranscriptor.startTranscription();
                        transcriptionActive.set(true);
                        keyHandled = true;
                        break;
                }

                if (!keyHandled) {
                    // Candidate and scrub operations.
                    switch (event.keyData[0].keyCode) {
                        // The committer receives index 0 before being reset, and pending candidate
                        // state is cleared for text input. When shiftLocked is set, none of this
                        // happens, yet the key still counts as handled.
                        case ActionCodes.SCRUB_DELETE_CANCEL:
                            if (!shiftLocked) {
                                this.candidateCommitter.applyKeyCode(0);
                                this.candidateCommitter.reset();
                                synchronized (SyncLock.LOCK) {
                                    if (this.isTextInput && this.inputContextState.candidateState.hasPending()) {
                                        this.inputContextState.candidateState.clearPending();
                                        imeDelegate.textCandidatesUpdated(this.isTextInput);
                                    }
                                }
                            }
                            keyHandled = true;
                            break;
                        case ActionCodes.SCRUB_MOVE_CANCEL:
                            // Ends the scrub-move and always reports the key as handled, whatever
                            // state the scrub was in.
                            this.candidateRevertHandler.endScrub();
                            keyHandled = true;
                            break;
                        case ActionCodes.SCRUB_MOVE_START:
                            // The scrub starts from the composing range. Only the scrubTo with
                            // the event's index decides whether the key counts as handled.
                            this.candidateRevertHandler
                                    .beginScrub(this.inputContextState.getComposingRange());
                            keyHandled = this.candidateRevertHandler.scrubTo(getCandidateIndex(event));
                            break;
                        case ActionCodes.SCRUB_MOVE_FINISH:
                            // The move is applied, any pending candidate is dropped and the
                            // context is re-parsed as a selection change, all inside the lock.
                            // Suggestions are then requested with restore set, which does not mark
                            // a fetch as pending.
                            int candidateIndex = getCandidateIndex(event);
                            synchronized (SyncLock.LOCK) {
                                this.candidateRevertHandler.handleScrubMove(candidateIndex);
                                this.pendingCandidate = null;
                                resetInputContext(false, true);
                            }
                            requestSuggestions(generateClientRequestId(), true);
                            keyHandled = true;
                            break;
                        case ActionCodes.SCRUB_MOVE:
                            // A move in progress is handled only if scrubTo accepts the index.
                            // Otherwise the key falls through to the typing step.
                            keyHandled = this.candidateRevertHandler
                                    .scrubTo(getCandidateIndex(event));
                            break;
                        case ActionCodes.SCRUB_DELETE_FINISH:
                            int actionUpCandidateIndex = getCandidateIndex(event);
                            // When shiftLocked is set or the committer is locked, nothing is
                            // restored, but the key is still reported as handled.
                            if (!shiftLocked && !this.candidateCommitter.locked) {
                                synchronized (SyncLock.LOCK) {
                                    CharSequence restoredText = this.candidateCommitter
                                            .takeText(actionUpCandidateIndex);
                                    // Non-empty text ends the composing. If the decoder accepts
                                    // the finish, the text is offered as a restorable candidate.
                                    // Otherwise the context is re-parsed. Empty text only clears
                                    // pending candidate state.
                                    if (restoredText.length() > 0) {
                                        imeDelegate.finishComposingText();
                                        markComposingFinished();
                                        if (this.getSessionManager().languageModelManager
                                                .scrubDeleteFinishLocked(generateClientRequestId(),
                                                        restoredText)) {
                                            CandidateBuilder candidateBuilder = new CandidateBuilder();
                                            candidateBuilder.text = restoredText;
                                            candidateBuilder.type = CandidateType.RESTORABLE_TEXT;
                                            candidateBuilder.extras = new CandidateExtrasBuilder().build();
                                            this.pendingCandidate = candidateBuilder.build();
                                            imeDelegate.textCandidatesUpdated(this.isTextInput);
                                        } else {
                                            resetInputContext(false, true);
                                        }
                                    } else if (this.isTextInput && this.inputContextState.candidateState.hasPending()) {
                                        this.inputContextState.candidateState.clearPending();
                                        imeDelegate.textCandidatesUpdated(this.isTextInput);
                                    }
                                }
                            }
                            keyHandled = true;
                            break;
                        case ActionCodes.SCRUB_DELETE:
                            if (!shiftLocked) {
                                // Each scrub-delete step passes the event's index to the committer
                                // unless shiftLocked is set.
                                this.candidateCommitter.applyKeyCode(getCandidateIndex(event));
                            }
                            keyHandled = true;
                            break;
                        case ActionCodes.SCRUB_DELETE_START:
                            // clearComposition runs first. If it fixed an error state,
                            // tryCommitCandidate is skipped and the key counts as handled.
                            keyHandled = clearComposition()
                                    || tryCommitCandidate(getCandidateIndex(event));
                            break;
                    }

                    if (!keyHandled) {
                        // Gestures and typing.
                        boolean didDispatchedGestureInput = false;
                        // Only events with exactly one KeyData count as gestures. GESTURE_FINISH
                        // becomes message -200011 and GESTURE becomes -200004.
                        boolean gestureUp = event.keyData.length == 1 && keyData.keyCode == ActionCodes.GESTURE_FINISH;
                        boolean gesturePointerDown = event.keyData.length == 1
                                && keyData.keyCode == ActionCodes.GESTURE;
                        if ((gesturePointerDown || gestureUp)
                                && shouldEnableGestureTyping(this.editorInfo)) {
                            // A null track set is logged and not dispatched. The key then goes on
                            // down the typing path.
                            TouchData touchData = toTouchData((PointerTracks) keyData.data);
                            if (touchData == null) {
                                Logger.error("LatinIme", "internalHandleGesture() : null TouchData");
                            } else {
                                // Any error state is cleared before the gesture is sent. The
                                // result is ignored, because the gesture is dispatched either way.
                                clearComposition();
                                Delight4DecoderWrapper wrapper = getSessionManager().languageModelManager;
                                long inputStateId = generateClientRequestId();
                                int eventType = gestureUp ? -200011 : -200004;
                                DecoderMessageBuilder builder = new DecoderMessageBuilder();
                                builder.stateId = inputStateId;
                                builder.inputContext = touchData;
                                wrapper.handoffMessage(eventType, builder.build());
                                // The engine records whether this was the final gesture event.
                                // handle reads the engine's gesturePending flag when deciding
                                // whether to wait before later keys.
                                this.inputContextState.setGesture(gestureUp);
                                didDispatchedGestureInput = true;
                            }
                        }
                        if (!didDispatchedGestureInput) {
                            int actionCode = event.keyData[0].keyCode;
                            if (actionCode == ActionCodes.DELETE_FINISH) {
                                // The first DELETE_FINISH after a consumed delete refreshes
                                // suggestions when isAvailable holds, and otherwise clears the
                                // candidate strip. Later ones do nothing until another delete is
                                // consumed.
                                if (this.pendingCapitalization) {
                                    if (isAvailable()) {
                                        requestSuggestions(generateClientRequestId(), false);
                                    } else {
                                        imeDelegate.textCandidatesUpdated(false);
                                    }
                                    this.pendingCapitalization = false;
                                }
                                keyHandled = true;
                            } else {
                                boolean isDeleting = event.keyData[0].keyCode == KeyEvent.KEYCODE_DEL;
                                // The touch point carries pressure, x and a time narrowed to int.
                                // Its y value is not set here.
                                TouchPoint touchPoint = new TouchPoint();
                                touchPoint.pressure = event.pressure;
                                touchPoint.x = event.eventX;
                                touchPoint.time = (int) event.eventTime;
                                touchPoint.type = 0;
                                touchPoint.codePoint = -1;
                                keyData = event.keyData[0];
                                // Without String data, ENTER becomes code point 10, delete becomes
                                // 8, and any other key sends no touch at all.
                                if (keyData.data == null || !(keyData.data instanceof String)) {
                                    if (keyData.keyCode == KeyEvent.KEYCODE_ENTER) {
                                        touchPoint.codePoint = 10;
                                    } else if (isDeleting) {
                                        touchPoint.codePoint = 8;
                                    } else {
                                        touchPoint = null;
                                    }
                                } else {
                                    String text = (String) keyData.data;
                                    // A single code point is sent as itself, even a supplementary
                                    // character stored as two chars. Longer text such as "ab"
                                    // sends the key code together with the text.
                                    if (Character.codePointCount(text, 0, text.length()) == 1) {
                                        touchPoint.codePoint = Character.codePointAt(
                                                (String) keyData.data, 0);
                                    } else {
                                        touchPoint.codePoint = keyData.keyCode;
                                        touchPoint.text = text;
                                    }
                                }
                                if (touchPoint != null) {
                                    // For key code 67, an error-state reset alone consumes the key
                                    // and sets pendingCapitalization. Otherwise the touch goes to
                                    // the decoder. On success, 67 sets pendingCapitalization and
                                    // any other key asks for suggestions.
                                    boolean resetDone = clearComposition();
                                    if (actionCode == 67 && resetDone) {
                                        keyHandled = true;
                                        this.pendingCapitalization = true;
                                    } else if (this.getSessionManager().languageModelManager
                                            .decodeTouchLocked(generateClientRequestId(), touchPoint)) {
                                        keyHandled = true;
                                        if (actionCode == 67) {
                                            this.pendingCapitalization = true;
                                        } else {
                                            requestSuggestions(generateClientRequestId(), false);
                                        }
                                    }
                                }
                            }
                            if (!keyHandled) {
                                boolean dispatchRecapitalizeSelection = false;
                                // Recapitalization needs a valid context that is not in the error
                                // state, composing text, auto-capitalization support, the primary
                                // keyboard and a recapitalize key. Otherwise handle returns false.
                                if (!this.inputContextState.errorState.get()
                                        && this.inputContextState.contextValid.get()
                                        && this.inputContextState.hasComposingText.get()
                                        && isAutoCapitalSupported()
                                        && this.isPrimaryKeyboard.get()
                                        && isRecapitalizeKey(event)) {
                                    Delight4DecoderWrapper wrapper = getSessionManager().languageModelManager;
                                    long inputStateId = generateClientRequestId();
                                    if (!wrapper.state.contextValid.get()) {
                                        Logger.warn("Delight4Decoder",
                                                "recapitalizeSelection(): Decoder state is invalid");
                                    } else {
                                        PairMessage request = new PairMessage();
                                        request.body = wrapper.buildInputState(inputStateId);
                                        Logger.log("Delight4Decoder",
                                                "recapitalizeSelection() : input state = %d",
                                                request.body.stateId);
                                        InputEvent result = wrapper.decoder
                                                .recapitalizeSelection(request);
                                        if (wrapper.checkErrorCode(result.errorCode,
                                                "recapitalizeSelection")) {
                                            TextEngine state = wrapper.state;
                                            // The decoder's result is applied with reason 19 at
                                            // once on the main thread, or posted there as a
                                            // DiffRunnable from any other thread.
                                            if (state.isMainThread()) {
                                                state.handleInputEvent(result, 19);
                                            } else {
                                                state.handler.post(
                                                        new DiffRunnable(state, result, 19));
                                            }
                                            dispatchRecapitalizeSelection = true;
                                        }
                                    }
                                }
                                if (dispatchRecapitalizeSelection) {
                                    markComposingFinished();
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        }
                        // This point is reached after a dispatched gesture or a consumed
                        // DELETE_FINISH or typing key. Each of these drops any pending restorable
                        // candidate and ends the composing.
                        this.pendingCandidate = null;
                        markComposingFinished();
                        return true;
                    }
                }
            }
        }

        // Layout, emoji-request, voice and scrub keys that were handled end here without touching
        // pendingCandidate or the composing flag.
        return true;
    }

    @Override
    public boolean canHandleVoiceTranscription() {
        // The answer comes entirely from the transcriptor given in initialize. This method only
        // logs it.
        boolean canHandle = this.voiceTranscriptor.canHandleVoiceTranscription();
        Logger.log("LatinIme", "canHandleVoiceTranscription() = %b", canHandle);
        return canHandle;
    }

    public final void requestSuggestions(final long inputContextId, final boolean restore) {
        // Nothing is sent when prediction is off for the field, and the caller's id is then left
        // unused.
        if (!shouldPredict()) {
            return;
        }
        // Only ordinary requests mark a fetch as pending, which can make handle wait before
        // certain keys. Restore requests from finished scrub-moves do not.
        if (!restore) {
            this.inputContextState.markFetchPending(true);
        }
        Delight4DecoderWrapper wrapper = this.getSessionManager().languageModelManager;
        DecoderMessageBuilder builder = new DecoderMessageBuilder();
        builder.stateId = inputContextId;
        builder.flag = restore;
        wrapper.handoffMessage(-200003, builder.build());
    }

    @Override
    public long generateClientRequestId() {
        // Ids are unique per instance until initialize replaces the counter. The atomic increment
        // keeps them unique across threads.
        return this.clientRequestIdCounter.incrementAndGet();
    }

    private void sendPendingInputEvents() {
        InputContext result = this.getSessionManager().languageModelManager
                .getInputContext(true);
        // The events are logged only when the decoder returns a non-null first element.
        boolean hadEvents = result.first != null;
        if (hadEvents) {
            dispatchEvent(InputContextEvent.INPUT_CONTEXT_EVENTS_BEFORE_RESET,
                    new Object[] {result.first});
        }
    }

    private void dispatchEvent(LoggableEvent eventType, Object... additionalEventInfo) {
        getMetrics().logEvent(eventType, additionalEventInfo);
    }

    /**
     * Marks the current composing as finished.
     */
    private void markComposingFinished() {
        // Setting the flag is idempotent. Only onActivate clears it.
        if (!this.composingFinished) {
            this.composingFinished = true;
        }
    }

    public boolean isAvailable() {
        // As written it always returns true, so a DELETE_FINISH with pendingCapitalization always
        // asks for suggestions.
        return true;
    }

    @Override
    public void waitForIdleSync() {
        // The waiting selection update is run first. Then the call waits for the main language
        // model and for the decoder handler to go idle, so tests see settled state.
        flushPendingSelectionUpdate();
        Delight4DecoderWrapper wrapper = this.getSessionManager().languageModelManager;
        wrapper.waitForMainLanguageModel();
        IdleWaiter.waitForIdle(wrapper.handler);
    }

}
