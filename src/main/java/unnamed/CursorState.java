/*
 * Pooled mutable holder of a start/end range, flags and an EditReason. recycle returns it to a
 * two-slot pool without clearing any field.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class CursorState implements Recyclable {
	public static final Pools.SimplePool<CursorState> POOL;
	public int end;
	public int flags;
	public EditReason range;
	public int start;

	static {
		POOL = new Pools.SynchronizedPool<>(2);
	}

	@Override
	public final void recycle() {
		POOL.release(this);
	}
}
