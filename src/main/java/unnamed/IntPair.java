/*
 * Pooled pair of ints held in a two-slot synchronized pool.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class IntPair implements Recyclable {
	public static final Pools.SimplePool<IntPair> POOL;
	public int first;
	public int second;

	static {
		POOL = new Pools.SynchronizedPool<>(2);
	}

	IntPair() {
	}

	/**
	 * Takes an instance from the pool, or allocates one when acquire returns null, and overwrites
	 * both fields, so recycle need not clear them.
	 */
	public static IntPair obtain(int newFirst, int newSecond) {
		IntPair obj = POOL.acquire();
		if (obj == null) {
			obj = new IntPair();
		}
		obj.first = newFirst;
		obj.second = newSecond;
		return obj;
	}

	@Override
	public final void recycle() {
		POOL.release(this);
	}
}
