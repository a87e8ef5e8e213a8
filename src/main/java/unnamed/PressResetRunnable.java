/*
 * Clears the pressed state of a briefly flashed key view, and does nothing if the view was already
 * collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class PressResetRunnable implements Runnable {
	public final WeakReference viewRef;

	@Override
	public final void run() {
		View view = (View)viewRef.get();
		if (view != null) {
			view.setPressed(false);
		}
	}

	PressResetRunnable(WeakReference viewRef) {
		this.viewRef = viewRef;
	}
}
