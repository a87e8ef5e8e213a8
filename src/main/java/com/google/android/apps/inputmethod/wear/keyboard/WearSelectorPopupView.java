/*
 * Selector popup view whose controller places each popup by checking which half of the view holds
 * the horizontal center of the anchor bounds. The split is fixed at the midpoint.
 */
package com.google.android.apps.inputmethod.wear.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.MaterialRectangularPopupView;

import unnamed.RectangularPopupController;



public class WearSelectorPopupView extends MaterialRectangularPopupView {
  public WearSelectorPopupView(Context baseContext, AttributeSet attrs, int defStyleAttr) {
    super(baseContext, attrs, defStyleAttr);
  }

  public WearSelectorPopupView(Context baseContext, AttributeSet attrs) {
    // A defStyleAttr of 0 means no default style attribute is applied.
    this(baseContext, attrs, 0);
  }

  @Override
  public RectangularPopupController createController(Context baseContext, AttributeSet attrs) {
    // Returns a new CenterSplitController on each call.
    return new CenterSplitController(baseContext, attrs);
  }

  // Places the popup depending on which half of the view the bounds' center lies in.
  static final class CenterSplitController extends RectangularPopupController {
    CenterSplitController(Context baseContext, AttributeSet attrs) {
      super(baseContext, attrs);
    }

    @Override
    protected final boolean isRightOfCenter(int selfWidth, int otherWidth, Rect otherBounds) {
      // Integer division floors the midpoint: with selfWidth 301 the midpoint is 150, so a center
      // at 151 counts as right and a center at 150 counts as left.
      return otherBounds.centerX() > (selfWidth / 2);
    }

    @Override
    protected final float getSplitRatio() {
      // Fixed at one half, matching the midpoint test in isRightOfCenter.
      return 0.5f;
    }
  }
}
