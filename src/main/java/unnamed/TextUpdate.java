package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Recyclable;

public final class TextUpdate implements Recyclable {
	public static final ObjectPool<TextUpdate> POOL;
	public int start;
	public int end;
	public CharSequence text;
	public boolean flag;

	static {
		POOL = new SimplePool<>(2);
	}

	TextUpdate() {
	}

	@Override
	public final void recycle() {
		// Only text is cleared. The ints and flag keep their old values until reassigned.
		this.text = null;
		POOL.release(this);
	}
}
