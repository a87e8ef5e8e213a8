/*
 * Declares a deprecated set of hooks for recording input-method usage: tracker lifecycle, input
 * sessions, composing, commits, deletions, candidate lists and selections, hard, soft and touch
 * events, keyboard switches and option or preference changes. The nested enums classify these
 * events so callers pass a fixed category instead of free text. isTrackerStarted, startTracking
 * and stopTracking govern the tracker itself; the remaining methods each report one kind of event.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import unnamed.Candidate;
import unnamed.Keyboard2;
import unnamed.PooledKeyEvent;

import java.util.List;

@Deprecated
public interface IUserMetrics {

    /**
     * Category passed with each candidate to trackSelectCandidate.
     */
    public enum CandidateType {
        TEXT,
        READING,
        PREDICT,
        GESTURE_READING,
        AUTO_COMPLETION
    }

    /**
     * Passed to trackCommitText to say what triggered the commit.
     */
    public enum CommitReason {
        SPACE,
        ENTER,
        PUNCTUATION,
        SELECT_CANDIDATE,
        FINISH_INPUT,
        UNKNOWN
    }

    /**
     * Passed to trackDelete to tell deletion of composing text from deletion of result text.
     */
    public enum DeleteType {
        DELETE_COMPOSING,
        DELETE_RESULT
    }

    /**
     * Passed to trackFinishReason.
     */
    public enum FinishReason {
        COMMITTED,
        CANCELLED
    }

    /**
     * Used singly by trackInputCharacters and as a per-token array in trackCommitText.
     */
    public enum TokenType {
        TAPPING,
        TAPPING_CORRECTED,
        GESTURE
    }

    boolean isTrackerStarted();

    void startTracking(Context context);

    void stopTracking();

    void trackBooleanOptionChange(String option, boolean enabled);

    void trackCommitText(CommitReason commitReason, int first, int second, int third, TokenType[] tokenTypes, int[] values);

    void trackComposingAbort();

    void trackDecodeFinish(String decoder);

    void trackDecodeStart(String decoder);

    void trackDelete(DeleteType deleteType);

    void trackFinishInput();

    void trackFinishReason(FinishReason reason);

    void trackHardKeyEvent(PooledKeyEvent event);

    void trackInputCharacters(TokenType tokenType, int count);

    void trackSelectCandidate(Candidate candidate, CandidateType candidateType, int position, boolean flag);

    void trackSoftKeyEvent(Keyboard2 keyboardType, PooledKeyEvent event);

    void trackStartComposing();

    void trackStartInput(EditorInfo editorInfo, int value, boolean flag);

    void trackStopComposing();

    void trackSwitchKeyboardWithState(InputBundle inputBundle, long state);

    void trackTextCandidates(List<Candidate> candidates, Candidate candidate);

    void trackTouchEvent(MotionEvent motionEvent);

    void trackUserPreferenceChange();
}
