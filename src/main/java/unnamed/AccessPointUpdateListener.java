/*
 * Animates the background view's icon by shrinking its drawable bounds evenly toward the centre of
 * iconBounds, driven by the animator's float value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointBackgroundView;

public final class AccessPointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AccessPointBackgroundView view;

    public AccessPointUpdateListener(AccessPointBackgroundView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Drawable drawable = this.view.getDrawable();
        // Nothing is resized when the view has no drawable.
        if (drawable != null) {
            // The animated value is the share of the icon to keep. With iconBounds (0, 0, 100,
            // 100) and value 0.75, scale is 0.25, each inset is 12, and the bounds become (12, 12,
            // 88, 88); value 1 gives the full box.
            float scale = 1.0f - ((Float) animation.getAnimatedValue()).floatValue();
            int width = this.view.iconBounds.width();
            int height = this.view.iconBounds.height();
            int insetH = this.view.iconBounds.left + ((int) ((((float) width) * scale) / 2.0f));
            int insetV = this.view.iconBounds.top + ((int) ((((float) height) * scale) / 2.0f));
            drawable.setBounds(insetH, insetV, this.view.iconBounds.left + this.view.iconBounds.right - insetH, this.view.iconBounds.top + this.view.iconBounds.bottom - insetV);
        }
    }
}
