package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Flies the icon of an access point pushed out of the bar from its old bar slot to its new key in
 * the panel, in a popup over the screen.
 */
public final class OrderUpdateAnimation {
    public final Context context;
    public int popupLayoutId = R.layout.popup_access_point_drag;
    public final float[] startPosition = new float[2];
    public final Rect targetBounds = new Rect();
    public IPopupViewManager popupViewManager;
    public View popupView;
    public ImageView iconView;
    public AnimatorSet animatorSet;
    public ObjectAnimator translationXAnimator;
    public ObjectAnimator translationYAnimator;

    public OrderUpdateAnimation(Context context) {
        this.context = context;
    }

    /** Moves the icon's centre from one screen point to another. */
    public void animate(float[] from, float[] to) {
        if (animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        int[] popupLocation = new int[2];
        popupView.getLocationOnScreen(popupLocation);
        float halfWidth = iconView.getMeasuredWidth() / 2.0F;
        float halfHeight = iconView.getMeasuredHeight() / 2.0F;
        translationXAnimator.setTarget(iconView);
        translationXAnimator.setProperty(View.TRANSLATION_X);
        translationXAnimator.setFloatValues(
                from[0] - popupLocation[0] - halfWidth, to[0] - popupLocation[0] - halfWidth);
        translationYAnimator.setTarget(iconView);
        translationYAnimator.setProperty(View.TRANSLATION_Y);
        translationYAnimator.setFloatValues(
                from[1] - popupLocation[1] - halfHeight, to[1] - popupLocation[1] - halfHeight);
        iconView.setVisibility(View.VISIBLE);
        animatorSet.start();
    }
}
