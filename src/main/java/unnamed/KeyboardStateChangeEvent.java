/*
 * The pooled payload of message 108, filled by MessageDispatcher.changeKeyboardState with the
 * state id and whether to enable it. recycle returns it to a synchronized pool of two.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Keyboard state changed event data.
 */
public final class KeyboardStateChangeEvent implements Recyclable {

  public static final Pools.SimplePool<KeyboardStateChangeEvent> pool = new Pools.SynchronizedPool<KeyboardStateChangeEvent>(2);
  public long stateId;
  public boolean isActive;

  KeyboardStateChangeEvent() {
  }

  @Override
  public final void recycle() {
    pool.release(this);
  }
}
