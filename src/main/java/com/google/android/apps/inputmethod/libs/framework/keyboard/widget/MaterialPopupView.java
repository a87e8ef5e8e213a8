/*
 * A popup with a content view and an outline background view found by id after inflation. init
 * records the anchor, delegates to BasicPopupView.init, then writes offsets derived from the
 * outline's margins into the caller's array. onMeasure sizes the outline to the content's width,
 * and to the content's height, adding the anchor's bottom edge when coversSoftKey is true. The
 * popup's size adds the outline's margins around that.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.Action;
import unnamed.AnchorOffsetHelper;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

/**
 * A {@link BasicPopupView} which uses Material style UI.
 */
public class MaterialPopupView extends BasicPopupView {

  public View anchorView;
  public View popupContentView;
  public View popupOutlineView;
  public final AnchorOffsetHelper anchorHelper;

  public MaterialPopupView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MaterialPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    anchorHelper = new AnchorOffsetHelper(context, attrs);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    popupContentView = findViewById(R.id.popup_content);
    popupOutlineView = findViewById(R.id.popup_outline);
  }

  @Override
  public KeyData init(SoftKeyboardView hostView, View anchorView, float touchX, float touchY,
      Action action, int[] contentViewAnchorOffset, boolean popupVisible) {
    // Stored before the parent init so onMeasure can pass it to getBottomEdge.
    this.anchorView = anchorView;

    KeyData result = super.init(hostView, anchorView, touchX,
        touchY, action, contentViewAnchorOffset, popupVisible);

    if (popupOutlineView != null) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) popupOutlineView.getLayoutParams();
      // Horizontal offset is half the difference of the outline's margins: leftMargin 10 and
      // rightMargin 30 give 10. The array must hold at least three elements.
      contentViewAnchorOffset[0] = (layoutParams.rightMargin - layoutParams.leftMargin) / 2;
      // Vertical offset is the outline's bottom margin less the anchor's bottom padding.
      contentViewAnchorOffset[1] = layoutParams.bottomMargin - anchorView.getPaddingBottom();
      contentViewAnchorOffset[2] = 323;
    }

    return result;
  }

  @Override
  public boolean coversSoftKey() {
    // Decided by the helper's adjustForKeyboard flag, read from the same attributes the helper was
    // built with.
    return anchorHelper.adjustForKeyboard;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Without both child views, plain parent measurement is used.
    if (popupContentView == null || popupOutlineView == null) {
      // Fallback for invalid XML resource.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    // Measure the content.
    popupContentView.measure(widthMeasureSpec, heightMeasureSpec);

    final int width = popupContentView.getMeasuredWidth();

    // Example: content height 100 and anchor bottom edge 20 give 120.
    final int backgroundBottom =
        popupContentView.getMeasuredHeight() + anchorHelper.getBottomEdge(anchorView);
    final int backgroundHeight;
    if (coversSoftKey()) {
      backgroundHeight = backgroundBottom;
    } else {
      backgroundHeight = popupContentView.getMeasuredHeight();
    }

    // Adjust outline size.
    popupOutlineView.measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(backgroundHeight, MeasureSpec.EXACTLY));

    // Set the total measure based on the margin and suggested minimums.
    ViewGroup.MarginLayoutParams layoutParams =
        (ViewGroup.MarginLayoutParams) popupOutlineView.getLayoutParams();
    // Example: leftMargin 8, content width 200 and rightMargin 8 give 216, raised to the suggested
    // minimum if that is larger.
    int measureWidth = layoutParams.leftMargin + width + layoutParams.rightMargin;
    measureWidth = Math.max(measureWidth, getSuggestedMinimumWidth());

    // Uses backgroundBottom whether or not the outline covers the key, so room below the content
    // for the anchor edge is always reserved.
    int measureHeight = backgroundBottom + layoutParams.topMargin + layoutParams.bottomMargin;
    measureHeight = Math.max(measureHeight, getSuggestedMinimumHeight());
    setMeasuredDimension(measureWidth, measureHeight);
  }
}
