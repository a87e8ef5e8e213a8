package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.ime.AbstractAsyncIme;

/**
 * Manages the IME threads.
 */
public final class ImeGate {

  /** Parent async IME. */
  public final AbstractAsyncIme asyncIme;
  /**
   * Both flags only ever go from false to true. The wait methods block on this monitor until their
   * flag is set.
   */
  public volatile boolean imeCreated;
  public volatile boolean imeInitialized;

  /**
   * Obtain an IME.
   *
   * @return the newly obtained IME
   */
  public final synchronized IIme obtainIme() {
    IIme ime = asyncIme.getIme();
    // Set even when getIme returns null, so waitForIme releases its waiters either way.
    imeCreated = true;
    notifyAll();
    return ime;
  }

  /**
   * Initialize the given IME using a delegate.
   *
   * @param ime The IME to initialize
   * @param imeDelegate The delegate to use
   */
  public final synchronized void initializeIme(IIme ime, IImeDelegate imeDelegate) {
    if (ime != null) {
      ime.initialize(asyncIme.context, asyncIme.imeDef, imeDelegate);
    }
    // Also set when ime is null, so waitForInitialization does not keep waiting on a missing IME.
    imeInitialized = true;
    notifyAll();
  }

  /**
   * Sends an IME message.
   */
  public final void sendMessage(final int msg, final int arg1, final int arg2, final Object obj) {
    asyncIme.messageHandler.sendMessage(
        asyncIme.messageHandler.obtainMessage(msg, arg1, arg2, obj));
  }

  /**
   * Constructs an instance within the given AsyncIme.
   *
   * @param async The AsyncIme as the parent of this instance.
   */
  public ImeGate(AbstractAsyncIme async) {
    this.asyncIme = async;
  }

  /**
   * Waits till the IME creation.
   */
  public final synchronized void waitForIme() {
    while (!imeCreated) {
      try {
        wait();
      } catch (InterruptedException e) {
        // An interrupt is logged and the loop keeps waiting. Only the flag ends the wait.
        Logger.logException(e);
      }
    }
  }

  /**
   * Waits till the IME initialization.
   */
  public final synchronized void waitForInitialization() {
    while (!imeInitialized) {
      try {
        wait();
      } catch (InterruptedException e) {
        Logger.logException(e);
      }
    }
  }
}
