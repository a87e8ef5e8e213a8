package unnamed;

import android.view.View;

/** Starts the order update once the overflowed key's icon has been laid out in the panel. */
public final class OrderIconLayoutListener implements View.OnLayoutChangeListener {
    public final OrderUpdateAnimation animation;
    public final View iconView;

    public OrderIconLayoutListener(OrderUpdateAnimation animation, View iconView) {
        this.animation = animation;
        this.iconView = iconView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (iconView.getWidth() == 0 || iconView.getHeight() == 0) {
            return;
        }
        iconView.removeOnLayoutChangeListener(this);
        ViewBoundsUtil.getRelativeBounds(iconView, null, animation.targetBounds);
        animation.animate(animation.startPosition, new float[] {
                animation.targetBounds.centerX(), animation.targetBounds.centerY()});
    }
}
