/*
 * Keeps the state of completion candidates offered by the app and commits a chosen one through the
 * IME delegate, after which the helper's delegate is told of the commit. reset returns the state
 * to empty.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.os.Handler;
import android.view.inputmethod.CompletionInfo;

import java.util.Iterator;

import unnamed.Candidate;
import unnamed.CompletionCommitRunnable;

public final class AppCompletionsHelper {
    public final IImeDelegate imeDelegate;
    public final Runnable commitRunnable = new CompletionCommitRunnable(this);
    public final Handler handler = new Handler();
    public boolean completionsShown;
    public CompletionInfo[] completions;
    public final Delegate delegate;
    public Candidate completionList;
    public boolean pendingCompletions;

    public interface Delegate {
        void showCandidatesFromEngine();
        void onCommitCompletion();
        void showAppCompletionList(Iterator<Candidate> it);
    }

    public AppCompletionsHelper(Delegate delegate, IImeDelegate callback) {
        this.delegate = delegate;
        this.imeDelegate = callback;
    }

    /**
     * Removing the queued commit runnable keeps a pending commit from running after reset.
     */
    public final void reset() {
        this.completionsShown = false;
        this.completionList = null;
        this.handler.removeCallbacks(this.commitRunnable);
        this.pendingCompletions = false;
    }

    public final void commitCompletion(Candidate candidate) {
        this.imeDelegate.replaceText(Integer.MAX_VALUE, Integer.MAX_VALUE, candidate.text, false);
        this.delegate.onCommitCompletion();
    }
}
