/*
 * A FloatEvaluator for the access point background's alpha that ignores the animator's own start
 * and end values and always runs from 1 toward a target taken from the view.
 */
package unnamed;

import android.animation.FloatEvaluator;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointBackgroundView;

public final class AccessPointAlphaEvaluator extends FloatEvaluator {
    public final float activeAlpha;
    public final AccessPointBackgroundView view;

    public AccessPointAlphaEvaluator(AccessPointBackgroundView view, float activeAlpha) {
        this.view = view;
        this.activeAlpha = activeAlpha;
    }

    @Override
    public final Float evaluate(float fraction, Number startValue, Number endValue) {
        // The target is read again on every frame: activeAlpha while the view is activated, else
        // 0. With activeAlpha 0.4, a fraction of 0.5 gives 0.7.
        return super.evaluate(fraction, Integer.valueOf(1), Float.valueOf(this.view.isActivated() ? this.activeAlpha : 0.0f));
    }
}
