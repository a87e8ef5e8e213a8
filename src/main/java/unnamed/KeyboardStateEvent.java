package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Keyboard state change event data.
 */
public final class KeyboardStateEvent implements Recyclable {

  public static final ObjectPool<KeyboardStateEvent> pool = new SimplePool<KeyboardStateEvent>(2);
  public long stateFlags;
  public long stateMask;

  @Override
  public final void recycle() {
    // This event has only long fields, so it goes back to the pool without any clearing.
    pool.release(this);
  }
}
