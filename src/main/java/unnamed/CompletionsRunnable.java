package unnamed;

import com.google.android.apps.inputmethod.libs.framework.ime.AppCompletionsProcessor;

/**
 * Setter for completions of the app completions processor.
 */
public final class CompletionsRunnable implements Runnable {
  public final AppCompletionsProcessor processor;

  /**
   * @param processor App completions processor to set the completions into
   */
  public CompletionsRunnable(AppCompletionsProcessor processor) {
    this.processor = processor;
  }

  @Override
  public final void run() {
    // Always passes null to setCompletions. This runnable carries no completions of its own.
    processor.setCompletions(null);
  }
}
