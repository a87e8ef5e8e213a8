/*
 * Gives the end x translation for a view leaving in a fade-and-slide transition, pushing it away
 * from the epicenter by the slide's horizontal distance.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v17.leanback.transition.FadeAndShortSlide;
import android.view.View;
import android.view.ViewGroup;

public final class EpicenterSlideTranslation extends FadeAndShortSlide.CalculateSlide {
    // Slides away from the epicenter, or from the scene root's center when there is none.
    @Override
    public float getGoneX(FadeAndShortSlide slide, ViewGroup sceneRoot, View view, int[] position) {
        // position arrives holding the view's screen location, so its x is read here, before the
        // next line overwrites the array with the scene root's location.
        int viewCenter = position[0] + (view.getWidth() / 2);
        sceneRoot.getLocationOnScreen(position);
        int epicenterX;
        Rect epicenter = slide.getEpicenter();
        if (epicenter == null) {
            epicenterX = position[0] + (sceneRoot.getWidth() / 2);
        } else {
            epicenterX = epicenter.centerX();
        }
        // Example: a view centred at 100 with the epicenter at 300 moves left by the distance; a
        // centre exactly at 300 moves right.
        if (viewCenter < epicenterX) {
            return view.getTranslationX() - slide.getHorizontalDistance(sceneRoot);
        }
        return view.getTranslationX() + slide.getHorizontalDistance(sceneRoot);
    }
}
