/*
 * Computes the X translation a view slides to when a leanback fade-and-slide transition removes
 * it.
 */
package unnamed;

import android.support.v17.leanback.transition.FadeAndShortSlide;
import android.view.View;
import android.view.ViewGroup;

public final class SlideTranslation extends FadeAndShortSlide.CalculateSlide {
    @Override
    public final float getGoneX(FadeAndShortSlide slide, ViewGroup group, View view, int[] position) {
        // Right-to-left subtracts the distance, otherwise it adds: translation 0 and distance 100
        // give -100 or 100.
        return group.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? view.getTranslationX() - slide.getHorizontalDistance(group) : view.getTranslationX() + slide.getHorizontalDistance(group);
    }
}
