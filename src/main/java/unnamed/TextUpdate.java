/*
 * Pooled holder of a start/end span, a text and a boolean flag. recycle drops only the text
 * reference; the ints and flag keep their last values.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class TextUpdate implements Recyclable {
	public static final Pools.SimplePool<TextUpdate> POOL;
	public int start;
	public int end;
	public CharSequence text;
	public boolean flag;

	static {
		POOL = new Pools.SynchronizedPool<>(2);
	}

	TextUpdate() {
	}

	@Override
	public final void recycle() {
		this.text = null;
		POOL.release(this);
	}
}
