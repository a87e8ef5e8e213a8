package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import unnamed.AccessPointAlphaEvaluator;
import unnamed.AccessPointEndListener;
import unnamed.AccessPointUpdateListener;

/**
 * The background behind an access point icon. Activating or deactivating it animates its drawable
 * from full size towards its centre: to the "active_alpha" fraction (1 when unset) when activated,
 * away when deactivated. A change made while the animation runs waits until it ends.
 */
public class AccessPointBackgroundView extends ImageView {
  /** The drawable's bounds as laid out, before the animation shrinks them. */
  public final Rect iconBounds = new Rect();
  public final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
  public boolean pendingUpdate;
  public boolean pendingActivated;

  public AccessPointBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float activeAlpha = attrs == null ? 1.0f : attrs.getAttributeFloatValue(null, "active_alpha", 1.0f);
    animator.setEvaluator(new AccessPointAlphaEvaluator(this, activeAlpha));
    animator.addUpdateListener(new AccessPointUpdateListener(this));
    animator.addUpdateListener(animation -> invalidate());
    animator.addListener(new AccessPointEndListener(this));
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    Drawable drawable = getDrawable();
    if (drawable != null) {
      iconBounds.set(drawable.getBounds());
    }
  }

  @Override
  public void setActivated(boolean activated) {
    // The animator is not made yet while the super constructor runs.
    if (animator == null) {
      super.setActivated(activated);
      return;
    }
    if (animator.isRunning()) {
      pendingUpdate = true;
      pendingActivated = activated;
      return;
    }
    if (activated != isActivated()) {
      super.setActivated(activated);
      animator.start();
    }
  }

  /** Applies the activation asked for while the animation ran. */
  public void applyPendingUpdate() {
    pendingUpdate = false;
    setActivated(pendingActivated);
  }
}
