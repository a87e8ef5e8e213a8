package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointHoverAnimation;

/** A hover cut short by stopHover no longer counts as running: its reverse takes over. */
public final class HoverAnimatorListener extends AnimatorListenerAdapter {
    public final AccessPointHoverAnimation animation;

    public HoverAnimatorListener(AccessPointHoverAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        animation.cancelingView = null;
    }
}
