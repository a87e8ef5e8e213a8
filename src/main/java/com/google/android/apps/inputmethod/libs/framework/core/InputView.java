package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import com.zenreno.PyggDiag;

import unnamed.Layout2;

/**
 * Container view of the keyboard and extension view holders.
 */
public class InputView extends FrameLayout {

  /**
   * When false and the height spec is {@code AT_MOST}, the view takes the full available height.
   */
  public boolean fixedHeight = true;

  /**
   * Last measured height. Used for outline computation.
   */
  public int lastMeasuredHeight = 0;

  /**
   * ViewHolder that holds the header portion of the keyboard.
   */
  public KeyboardViewHolder headerViewHolder;

  /**
   * ViewHolder that holds the body portion of the keyboard.
   */
  public KeyboardViewHolder bodyViewHolder;

  /**
   * ViewHolder that holds the extension header portion of the extension.
   */
  public KeyboardViewHolder extensionHeaderViewHolder;

  /**
   * ViewHolder that holds the extension body portion of the extension.
   */
  public KeyboardViewHolder extensionBodyViewHolder;

  public InputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    // The outline depends on lastMeasuredHeight, which onMeasure keeps current.
    setOutlineProvider(new InputViewOutlineProvider());
  }

  /**
   * Sets whether the measured height is kept as is.
   *
   * @param fixedHeight {@code true} to keep the measured height or {@code false} to use the full
   *    size of an {@code AT_MOST} height spec
   */
  public final void setFixedHeight(boolean fixedHeight) {
    // Layout is requested only on an actual change.
    if (this.fixedHeight != fixedHeight) {
      this.fixedHeight = fixedHeight;
      requestLayout();
    }
  }

  /**
   * Returns the keyboard view holder for the section: the header for ordinal 0, the body for
   * ordinal 1, or {@code null} for any other section.
   */
  public final KeyboardViewHolder getMainViewHolder(Layout2.SectionType sectionType) {
    // The mapping relies on the declaration order of SectionType, so reordering its constants
    // changes which holder is returned.
    switch (sectionType.ordinal()) {
      case 0:
        return headerViewHolder;
      case 1:
        return bodyViewHolder;
      default:
        return null;
    }
  }

  /**
   * Returns the extension view holder for the section: the header for ordinal 0, the body for
   * ordinal 1, or {@code null} for any other section.
   */
  public final KeyboardViewHolder getExtensionViewHolder(Layout2.SectionType sectionType) {
    // This uses the same ordinal mapping as getMainViewHolder(), applied to the extension holders.
    switch (sectionType.ordinal()) {
      case 0:
        return extensionHeaderViewHolder;
      case 1:
        return extensionBodyViewHolder;
      default:
        return null;
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // findViewById returns null for ids absent from the inflated layout, leaving that holder null.
    bodyViewHolder = (KeyboardViewHolder) findViewById(R.id.keyboard_body_view_holder);
    headerViewHolder = (KeyboardViewHolder) findViewById(R.id.keyboard_header_view_holder);
    extensionBodyViewHolder = (KeyboardViewHolder) findViewById(
        com.google.android.apps.inputmethod.wear.R.id.extension_body_view_holder);
    extensionHeaderViewHolder = (KeyboardViewHolder) findViewById(
        com.google.android.apps.inputmethod.wear.R.id.extension_header_view_holder);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The height is taken before any AT_MOST override, so the outline tracks the content height
    // rather than the stretched height.
    final int measuredHeight = getMeasuredHeight();
    // For example, content measured at 300 under an AT_MOST 500 spec makes the view 500 tall while
    // lastMeasuredHeight stays 300.
    if (!fixedHeight && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
      setMeasuredDimension(getMeasuredWidth(), MeasureSpec.getSize(heightMeasureSpec));
    }
    if (lastMeasuredHeight != measuredHeight) {
      lastMeasuredHeight = measuredHeight;
      // Recompute the outline when the measured height changes.
      invalidateOutline();
    }
  }

  /**
   * Provides an outline for InputView covering the bottom {@code lastMeasuredHeight} pixels.
   */
  static final class InputViewOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
      final int width = view.getWidth();
      final int height = view.getHeight();
      final int lastMeasuredHeight = ((InputView) view).lastMeasuredHeight;
      // Only set an Outline if all dimensions are positive; otherwise reset it.
      if (width > 0 && height > 0 && lastMeasuredHeight > 0) {
        // The outline is anchored at the bottom edge. With a height of 500 and a
        // lastMeasuredHeight of 300, it spans y 200..500. The max keeps the top at 0 when the
        // measured height exceeds the view height.
        outline.setRect(0, Math.max(height - lastMeasuredHeight, 0), width, height);
      } else {
        outline.setEmpty();
      }
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    PyggDiag.tick(this);
  }
}
