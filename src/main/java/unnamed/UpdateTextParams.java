/*
 * Pooled holder of the text around a span, with before, after, composing, selected and extra
 * strings plus start and end offsets.
 */
package unnamed;

import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class UpdateTextParams implements Recyclable {
	public static final Pools.SimplePool<UpdateTextParams> POOL;
	public CharSequence after;
	public CharSequence before;
	public CharSequence composing;
	public int end;
	public CharSequence extra;
	public CharSequence selected;
	public int start;

	static {
		POOL = new Pools.SynchronizedPool<>(2);
	}

	UpdateTextParams() {
	}

	@Override
	public final void recycle() {
		// Only before, after and composing are nulled. selected, extra, start and end keep their
		// values until reassigned.
		this.before = null;
		this.after = null;
		this.composing = null;
		POOL.release(this);
	}
}
