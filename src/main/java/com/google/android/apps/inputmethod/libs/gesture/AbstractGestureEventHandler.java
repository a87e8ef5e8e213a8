package com.google.android.apps.inputmethod.libs.gesture;

import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler.Delegate;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper.BulkInputOperation;
import com.google.android.apps.inputmethod.libs.hmmgesture.HmmGestureDecoder;

import unnamed.ActionCodes;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;

/**
 * An event delegate for handling event of gestures.
 */
public abstract class AbstractGestureEventHandler implements ISpecialEventHandler {
    /**
     * Filled by the decoder; decoding stays off until this runs, and close() discards the decoder.
     */
    public final Preferences mPreferences;

    /** The name of gesture decoder. */
    private static final String GESTURE_DECODER_NAME = "Delight";
    /** The name of the HMM decoder for gestures. */
    private static final String HMM_DECODER_NAME_FOR_GESTURE = "HmmGesture";

    private final IUserMetrics mUserMetrics;
    private final Delegate mDelegate;

    protected IHmmEngineWrapper mHmmEngineWrapper;

    // HMM engine related members
    protected HmmGestureDecoder mHmmGestureDecoder;
    /**
     * True from the first successful bulk input of a gesture until its finishing event or reset();
     * it selects UPDATE over NEW.
     */
    private boolean mContinueLastDecode;
    private boolean mAutoCommitBetweenGesture;
    /** Should incremental (partial) decoding result be computed on every gesture downEvent/move? */
    protected boolean mShouldEnableIncrementalGestureInput;
    /**
     * Flag of whether previous gesture is finished. If it's {@code true},
     * {@link #mHmmGestureDecoder} will be reset before decoding, and set
     * {@link #mPreviousGestureFinished} to {@code false} after reset.
     */
    private boolean mPreviousGestureFinished = true;

    public AbstractGestureEventHandler(Delegate delegate, Preferences preferences,
            IUserMetrics userMetrics) {
        mDelegate = delegate;
        mPreferences = preferences;
        mUserMetrics = userMetrics;
    }

    @Override
    public void onActivate() {
        mShouldEnableIncrementalGestureInput = mPreferences
                .getBoolean(R.string.pref_key_enable_incremental_gesture_input);
        mAutoCommitBetweenGesture = mPreferences
                .getBoolean(R.string.pref_key_enable_gesture_auto_commit);

        boolean enableGestureInput = mPreferences.getBoolean(
                R.string.pref_key_enable_gesture_input);
        // With gesture input off no decoder exists, so handle() returns false for every event.
        if (enableGestureInput) {
            mHmmGestureDecoder = createHmmGestureDecoder();
        }
    }

    public void setHmmEngineWrapper(IHmmEngineWrapper hmmEngineWrapper) {
        mHmmEngineWrapper = hmmEngineWrapper;
    }

    @Override
    public void onDeactivate() {
        // The decoder is released here and rebuilt by the next onActivate().
        closeGestureDecoder();
    }

    @Override
    public void close() {
        closeGestureDecoder();
    }

    /**
     * Creates and returns a gesture decoder instance.
     */
    public abstract HmmGestureDecoder createHmmGestureDecoder();

    /**
     * Closes gesture decoder instance. Also sets the instance to null.
     */
    private void closeGestureDecoder() {
        if (mHmmGestureDecoder != null) {
            mHmmGestureDecoder.close();
            mHmmGestureDecoder = null;
        }
    }

