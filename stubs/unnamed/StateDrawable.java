// Stand-in for the pano (TV) library's state drawable (not served): draws its drawable with the alpha and scale of the first look whose states match the view's.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.util.StateSet;

public final class StateDrawable extends DrawableWrapper {
  private final DrawableState[] looks;
  private DrawableState current;

  public StateDrawable(Drawable drawable, DrawableState[] looks) {
    super(drawable);
    this.looks = looks;
    onStateChange(getState());
  }

  @Override
  public boolean isStateful() {
    return true;
  }

  @Override
  protected boolean onStateChange(int[] state) {
    for (DrawableState look : looks) {
      if (StateSet.stateSetMatches(look.states, state)) {
        if (look == current) {
          return false;
        }
        current = look;
        getDrawable().setAlpha(look.alpha);
        invalidateSelf();
        return true;
      }
    }
    return false;
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    int save = canvas.save();
    if (current != null) {
      canvas.scale(current.scale, current.scale, bounds.exactCenterX(), bounds.exactCenterY());
    }
    super.draw(canvas);
    canvas.restoreToCount(save);
  }
}
