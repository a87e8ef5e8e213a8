package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsViewHelper;

/**
 * Listener that restores the keyboard once the animation ends.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    public final AccessPointsViewHelper helper;

    /**
     * Initializes a new instance of the {@link AnimationEndListener} class.
     * @param helper The helper which restores the keyboard when the animation ends.
     */
    public AnimationEndListener(AccessPointsViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Removes itself first, so the keyboard is restored only once per attachment even if the
        // animator is reused.
        animator.removeListener(this);
        helper.restoreKeyboard();
    }
}
