/*
 * Hides the icon and label of an ObjectAnimator's target while the animation runs, and puts them
 * back when it ends. The icon drawable is held in savedIcon between the two callbacks, so one
 * instance keeps a single drawable and a second start before an end replaces it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.wear.R;

public final class AccessPointLabelSwapListener extends AnimatorListenerAdapter {
    public Drawable savedIcon;

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The animator must be an ObjectAnimator, and a null target is skipped. The target needs
        // an icon ImageView, while the label is optional.
        View view = (View) ((ObjectAnimator) animator).getTarget();
        if (view != null) {
            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(this.savedIcon);
            View label = view.findViewById(R.id.label);
            if (label != null) {
                label.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = (View) ((ObjectAnimator) animator).getTarget();
        if (view != null) {
            ImageView iconView = (ImageView) view.findViewById(R.id.icon);
            this.savedIcon = iconView.getDrawable();
            iconView.setImageDrawable(null);
            View label = view.findViewById(R.id.label);
            if (label != null) {
                // INVISIBLE rather than GONE keeps the label's space in the layout while it is
                // hidden.
                label.setVisibility(View.INVISIBLE);
            }
        }
    }
}
