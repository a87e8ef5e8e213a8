/*
 * Edit event objects recycled through a shared synchronized pool that holds up to ten instances.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class PooledEditEvent implements Recyclable {
  public static final Pools.SimplePool<PooledEditEvent> POOL = new Pools.SynchronizedPool<>(10);

  public EditReason reason = EditReason.UNKNOWN;
  public int position;
  public int length;
  public int start;
  public int end;

  @Override
  public void recycle() {
    // Fields return to their defaults before the object goes back to POOL; note that position
    // becomes -1, not 0. The object must not be used after recycle().
    reason = EditReason.UNKNOWN;
    position = -1;
    length = 0;
    start = 0;
    end = 0;
    POOL.release(this);
  }
}
