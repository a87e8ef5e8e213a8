/*
 * Wraps a Decoder so that keyboard-layout setup, gesture decoding, suggestion fetching, candidate
 * forgetting, model loading and unloading, and prediction-engine registration run on a single
 * lazily created Handler, while touch, scrub-delete and query methods call the decoder directly.
 * handoffMessage queues a DecoderMessage and first drops pending requests that the new one
 * supersedes; handleMessage dispatches on the message code. The *Locked methods build an input
 * state from the shared volatile TextEngine, call the decoder, check its error code, apply the
 * returned diff to that TextEngine and pass any text spans to the spell checker. Suggestion
 * fetching can splice in candidates from an override engine or from mix-in engines, both guarded
 * by engineLock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.delight4.IPredictionEngine;
import com.google.android.keyboard.client.delight4.Decoder;
import com.google.inputmethod.keyboard.decoder.nano.KeyboardDecoderProtos$TextSpan;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Client wrapper for the Delight4 decoder.
 */
public final class Delight4DecoderWrapper implements Handler.Callback {

    private static final String TAG = "Delight4Decoder";

    /**
     * Handler message codes: handleMessage dispatches on them, and handoffMessage uses them to
     * cancel superseded fetch and gesture requests.
     */
    private static final int MSG_SET_KEYBOARD_LAYOUT = -10044;
    private static final int MSG_FETCH_SUGGESTIONS = -200003;
    private static final int MSG_DECODE_GESTURE = -200004;
    private static final int MSG_FORGET_TEXT = -200005;
    private static final int MSG_LOAD_LANGUAGE_MODEL = -200007;
    private static final int MSG_UNLOAD_LANGUAGE_MODEL = -200008;
    private static final int MSG_ADD_PREDICTION_ENGINE = -200009;
    private static final int MSG_REMOVE_PREDICTION_ENGINE = -200010;
    private static final int MSG_DECODE_GESTURE_LAST = -200011;

    public final Context context;
    public final Decoder decoder;
    public final Metrics eventLogger;
    public final SpellCheckService spellCheckService;
    /**
     * Mix-in engines in registration order; fetchFromMixInEngines consults them in this order and
     * stops at the first one that yields candidates.
     */
    public final List<IPredictionEngine> mixInEngines;
    /**
     * Set once a main language model has loaded; the object is also the monitor that guards
     * loadedModelDescriptors and that waitForMainLanguageModel waits on.
     */
    public final AtomicBoolean mainModelLoaded = new AtomicBoolean(false);
    /**
     * Descriptors of main models loaded by the handler; hasLanguageModelForLanguage matches
     * against their languageCode.
     */
    public List<LanguageModelDescriptorProtos$LanguageModelDescriptor> loadedModelDescriptors = new ArrayList<>();
    /**
     * Guards overrideEngine and mixInEngines; the nested synchronized blocks below re-enter it on
     * the same thread.
     */
    public final Object engineLock = new Object();
    /**
     * Takes precedence over every mix-in engine; at most one is kept, and adding another OVERRIDE
     * engine replaces it.
     */
    public IPredictionEngine overrideEngine;
    /**
     * Created on first use by initHandler and read without handlerLock afterwards, so
     * removeMessages relies on initHandler having run first.
     */
    public Handler handler;
    public final Object handlerLock = new Object();
    /**
     * getMaxCandidates falls back to 5 when this is zero or negative.
     */
    public int maxCandidates = 5;
    /** Cleared when the decoder is reset; the operations queued since then. */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public List<Runnable> pendingOperations = new ArrayList<>();
    /** The last shortcut map, loaded again after a reset. */
    public StringPairMessage shortcutMap;

    /**
     * Target of every applyDiff; methods read it afresh on each access, so a replacement is seen
     * by later calls.
     */
    public volatile TextEngine state;
    /**
     * Read by decodeTouchLocked's re-render check, so it must be set through setRuntimeParams
     * before a type 8 touch with an empty diff reaches that check.
     */
    public EditorSettings runtimeParams;

