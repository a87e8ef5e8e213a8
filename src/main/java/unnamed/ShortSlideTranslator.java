package unnamed;

import android.support.v17.leanback.transition.FadeAndShortSlide;
import android.view.View;
import android.view.ViewGroup;

public final class ShortSlideTranslator extends FadeAndShortSlide.CalculateSlide {
    @Override
    public final float getGoneX(FadeAndShortSlide slide, ViewGroup sceneRoot, View view, int[] position) {
        // Layout direction 1 is right-to-left: the slide direction is mirrored.
        if (sceneRoot.getLayoutDirection() == 1) {
            // The result starts from the view's current translationX, so any offset already on the
            // view is kept.
            return view.getTranslationX() + slide.getHorizontalDistance(sceneRoot);
        }
        return view.getTranslationX() - slide.getHorizontalDistance(sceneRoot);
    }
}
