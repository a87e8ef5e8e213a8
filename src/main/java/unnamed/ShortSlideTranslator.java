package unnamed;

import android.support.v17.leanback.transition.FadeAndShortSlide;
import android.view.View;
import android.view.ViewGroup;

public final class ShortSlideTranslator extends FadeAndShortSlide.a {
    @Override
    public final float a(FadeAndShortSlide slide, ViewGroup sceneRoot, View view, int[] position) {
        // Layout direction 1 is right-to-left: the slide direction is mirrored.
        if (sceneRoot.getLayoutDirection() == 1) {
            // The result starts from the view's current translationX, so any offset already on the
            // view is kept.
            return view.getTranslationX() + slide.a(sceneRoot);
        }
        return view.getTranslationX() - slide.a(sceneRoot);
    }
}
