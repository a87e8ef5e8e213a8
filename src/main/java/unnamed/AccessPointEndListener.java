/*
 * An animator end listener that applies the background view's deferred update, but only when the
 * view has marked one as pending.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointBackgroundView;

public final class AccessPointEndListener extends AnimatorListenerAdapter {
    public final AccessPointBackgroundView view;

    public AccessPointEndListener(AccessPointBackgroundView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.view.pendingUpdate) {
            this.view.applyPendingUpdate();
        }
    }
}