    @Override
    public boolean handle(PooledKeyEvent imeEvent) {
        boolean isHandled = false;
        // No decoder means gesture input is off or the handler is closed; the event is left for
        // other handlers.
        if (mHmmGestureDecoder == null) {
            return isHandled;
        }

        boolean isGesture = isAcceptedByGestureEngine(imeEvent.keyData);

        if (isGesture) {
            // Reports the event as handled without decoding, so no other handler gets it.
            if (!mDelegate.acceptMoreInput()) {
                // Eat the gesture event when no more input is accepted.
                isHandled = true;
                return isHandled;
            }
        } else {
            return isHandled;
        }

        // With auto-commit on, a gesture that does not continue the current decode first commits
        // the existing composition, so the two are not merged.
        if (mAutoCommitBetweenGesture && mHmmEngineWrapper.isComposing() &&
                ((isGesture && !mContinueLastDecode) ||
                        (!isGesture &&
                                mHmmEngineWrapper.isAllInputBulkInput() &&
                                mDelegate.isAcceptedByEngine(imeEvent.keyData[0])))) {
            mDelegate.finishComposing();
        }

        // The decoder is reset once per gesture, on its first event after the previous gesture
        // finished.
        if (mPreviousGestureFinished) {
            mHmmGestureDecoder.reset();
            mPreviousGestureFinished = false;
        }
        long pointer = mHmmGestureDecoder.decodeGestureTrack(imeEvent.keyData[0],
                mContinueLastDecode, mUserMetrics, GESTURE_DECODER_NAME);

        // -10029 is the code the motion handler fires on ACTION_UP; it ends the gesture.
        boolean finished = (imeEvent.keyData[0].keyCode == ActionCodes.GESTURE_FINISH);
        BulkInputOperation bulkOperation = mContinueLastDecode ?
                IHmmEngineWrapper.BulkInputOperation.UPDATE :
                IHmmEngineWrapper.BulkInputOperation.NEW;

        boolean success = false;
        // A zero pointer means the decoder produced nothing; bulk input is skipped, but a
        // finishing event is still honoured below.
        if (pointer != 0) {
            if (bulkOperation == IHmmEngineWrapper.BulkInputOperation.NEW) {
                onStartNewGesture();
            }

            if (mUserMetrics != null) {
                mUserMetrics.trackDecodeStart(HMM_DECODER_NAME_FOR_GESTURE);
            }
            if (mHmmEngineWrapper.bulkInputWithNativePointer(pointer, bulkOperation)) {
                // Only a successful bulk input switches later events to UPDATE; if the first one
                // fails, the next event sends NEW again.
                mContinueLastDecode = true;
                success = true;
            }
            if (mUserMetrics != null) {
                mUserMetrics.trackDecodeFinish(HMM_DECODER_NAME_FOR_GESTURE);
            }
        }

        // We don't update IME(software keyboard display, smart candidates and app window)
        // when gesture has not finished, WHEN user doesn't enable incremental gesture input.
        if ((success && mShouldEnableIncrementalGestureInput) || finished) {
            mDelegate.updateImeDelegate();
        }
        // Cleared after the update so the next gesture starts with NEW and a fresh decoder.
        if (finished) {
            mContinueLastDecode = false;
            mPreviousGestureFinished = true;
        }
        if (success) {
            onGestureHandled(finished);
        }
        // Every accepted gesture event is consumed, even when decoding failed.
        return true;
    }

    @Override
    public void reset() {
        // mPreviousGestureFinished is left as is, so the next gesture may not reset the decoder
        // again.
        mContinueLastDecode = false;
        if (mHmmGestureDecoder != null) {
            mHmmGestureDecoder.reset();
        }
    }

    /**
     * Checks if KeyData would be accepted by gesture engine.
     *
     * @param keyDatas The KeyData to check.
     * @return True if accepted by gesture engine.
     */
    protected boolean isAcceptedByGestureEngine(KeyData[] keyDatas) {
        // Exactly one key data with one of the two gesture codes; multi-key events are not
        // gestures.
        return (keyDatas.length == 1 && (keyDatas[0].keyCode == ActionCodes.GESTURE ||
                keyDatas[0].keyCode == ActionCodes.GESTURE_FINISH));
    }

    /**
     * Returns the results of the gesture decoder filtered with {@code decodedResults}.
     */
    public long getFilteredBulkInput(String decodedResults[]) {
        // Needs a live decoder: it is null before onActivate() with gesture input on and after
        // close().
        return mHmmGestureDecoder.getFilteredResults(decodedResults);
    }

    /**
     * Called when a new gesture starts. Subclasses may override this method to conduct specific
     * operations while such an incident comes.
     */
    protected void onStartNewGesture() {
        // Do nothing
    }

    /**
     * Called when gestures are just handled. Subclasses may override this method to conduct
     * specific operations with handled result.
     *
     * @param isFinished whether the calling of this method is caused by receiving gesture
     *     finished event.
     */
    protected void onGestureHandled(boolean isFinished) {
        // Do nothing
    }
}
