package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

/**
 * Keyboard state changed event data.
 */
public final class KeyboardStateChangeEvent implements Recyclable {

  public static final ObjectPool<KeyboardStateChangeEvent> pool = new SimplePool<KeyboardStateChangeEvent>(2);
  public long stateId;
  public boolean isActive;

  KeyboardStateChangeEvent() {
  }

  @Override
  public final void recycle() {
    // Fields are not cleared on release. changeKeyboardState overwrites both before every
    // dispatch.
    pool.release(this);
  }
}
