/*
 * Holds the context and delegate for KeyTouchHandlers, a pool keeping at most five idle handlers,
 * and copy-on-write handler lists. releaseAll releases each active handler. Iteration walks a
 * snapshot, so handlers may join or leave the list while release runs.
 */
package unnamed;

import android.content.Context;
import android.support.v4.util.Pools;

import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.TouchActionBundleDelegate;

import java.util.concurrent.CopyOnWriteArrayList;

public final class SoftKeyTouchManager {
	public final Pools.SimplePool<KeyTouchHandler> touchPool = new Pools.SimplePool<>(5);
	public final CopyOnWriteArrayList<KeyTouchHandler> activeHandlers = new CopyOnWriteArrayList<>();
	public final CopyOnWriteArrayList<KeyTouchHandler> pendingHandlers = new CopyOnWriteArrayList<>();
	public final Context context;
	public final TouchActionBundleDelegate delegate;

	public SoftKeyTouchManager(Context context, TouchActionBundleDelegate delegate) {
		this.context = context;
		this.delegate = delegate;
	}

	public final void releaseAll() {
		for (KeyTouchHandler handler : activeHandlers) {
			handler.release();
		}
	}
}
