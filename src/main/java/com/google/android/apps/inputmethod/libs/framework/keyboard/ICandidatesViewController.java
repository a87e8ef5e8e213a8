/*
 * Contract for the component that shows text candidates for a keyboard. The keyboard supplies a
 * Delegate, initializes the controller, and then forwards activation, view creation and discard,
 * key events, state changes and candidate lists to it. The controller reports candidate selection
 * and state changes back, requests candidates and asks for section views to be shown through the
 * Delegate.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;

import java.util.List;

import unnamed.Candidate;
import unnamed.KeyboardOptions;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

public interface ICandidatesViewController {

    String TEXT_CANDIDATES = "text_candidates";

    /**
     * Calls from the controller back to its keyboard, including reading and changing state bits
     * and passing soft key events on for handling.
     */
    interface Delegate {
        void selectTextCandidate(Candidate candidateView, boolean selectedByGesture);

        void changeState(long keyboardState, boolean on);

        long getStates();

        void requestCandidates(int flags);

        void handleSoftKeyEvent(PooledKeyEvent event);

        int getLayoutDirection();

        void maybeShowKeyboardView(Layout2.SectionType sectionType);

        IPopupViewManager getPopupViewManager();

        boolean isInDemoMode();
    }

    void setDelegate(Delegate delegate);

    void initialize(Context context, KeyboardOptions keyboardOptions,
            SoftKeyProperties softKeyProperties);

    void onActivate();

    void onDeactivate();

    void onKeyboardViewCreated(View view, Layout2 layout);

    void onKeyboardViewDiscarded(Layout2 layout);

    boolean shouldShowKeyboardView(Layout2.SectionType section);

    boolean consumeEvent(PooledKeyEvent event);

    /**
     * Receives the new state bits together with the bits that changed.
     */
    void onKeyboardStateChanged(long newStates, long updated);

    void textCandidatesUpdated(boolean showExpandToggle);

    /**
     * Adds candidates to those already shown. autoAccept marks a candidate that may be accepted
     * automatically.
     */
    void appendTextCandidates(List<Candidate> candidates, Candidate autoAccept,
            boolean repeatAllowed);
}
