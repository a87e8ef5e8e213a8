package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Keyboard activated event data.
 */
public final class KeyboardActivatedEvent implements Recyclable {

  public static final Pools.SimplePool<KeyboardActivatedEvent> pool = new Pools.SynchronizedPool<KeyboardActivatedEvent>(2);
  public Keyboard2 keyboard;
  public boolean isActive;

  @Override
  public final void recycle() {
    // The keyboard reference is cleared before the instance goes back to the pool.
    keyboard = null;
    pool.release(this);
  }
}
