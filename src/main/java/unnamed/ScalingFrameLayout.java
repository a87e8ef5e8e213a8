/*
 * Scales its direct children by one shared factor pinned at their top-left and enlarges its own
 * measured size to match. Nested ScalingFrameLayout children receive the factor through setScale,
 * so they scale their own children instead.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScalingFrameLayout extends FrameLayout {
	
  public float scale = 1.0f;
	 
  public ScalingFrameLayout(Context context) {
    super(context);
  }

  public ScalingFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void setScale(float newScale) {
    // An unchanged factor returns at once, skipping the pass over the children.
    if (scale == newScale) {
      return;
    }
    scale = newScale;
    int childCount = this.getChildCount();
    for (int i = 0; i < childCount; i++) {
      applyScale(this.getChildAt(i));
    }
  }

  private void applyScale(View childView) {
    if (childView instanceof ScalingFrameLayout) {
      ((ScalingFrameLayout) childView).setScale(scale);
    } else {
      childView.setScaleX(scale);
      childView.setScaleY(scale);
      // A pivot at 0,0 keeps each scaled child anchored at its top-left corner rather than its
      // centre.
      childView.setPivotX(0);
      childView.setPivotY(0);
    }
  }

  @Override
  public void addView(View view, int index, ViewGroup.LayoutParams params) {
    applyScale(view);
    super.addView(view, index, params);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // If scaling, update the measured width and height.
    if (scale != 1) {
      // With 200x100 measured and scale 0.5 this gives 100x50; the int cast drops fractions, so
      // 101 becomes 50.
      setMeasuredDimension(
          (int) (getMeasuredWidth() * scale), (int) (getMeasuredHeight() * scale));
    }
  }
	
}
