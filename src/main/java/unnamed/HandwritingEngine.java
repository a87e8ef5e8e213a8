package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

/**
 * Turns the ink of the handwriting pad into input of an HMM IME's engine.
 */
public interface HandwritingEngine extends ISpecialEventHandler {

  /** The engine the written characters go into, handed over on each activation. */
  void setHmmEngineWrapper(IHmmEngineWrapper hmmEngineWrapper);

  /** Hears that the IME committed or cancelled its input, with the committed text if any. */
  void onImeEvent(IUserMetrics.CommitReason event, ImeEventReason reason, String text);
}
