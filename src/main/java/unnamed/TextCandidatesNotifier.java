/*
 * Keeps an application context and an IME delegate, and tells the delegate that text candidates
 * changed.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;

/** Notifies the IME delegate about text candidate updates. */
public final class TextCandidatesNotifier {

  public final IImeDelegate delegate;

  public final Context context;

  public TextCandidatesNotifier(Context context, IImeDelegate delegate) {
    // Keeping the application context avoids holding on to a shorter-lived caller context.
    this.context = context.getApplicationContext();
    this.delegate = delegate;
  }

  public final void notifyCandidatesUpdated() {
    delegate.textCandidatesUpdated(false);
  }
}