    private Delight4DecoderWrapper(
            Context context, Decoder decoder, Metrics eventLogger,
            SpellCheckService spellCheckService) {
        this.context = context;
        this.decoder = decoder;
        this.eventLogger = eventLogger;
        this.spellCheckService = spellCheckService;
        mixInEngines = new ArrayList<IPredictionEngine>();
    }

    /**
     * Uses EventReporters.DEFAULT for metrics and obtains the LanguageModelDatabase instance for
     * the context.
     */
    public Delight4DecoderWrapper(Context context, Decoder decoder,
                                  SpellCheckService spellCheckService) {
        this(context, decoder, EventReporters.DEFAULT, spellCheckService);
        LanguageModelDatabase.getInstance(context);
    }

    /**
     * Lazy, under handlerLock, so concurrent first callers create only one handler; handoffMessage
     * calls this before each send.
     */
    void initHandler() {
        synchronized (handlerLock) {
            if (handler == null) {
                handler = TaskScheduler.getInstance(context).createHandler(
                        "D4DecoderWrapper", 2, this);
            }
        }
    }

    /**
     * Pushes the settings to the decoder first, then keeps them for the delete re-render check in
     * decodeTouchLocked.
     */
    public void setRuntimeParams(EditorSettings runtimeParams) {
        decoder.setRuntimeParams(runtimeParams);
        this.runtimeParams = runtimeParams;
    }

    public long getLmContentVersion(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
        return decoder.getLoudsLmContentVersion(descriptor);
    }

    /**
     * Returns at once if a main model is loaded; otherwise blocks for up to 1000 ms until the
     * handler's MSG_LOAD_LANGUAGE_MODEL branch calls notifyAll, then reports the flag as it
     * stands.
     */
    public boolean waitForMainLanguageModel() {
        final long timeoutMs = 1000L;
        boolean contained;
        if (mainModelLoaded.get()) {
            contained = true;
        } else if (timeoutMs <= 0) {
            contained = false;
        } else {
            Logger.log(TAG, "waitForMainLanguageModel() : Wait %d ms", timeoutMs);
            // wait() must be called while holding the monitor of mainModelLoaded, and it releases
            // that monitor while waiting.
            synchronized (mainModelLoaded) {
                try {
                    mainModelLoaded.wait(timeoutMs);
                } catch (InterruptedException e) {
                    Logger.log(TAG, e, "waitForMainLanguageModel() : Timed out");
                }
            }
            // Reached after a notify, after the timeout or after an interrupt; in each case the
            // current flag decides the result.
            return mainModelLoaded.get();
        }

        return contained;
    }

    /**
     * Needs both the decoder's own readiness and a loaded main model; decodeGestureLocked refuses
     * input otherwise.
     */
    public boolean isReadyForTouch() {
        return decoder.isReadyForTouch() && mainModelLoaded.get();
    }

