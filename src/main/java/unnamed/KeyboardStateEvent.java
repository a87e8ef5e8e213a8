/*
 * The pooled payload of IME command 12. MessageDispatcher passes stateFlags and then stateMask, in
 * that order, as the two arguments of onKeyboardStateChanged. recycle returns it to a two-slot
 * pool.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Keyboard state change event data.
 */
public final class KeyboardStateEvent implements Recyclable {

  public static final Pools.SimplePool<KeyboardStateEvent> pool = new Pools.SynchronizedPool<KeyboardStateEvent>(2);
  public long stateFlags;
  public long stateMask;

  @Override
  public final void recycle() {
    pool.release(this);
  }
}
