/*
 * Positions the arrow of a hint popup horizontally under an anchor view, then performs normal
 * RelativeLayout layout. onLayout takes the anchor's screen x plus anchorOffset, relative to this
 * view's screen x, and clamps it so the whole arrow stays within the width. It sets the arrow's
 * left margin, remeasures at the current size and lays out. anchorView must be set and a
 * hint_box_arrow child must exist before layout runs.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.apps.inputmethod.wear.R;

public class HintView extends RelativeLayout {

  public int anchorOffset;
  public View anchorView;

  public HintView(Context context, AttributeSet attributes) {
    super(context, attributes);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = right - left;

    View hintBoxArrow = findViewById(R.id.hint_box_arrow);

    int hintBoxArrowWidth = hintBoxArrow.getMeasuredWidth();

    int[] anchorLocation = new int[2];
    anchorView.getLocationOnScreen(anchorLocation);

    int[] hintPopupLocation = new int[2];
    getLocationOnScreen(hintPopupLocation);

    // Repositions the arrow.
    LayoutParams arrowLayoutParams = (LayoutParams) hintBoxArrow.getLayoutParams();
    // Example: anchor x 300, anchorOffset 20, popup x 200, arrow width 40, width 100. The offset
    // of 120 exceeds 100 - 20 = 80, so it is clamped to 80, giving leftMargin 60 and an arrow
    // spanning 60 to 100.
    int arrowOffset = (anchorLocation[0] + anchorOffset) - hintPopupLocation[0];
    if (arrowOffset < hintBoxArrowWidth / 2) {
        arrowOffset = hintBoxArrowWidth / 2;
    } else if (arrowOffset > width - hintBoxArrowWidth / 2) {
        arrowOffset = width - hintBoxArrowWidth / 2;
    }
    arrowLayoutParams.leftMargin = arrowOffset - hintBoxArrowWidth / 2;

    // Measures again to resize HintBox with the new width of the whole Hint container.
    int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
    int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
    measure(widthSpec, heightSpec);

    super.onLayout(changed, left, top, right, bottom);
  }
}
