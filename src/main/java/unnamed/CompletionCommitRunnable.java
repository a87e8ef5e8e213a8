/*
 * When run, marks the helper's completions as no longer shown, then asks its delegate to show the
 * engine's candidates in their place.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AppCompletionsHelper;

public final class CompletionCommitRunnable implements Runnable {
    public final AppCompletionsHelper helper;

    public CompletionCommitRunnable(AppCompletionsHelper appCompletionsHelper) {
        this.helper = appCompletionsHelper;
    }

    @Override
    public final void run() {
        AppCompletionsHelper appCompletionsHelper = this.helper;
        appCompletionsHelper.completionsShown = false;
        appCompletionsHelper.delegate.showCandidatesFromEngine();
    }
}