    /**
     * Returns {@code true} If has loaded LMs for all the given {@code locales}.
     */
    public boolean hasLanguageModelsForLocales(List<Locale> locales) {
        // An empty locale list yields true as long as the decoder is ready.
        if (!decoder.isReadyForTouch()) {
            return false;
        }
        // Holds the lock across the whole loop so the descriptor list cannot change between
        // checks; the inner call re-enters the same monitor.
        synchronized (mainModelLoaded) {
            for (Locale locale : locales) {
                if (!hasLanguageModelForLanguage(locale.getLanguage())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns {@code true} if a main language model for the given {@code languageCode} has been loaded.
     */
    public boolean hasLanguageModelForLanguage(String languageCode) {
        synchronized (mainModelLoaded) {
            for (LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor : loadedModelDescriptors) {
                // TextUtils.equals is null-safe, so a descriptor without a language code matches a
                // null code.
                if (TextUtils.equals(descriptor.languageCode, languageCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * protoMessage must be non-null because its first list is sized for the log before anything
     * else happens.
     */
    public boolean loadShortcutMap(StringPairMessage protoMessage) {
        Logger.log(TAG, "loadShortcutMap() : %d shortcuts", protoMessage.first.size());
        shortcutMap = protoMessage;
        return decoder.loadShortcutMap(protoMessage);
    }

    /**
     * Asynchronous: the descriptor is only queued, and the decoder loads it later on the handler
     * thread in handleMessage.
     */
    public void loadLanguageModel(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
        DecoderMessageBuilder builder = new DecoderMessageBuilder();
        builder.descriptor = descriptor;
        handoffMessage(MSG_LOAD_LANGUAGE_MODEL, builder.build());
    }

    /**
     * Also queued; the handler passes the descriptor to decoder.unloadLanguageModel without
     * touching mainModelLoaded or loadedModelDescriptors.
     */
    public void unloadLanguageModel(LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor) {
        DecoderMessageBuilder builder = new DecoderMessageBuilder();
        builder.descriptor = descriptor;
        handoffMessage(MSG_UNLOAD_LANGUAGE_MODEL, builder.build());
    }

    /**
     * Runs on the handler thread; checks state validity, then readiness, then rejects non-gesture
     * data with IllegalArgumentException before asking the decoder for at most getMaxCandidates()
     * candidates.
     */
    private boolean decodeGestureLocked(long stateId, TouchData touchData, boolean isLast) {
        if (!state.contextValid.get()) {
            Logger.warn(TAG, "decodeGesture(): Decoder state is invalid");
            return false;
        }

        if (!isReadyForTouch()) {
            Logger.error(TAG, "Must set keyboard layout before use!");
            return false;
        }

        if (!touchData.isGesture) {
            throw new IllegalArgumentException("TouchData should be passed for gestures only");
        }

        DecodeRequest request = new DecodeRequest();
        request.touchData = touchData;
        request.inputState = buildInputState(stateId);
        request.maxCandidates = getMaxCandidates();

        DecodeResponse response = decoder.decode(request);
        if (!checkErrorCode(response.errorCode, "decodeGesture")) {
            return false;
        }

        // isLast only selects the code passed to applyDiff: 27 for the final gesture message and 9
        // otherwise.
        state.applyDiff(response.diff, isLast ? 27 : 9, response.snapshot, stateId);
        processSpellCheckSpans(response.snapshot);
        return true;
    }

    /**
     * Zero means success; any other code is logged with the caller's name and reported as an
     * INPUT_CONTEXT_VALIDATION_ERROR event with that code.
     */
    public boolean checkErrorCode(int errorCode, String callerName) {
        if (errorCode == 0) {
            return true;
        }

        Logger.warn(TAG, "%s(): %d", callerName, errorCode);
        eventLogger.logEvent(LanguageModelEvent.INPUT_CONTEXT_VALIDATION_ERROR, errorCode);
        return false;
    }

    /**
     * Returns true without contacting the decoder when scrub delete is disabled; otherwise sends a
     * key press whose single touch point has index 0 and type 8, and applies the diff with code
     * 17.
     */
    public boolean scrubDeleteStartLocked(long stateId) {
        if (!state.contextValid.get()) {
            Logger.warn(TAG, "scrubDeleteStart(): Decoder state is invalid");
            return false;
        } else if (!state.scrubDeleteEnabled.get()) {
            return true;
        }
        KeyPressRequest request = new KeyPressRequest();
        request.inputState = buildInputState(stateId);
        request.touchData = new TouchData();
        request.touchData.touchPoints = new TouchPoint[1];
        TouchPoint touchPoint = new TouchPoint();
        touchPoint.index = 0;
        touchPoint.type = 8;
        request.touchData.touchPoints[0] = touchPoint;

        Logger.log(TAG, "scrubDeleteStart() : input state = %d", request.inputState.vcId);
        KeyPressResponse response = decoder.onKeyPress(request);
        if (!checkErrorCode(response.errorCode, "scrubDeleteStart")) {
            return false;
        }

        state.applyDiff(response.diff, 17, response.snapshot, stateId);
        processSpellCheckSpans(response.snapshot);
        return true;
    }

    /**
     * An empty side is a successful no-op; side must be non-null. On success it re-enables scrub
     * delete under SyncLock.LOCK before applying the diff with code 18.
     */
    public boolean scrubDeleteFinishLocked(long stateId, CharSequence side) {
        if (!state.contextValid.get()) {
            Logger.warn(TAG, "scrubDeleteFinishLocked(): Decoder state is invalid");
            return false;
        } else if (side.length() == 0) {
            return true;
        }

        // The text passed in is sent as a String copy via toString.
        ScrubDeleteRequest request = new ScrubDeleteRequest();
        request.inputState = buildInputState(stateId);
        request.text = side.toString();

        Logger.log(TAG, "scrubDeleteRequest() : input state = %d", request.inputState.vcId);
        ScrubDeleteResponse response = decoder.onScrubDelete(request);
        if (!checkErrorCode(response.errorCode, "scrubDeleteFinish")) {
            return false;
        }

        TextEngine currentState = this.state;
        synchronized (SyncLock.LOCK) {
            currentState.scrubDeleteEnabled.set(true);
        }
        // Make sure the diff always carries an input state.
        if (response.diff.textFieldDiff == null) {
            response.diff.textFieldDiff = new ScrubInputState();
        }
        state.applyDiff(response.diff, 18, response.snapshot, stateId);
        processSpellCheckSpans(response.snapshot);
        return true;
    }

    /**
     * Returns true only when a diff was applied; it returns false for an invalid state, a decoder
     * error, or the version-only path taken for type 8 touches.
     */
    public boolean decodeTouchLocked(long stateId, TouchPoint touchPoint) {
        if (!state.contextValid.get()) {
            Logger.warn(TAG, "decodeTouch(): Decoder state is invalid");
            return false;
        }

        KeyPressRequest request = new KeyPressRequest();
        request.touchData = new TouchData();
        request.touchData.isGesture = false;
        request.touchData.touchPoints = new TouchPoint[1];
        request.touchData.touchPoints[0] = touchPoint;
        request.inputState = buildInputState(stateId);

        KeyPressResponse response = decoder.onKeyPress(request);
        if (!checkErrorCode(response.errorCode, "decodeTouch")) {
            return false;
        }

        // The version-only path needs all three: touch type 8, a diff that is null or has neither
        // text-field nor suggestion part, and either rerenderOnDelete off or no render pending.
        // For example, with rerenderOnDelete on and a render pending, the diff is applied even
        // when it is empty.
        if (touchPoint.type == 8 &&
                (response.diff == null || response.diff.textFieldDiff == null && response.diff.suggestionDiff == null) &&
                (!runtimeParams.rerenderOnDelete || !state.renderState.isPending())) {
            // Nothing to re-render for this delete; only the version is updated.
            synchronized (SyncLock.LOCK) {
                // With a null diff there is no id, so the version is left unchanged.
                if (response.diff != null) {
                    state.updateVersion(response.diff.id);
                }
            }
        } else {
            state.applyDiff(response.diff, 8, response.snapshot, stateId);
            processSpellCheckSpans(response.snapshot);
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless the snapshot carries at least one text span; the span array itself is
     * handed to a SpellCheckTask on the service's executor, so the work runs asynchronously.
     */
    public void processSpellCheckSpans(Details snapshot) {
        if (snapshot != null
                && snapshot.textSpans != null
                && snapshot.textSpans.length > 0) {
            SpellCheckService service = this.spellCheckService;
            KeyboardDecoderProtos$TextSpan[] textSpans = snapshot.textSpans;
            service.executor.execute(new SpellCheckTask(service, "SpellCheckerProcessTextSpans", textSpans));
        }
    }

    /**
     * Order matters: a null response or diff fails first, then engine mixing is attempted, and
     * only after that is the error code checked, so a successful mix applies its own diff and
     * skips the code-11 applyDiff.
     */
    private boolean fetchSuggestionsLocked(long stateId, boolean shouldGetGesture) {
        if (!state.contextValid.get()) {
            Logger.warn(TAG, "fetchSuggestions(): Decoder state is invalid");
            return false;
        }

        DecodeRequest request = new DecodeRequest();
        request.maxCandidates = getMaxCandidates();
        request.inputState = buildInputState(stateId);
        request.shouldGetGesture = shouldGetGesture;

        DecodeResponse response = decoder.decode(request);
        if (response == null || response.diff == null) {
            Logger.warn(TAG, "fetchSuggestions() : Decoder response or response diff is null");
            return false;
        }
        // Mixing is tried only for a positive diff id when the TextEngine allows it; a true result
        // means overrideDecodedCandidates has already applied a diff with code 23.
        if (response.diff.id > 0 && state.canMixPredictions()
                && fetchPredictionsFromEngines(request, response)) {
            return true;
        }
        // On a decoder error the current suggestions are invalidated rather than left stale.
        if (!checkErrorCode(response.errorCode, "fetchSuggestions")) {
            // Invalidate the suggestions.
            state.invalidateSuggestions();
            return false;
        }
        state.applyDiff(response.diff, 11, response.snapshot, stateId);
        processSpellCheckSpans(response.snapshot);
        return true;
    }

    /**
     * Checks the override engine before the mix-ins and returns at the first active one.
     */
    private boolean isAnyEngineActive() {
        synchronized (engineLock) {
            if (overrideEngine != null && overrideEngine.isActive()) {
                return true;
            }
            for (IPredictionEngine engine : mixInEngines) {
                if (engine.isActive()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * request.context is filled in here because the merge code reads the decoder's own candidates
     * from it; the override engine is tried first, and the mix-ins run only if it yields nothing.
     */
    private boolean fetchPredictionsFromEngines(DecodeRequest request, DecodeResponse response) {
        synchronized (engineLock) {
            if (!isAnyEngineActive()) {
                return false;
            }
            request.context = getInputContext(false).first;
            boolean postponeResponse = fetchFromOverrideEngine(request, response)
                    || fetchFromMixInEngines(request, response);
            return postponeResponse;
        }
    }

    /**
     * Merges by putting every engine candidate first and appending every decoder candidate marked
     * demoted; the flag is set on the candidate objects themselves. Example: decoder [a, b] and
     * engine [x] give [x, a*, b*], where * means demoted.
     */
    private boolean fetchFromOverrideEngine(DecodeRequest request, DecodeResponse response) {
        synchronized (engineLock) {
            if (overrideEngine != null && overrideEngine.isActive()) {
                DecodeResponse postponedResponse = fetchPredictionsFromEngine(overrideEngine, request, response);
                if (postponedResponse != null) {
                    long stateId = request.inputState.stateId;
                    int vcId = request.inputState.vcId;
                    // activeSection is one-based, so section index = activeSection - 1;
                    // fetchPredictionsFromEngine has already checked that index against the
                    // engine's sections.
                    int hzHistory = postponedResponse.context.activeSection - 1;
                    SuggestionCandidate[] rawOriginal = request.context.sections[hzHistory].candidates;
                    SuggestionCandidate[] rawPostponed = postponedResponse.context.sections[hzHistory].candidates;
                    SuggestionCandidate[] candidates = new SuggestionCandidate[rawOriginal.length + rawPostponed.length];
                    int tc = 0;
                    // Engine candidates first, then the decoder's own candidates.
                    for (SuggestionCandidate candidate : rawPostponed) {
                        candidates[tc] = candidate;
                        ++tc;
                    }
                    for (SuggestionCandidate candidate : rawOriginal) {
                        candidates[tc] = candidate;
                        candidates[tc].demoted = true;
                        ++tc;
                    }
                    return overrideDecodedCandidates(stateId, vcId, candidates);
                }
            }
        }
        return false;
    }

    /**
     * Calls the engine under engineLock and returns null when it answers null, or when its active
     * section index falls outside its sections or that section has no candidates. The logged time
     * covers the call and these checks.
     */
    private DecodeResponse fetchPredictionsFromEngine(IPredictionEngine engine, DecodeRequest request, DecodeResponse response) {
        String status = "good";
        long start = System.currentTimeMillis();
        DecodeResponse result;
        synchronized (engineLock) {
            result = engine.fetchPredictions(request, response);
            if (result == null) {
                status = "null";
            } else {
                int hzHistory = result.context.activeSection - 1;
                if (hzHistory < 0 || hzHistory >= result.context.sections.length || result.context.sections[hzHistory].candidates.length == 0) {
                    result = null;
                    status = "empty";
                }
            }
        }
        long elapsed = System.currentTimeMillis() - start;
        Logger.log(TAG, "fetchPredictionsFromEngine() : %s returned %s response in %d ms", engine.getClass().getSimpleName(), status, elapsed);
        return result;
    }

    /**
     * Only the first active engine with a usable result is merged; later engines are not consulted
     * once it returns.
     */
    private boolean fetchFromMixInEngines(DecodeRequest request, DecodeResponse response) {
        synchronized (engineLock) {
            for (IPredictionEngine engine : mixInEngines) {
                if (!engine.isActive()) {
                    continue;
                }
                DecodeResponse postponedResponse = fetchPredictionsFromEngine(engine, request, response);
                if (postponedResponse != null) {
                    long stateId = request.inputState.stateId;
                    int vcId = request.inputState.vcId;
                    int hzHistory = postponedResponse.context.activeSection - 1;
                    SuggestionCandidate[] rawOriginal = request.context.sections[hzHistory].candidates;
                    SuggestionCandidate[] rawPostponed = postponedResponse.context.sections[hzHistory].candidates;
                    SuggestionCandidate[] candidates = new SuggestionCandidate[rawOriginal.length + rawPostponed.length];
                    int oc = 0;
                    int pc = 0;
                    int tc = 0;
                    // Candidates that lose a slot are appended after the longer list.
                    int position = Math.max(rawOriginal.length, rawPostponed.length);
                    // Pairs candidates by position; each pair writes a winner at tc and moves the
                    // loser to the tail at position, then leftovers of the longer list fill tc.
                    // Example: decoder [a, b, c] and engine [x, y] start position at 3; if a is in
                    // the engine's vocabulary and x is not demoted, and b is not, the result is
                    // [x, b, c, a*, y*]. Tail slots begin at max(len) and pairs number min(len),
                    // so they fill exactly to the array's end.
                    while (oc < rawPostponed.length || pc < rawOriginal.length) {
                        if (oc >= rawPostponed.length) {
                            SuggestionCandidate candidate = rawOriginal[pc];
                            candidates[tc] = candidate;
                            ++tc;
                            ++pc;
                            continue;
                        }
                        if (pc >= rawOriginal.length) {
                            SuggestionCandidate candidate = rawPostponed[oc];
                            candidates[tc] = candidate;
                            ++tc;
                            ++oc;
                            continue;
                        }
                        // The engine candidate wins the slot when the engine knows the decoder's
                        // word and the engine candidate is not already demoted.
                        if (engine.isInVocabulary(rawOriginal[pc].text) && !rawPostponed[oc].demoted) {
                            candidates[position] = rawOriginal[pc];
                            candidates[position].demoted = true;
                            candidates[tc] = rawPostponed[oc];
                            ++tc;
                            ++oc;
                            ++pc;
                            ++position;
                            continue;
                        }
                        // Otherwise the decoder candidate keeps its slot and the engine candidate
                        // is demoted to the tail.
                        candidates[tc] = rawOriginal[pc];
                        candidates[position] = rawPostponed[oc];
                        candidates[position].demoted = true;
                        ++position;
                        ++oc;
                        ++pc;
                        ++tc;
                    }
                    // Reached only for the first engine with a usable result; the outcome of the
                    // override call becomes the return value.
                    return overrideDecodedCandidates(stateId, vcId, candidates);
                }
            }
        }
        return false;
    }

    /**
     * Returns false after invalidating suggestions on a decoder error; on success it applies the
     * diff with code 23 for the given stateId.
     */
    private boolean overrideDecodedCandidates(long stateId, int vcId, SuggestionCandidate[] candidates) {
        OverrideRequest request = new OverrideRequest();
        request.inputState = buildInputState(stateId);
        // Replaces the freshly computed vcId with the one from the original request, so the
        // override refers to the same input state the candidates were decoded for.
        request.inputState.vcId = vcId;
        request.candidates = candidates;
        OverrideResponse response = decoder.overrideDecodedCandidates(request);
        boolean isSuccessful = true;
        if (!checkErrorCode(response.errorCode, "overrideDecodedCandidates")) {
            state.invalidateSuggestions();
            isSuccessful = false;
        } else {
            state.applyDiff(response.diff, 23, response.snapshot, request.inputState.stateId);
        }
        return isSuccessful;
    }

    /**
     * force is passed to the decoder as the options' enabled flag.
     */
    public InputContext getInputContext(boolean force) {
        FlagMessage options = new FlagMessage();
        options.enabled = force;
        return decoder.getInputContext(options);
    }

    private int getMaxCandidates() {
        return maxCandidates > 0 ? maxCandidates : 5;
    }

    /**
     * Drops pending messages the new one supersedes before sending. FORGET_TEXT and
     * DECODE_GESTURE_LAST clear both pending fetches and gestures, DECODE_GESTURE clears pending
     * fetches, and the last check keeps at most one queued fetch or gesture. Example: two fetches
     * queued before a gesture leave only the gesture.
     */
    public void handoffMessage(int what, DecoderMessage params) {
        initHandler();
        if (what == MSG_FORGET_TEXT) {
            // Cancel the old suggestion/decode requests.
            removeMessages(MSG_FETCH_SUGGESTIONS, MSG_DECODE_GESTURE);
        }
        if (what == MSG_DECODE_GESTURE_LAST) {
            // The last gesture supersedes pending suggestion and gesture requests.
            removeMessages(MSG_FETCH_SUGGESTIONS, MSG_DECODE_GESTURE);
        }
        if (what == MSG_DECODE_GESTURE) {
            // A new gesture request supersedes pending suggestion requests.
            removeMessages(MSG_FETCH_SUGGESTIONS);
        }
        // For DECODE_GESTURE this check drops an earlier queued gesture; the removal above dropped
        // only fetches.
        if ((what == MSG_DECODE_GESTURE || what == MSG_FETCH_SUGGESTIONS) && handler.hasMessages(what)) {
            // Only the newest request of this kind is kept.
            handler.removeMessages(what);
        }
        // params travels as msg.obj; handleMessage casts it back to DecoderMessage.
        handler.sendMessage(handler.obtainMessage(what, params));
    }

    /**
     * The local Body shadows the state field, so the TextEngine is reached through this.state.
     */
    public Body buildInputState(long stateId) {
        Body state = new Body();
        state.stateId = stateId;
        // vcId is looked up from the TextEngine for this stateId.
        state.vcId = this.state.getVcId(stateId);
        state.textState = this.state.getTextState();
        return state;
    }

    /**
     * Runs on the handler thread; returns false for a null message or an unknown code and true for
     * every handled code, even when the operation inside fails.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            return false;
        }

        // Every queued message must carry a DecoderMessage; codes that use no parameters still
        // receive the object.
        DecoderMessage params = (DecoderMessage) msg.obj;
        switch (msg.what) {
            case MSG_SET_KEYBOARD_LAYOUT:
                decoder.setKeyboardLayout(params.layoutInfo, params.enabled);
                break;
            case MSG_DECODE_GESTURE_LAST:
                decodeGestureLocked(params.stateId, params.inputContext, true);
                break;
            case MSG_DECODE_GESTURE:
                decodeGestureLocked(params.stateId, params.inputContext, false);
                break;
            case MSG_FETCH_SUGGESTIONS:
                fetchSuggestionsLocked(params.stateId, params.flag);
                break;
            case MSG_FORGET_TEXT: {
                long stateId = params.stateId;
                Candidate candidate = params.candidate;
                // The forget path mirrors the *Locked methods inline: it checks validity, sends a
                // suggestion press with action 2, and applies the diff with code 14.
                if (!state.contextValid.get()) {
                    Logger.warn(TAG, "forgetTextCandidate(): Decoder state is invalid");
                    break;
                }
                SuggestionPressRequest request = new SuggestionPressRequest();
                request.inputState = buildInputState(stateId);
                // A null candidate text is sent as an empty string, but forgetWord below still
                // receives the original text.
                request.text = candidate.text == null ? "" : candidate.text.toString();
                request.action = 2;
                Logger.log(TAG, "forgetTextCandidate() : input state = %d", request.inputState.vcId);
                SuggestionPressResponse response = decoder.onSuggestionPress(request);
                if (!checkErrorCode(response.errorCode, "forgetTextCandidate")) {
                    break;
                }
                state.applyDiff(response.diff, 14, response.snapshot, stateId);
                // Runs only after the decoder reported success; a blacklist event is logged when
                // the snapshot carries blacklistInfo.
                spellCheckService.forgetWord(candidate.text);
                if (response.snapshot != null && response.snapshot.blacklistInfo != null) {
                    eventLogger.logEvent(
                            LanguageModelEvent.CANDIDATE_BLACKLISTED,
                            response.snapshot.blacklistInfo,
                            candidate);
                }
                break;
            }
            case MSG_LOAD_LANGUAGE_MODEL: {
                LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor = params.descriptor;
                Logger.log(TAG, "loadLanguageModel() : %s", descriptor.type);
                // A second MAIN model for a language already listed is skipped; models of other
                // types are always passed to the decoder.
                if (descriptor.type == ResourceInfo.FileType.MAIN
                        && hasLanguageModelForLanguage(descriptor.languageCode)) {
                    Logger.log(TAG, "Main LM for locale already loaded %s-%d",
                            descriptor.languageCode, descriptor.version);
                } else {
                    decoder.loadLanguageModel(descriptor);
                    if (descriptor.type == ResourceInfo.FileType.MAIN) {
                        Logger.log(TAG, "loadLanguageModel() : Notify observers");
                        // The descriptor is added, the flag set and waiters woken under the one
                        // monitor that waitForMainLanguageModel and the language lookups use.
                        synchronized (mainModelLoaded) {
                            loadedModelDescriptors.add(descriptor);
                            mainModelLoaded.set(true);
                            mainModelLoaded.notifyAll();
                        }
                    }
                }
                break;
            }
            case MSG_UNLOAD_LANGUAGE_MODEL:
                decoder.unloadLanguageModel(params.descriptor);
                break;
            // Identity comparison finds the override engine; mix-ins are removed through
            // List.contains and remove, which use equals.
            case MSG_REMOVE_PREDICTION_ENGINE: {
                IPredictionEngine engine = params.engine;
                synchronized (engineLock) {
                    if (overrideEngine == engine) {
                        Logger.log(TAG, "removePredictionEngine() : Override engine %s", engine);
                        overrideEngine = null;
                    } else if (mixInEngines.contains(engine)) {
                        Logger.log(TAG, "removePredictionEngine() : MixIn engine %s", engine);
                        mixInEngines.remove(engine);
                    } else {
                        Logger.warn(TAG, "removePredictionEngine() : Unknown engine %s", engine);
                    }
                }
                break;
            }
            case MSG_ADD_PREDICTION_ENGINE: {
                IPredictionEngine engine = params.engine;
                synchronized (engineLock) {
                    // The engine's mix type decides its slot: OVERRIDE replaces any earlier
                    // override engine, and any other type is appended to mixInEngines unless
                    // already present.
                    if (engine.getMixType() == IPredictionEngine.MixType.OVERRIDE) {
                        if (overrideEngine == engine) {
                            Logger.log(TAG, "addPredictionEngine() : Duplicate engine %s", engine);
                        } else {
                            Logger.log(TAG, "addPredictionEngine() : Override engine %s", engine);
                            overrideEngine = engine;
                        }
                    } else if (mixInEngines.contains(engine)) {
                        Logger.log(TAG, "addPredictionEngine() : Duplicate engine %s", engine);
                    } else {
                        Logger.log(TAG, "addPredictionEngine() : MixIn engine %s", engine);
                        mixInEngines.add(engine);
                    }
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    /**
     * Uses handler directly, so it must run after initHandler, as it does inside handoffMessage.
     */
    private void removeMessages(int ... what) {
        for (int id : what) {
            handler.removeMessages(id);
        }
    }
}
