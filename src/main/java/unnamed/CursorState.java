package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class CursorState implements Recyclable {
	public static final ObjectPool<CursorState> POOL;
	public int end;
	public int flags;
	public EditReason range;
	public int start;

	static {
		POOL = new SimplePool<>(2);
	}

	/**
	 * No field is reset here. Whoever acquires an instance must assign every field.
	 */
	@Override
	public final void recycle() {
		POOL.release(this);
	}
}
