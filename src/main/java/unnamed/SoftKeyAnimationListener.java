/*
 * Refreshes a TV soft key view's drawable state when an animation starts, ends or is cancelled,
 * and collapses several such events into one posted refresh. pending stays true from the post
 * until SoftKeyRefreshRunnable runs, so further events in between post nothing.
 */
package unnamed;

import android.animation.Animator;

import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.SoftKeyViewForTV;

public final class SoftKeyAnimationListener implements Animator.AnimatorListener {
    public boolean pending;
    public Runnable refreshRunnable = new SoftKeyRefreshRunnable(this);
    public final SoftKeyViewForTV view;

    public SoftKeyAnimationListener(SoftKeyViewForTV softKeyViewForTV) {
        this.view = softKeyViewForTV;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        scheduleRefresh();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        scheduleRefresh();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        if (!this.pending) {
            this.pending = true;
            this.view.post(this.refreshRunnable);
        }
    }
}
