package unnamed;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.AccessPointHoverAnimation;

/** Starts the delayed hover: the hovered key moves on to being animated. */
public final class HoverRunnable implements Runnable {
    public final AccessPointHoverAnimation animation;

    public HoverRunnable(AccessPointHoverAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void run() {
        AccessPointHoverAnimation a = animation;
        if (a.hoveredView == null || a.hoverView == null) {
            return;
        }
        a.cancelingView = a.hoveredView;
        a.hoveredView = null;
        if (a.hoverAnimator == null) {
            a.hoverAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator(
                    a.context, AccessPointHoverAnimation.hoverAnimationRes);
            a.hoverAnimator.setProperty(AccessPointHoverAnimation.scaleProperty);
            a.hoverAnimator.addListener(a.hoverListener);
        }
        a.hoverView.setVisibility(View.VISIBLE);
        a.hoverAnimator.setTarget(a.hoverView);
        a.hoverView = null;
        a.hoverAnimator.start();
    }
}
