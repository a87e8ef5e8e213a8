// Stand-in for leanback-v17's FadeAndShortSlide (not served here): the members the tree's slide calculators call.
package android.support.v17.leanback.transition;

import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

public class FadeAndShortSlide extends Visibility {

    /** Works out where a view slides to as it leaves. */
    public abstract static class CalculateSlide {
        public abstract float getGoneX(FadeAndShortSlide slide, ViewGroup sceneRoot, View view,
                int[] position);
    }

    /** How far a view slides: a quarter of the scene's width. */
    public float getHorizontalDistance(ViewGroup sceneRoot) {
        return sceneRoot.getWidth() / 4f;
    }
}
