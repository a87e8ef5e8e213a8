/*
 * Computes where a view ends up horizontally when a leanback FadeAndShortSlide transition slides
 * it out, offsetting its current translation by the slide's horizontal distance.
 */
package unnamed;

import android.support.v17.leanback.transition.FadeAndShortSlide;
import android.view.View;
import android.view.ViewGroup;

public final class ShortSlideTranslator extends FadeAndShortSlide.CalculateSlide {
    @Override
    public final float getGoneX(FadeAndShortSlide slide, ViewGroup sceneRoot, View view, int[] position) {
        // Right-to-left layout mirrors the slide direction.
        if (sceneRoot.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return view.getTranslationX() + slide.getHorizontalDistance(sceneRoot);
        }
        // Left-to-right layouts move the view toward the left.
        return view.getTranslationX() - slide.getHorizontalDistance(sceneRoot);
    }
}
