package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.DragConfirmationAnimatorListener;
import unnamed.DragIconScaleListener;
import unnamed.DragOffsetXListener;
import unnamed.DragOffsetYListener;
import unnamed.DragRotationListener;

/**
 * Popup that confirms a drag: a highlight drawn behind its icon (view "icon") follows the drag by
 * its offsets and rotation. The highlight takes the colour "highlight_color" until the drag is
 * confirmed, then "confirmed_color".
 */
public class DragConfirmationPopupView extends FrameLayout {
  /** The highlight: a filled rectangle whose colour is its style. */
  public static final class HighlightDrawable extends GradientDrawable {
    public void applyStyle(int color) {
      setColor(color);
    }
  }

  /** Draws the highlight again after it changed. */
  public interface DrawableHost {
    void redraw(Drawable drawable);
  }

  /** Where the highlight stands: its bounds at the start of the drag, moved by the offsets. */
  public static final class DragGeometry {
    public final Rect startBounds = new Rect();
    public float offsetX;
    public float offsetY;
    /** Degrees about the highlight's centre; applied when it is drawn. */
    public float rotation;

    public Rect computeBounds() {
      Rect bounds = new Rect(startBounds);
      bounds.offset((int) offsetX, (int) offsetY);
      return bounds;
    }
  }

  public final HighlightDrawable highlightDrawable = new HighlightDrawable();
  public final DragGeometry dragGeometry = new DragGeometry();
  public final DrawableHost drawableHost = drawable -> invalidate();
  public final int initialStyle;
  public final int confirmedStyle;
  public View iconView;
  /** The animation started last, until it ends or is cancelled. */
  public Animator pendingAnimator;
  public boolean isConfirmed;

  public DragConfirmationPopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initialStyle = attrs == null ? 0 : attrs.getAttributeIntValue(null, "highlight_color", 0);
    confirmedStyle = attrs == null ? 0 : attrs.getAttributeIntValue(null, "confirmed_color", 0);
    highlightDrawable.applyStyle(initialStyle);
    setWillNotDraw(false);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    iconView = findViewById(R.id.icon);
  }

  /** Starts a drag with the highlight at the given bounds, unconfirmed. */
  public void startDrag(Rect bounds) {
    isConfirmed = false;
    dragGeometry.startBounds.set(bounds);
    dragGeometry.offsetX = 0.0f;
    dragGeometry.offsetY = 0.0f;
    dragGeometry.rotation = 0.0f;
    highlightDrawable.applyStyle(initialStyle);
    highlightDrawable.setBounds(dragGeometry.computeBounds());
    drawableHost.redraw(highlightDrawable);
  }

  /** Marks the drag confirmed; the highlight takes the confirmed colour. */
  public void confirm() {
    isConfirmed = true;
    highlightDrawable.applyStyle(confirmedStyle);
    drawableHost.redraw(highlightDrawable);
  }

  /**
   * Animates the highlight from where it stands to the offsets and rotation, and the icon to the
   * scale. It stops the animation still running.
   */
  public void animateTo(float offsetX, float offsetY, float rotation, float iconScale) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        animator(dragGeometry.offsetX, offsetX, new DragOffsetXListener(this)),
        animator(dragGeometry.offsetY, offsetY, new DragOffsetYListener(this)),
        animator(dragGeometry.rotation, rotation, new DragRotationListener(this)),
        animator(iconView.getScaleX(), iconScale, new DragIconScaleListener(this)));
    animatorSet.addListener(new DragConfirmationAnimatorListener(this));
    animatorSet.start();
    pendingAnimator = animatorSet;
  }

  private static ValueAnimator animator(float from, float to,
      ValueAnimator.AnimatorUpdateListener listener) {
    ValueAnimator animator = ValueAnimator.ofFloat(from, to);
    animator.addUpdateListener(listener);
    return animator;
  }

  /** Runs when an animation ends or is cancelled; the highlight stays where it stopped. */
  public void finishAnimation() {
    if (pendingAnimator != null && !pendingAnimator.isRunning()) {
      pendingAnimator = null;
    }
    drawableHost.redraw(highlightDrawable);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Rect bounds = highlightDrawable.getBounds();
    canvas.save();
    canvas.rotate(dragGeometry.rotation, bounds.exactCenterX(), bounds.exactCenterY());
    highlightDrawable.draw(canvas);
    canvas.restore();
  }
}
