// Stand-in for the support library's tooltip handler (appcompat-v7 26's TooltipCompatHandler; the
// served 25.3.1 lacks it): below API 26 it shows a view's tooltip text on long click or hover.
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public final class TooltipHelper implements View.OnLongClickListener, View.OnHoverListener {
  /** The handler of the view under the pointer, if any. */
  public static TooltipHelper hoverHelper;
  /** The handler whose tooltip is showing, if any. */
  public static TooltipHelper longClickHelper;

  public final View anchorView;
  private final CharSequence tooltipText;
  private Toast toast;

  public TooltipHelper(View anchorView, CharSequence tooltipText) {
    this.anchorView = anchorView;
    this.tooltipText = tooltipText;
    anchorView.setOnLongClickListener(this);
    anchorView.setOnHoverListener(this);
  }

  public static void setHoverHelper(TooltipHelper helper) {
    hoverHelper = helper;
  }

  @Override
  public boolean onLongClick(View view) {
    show();
    return true;
  }

  @Override
  public boolean onHover(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
      if (hoverHelper == this) {
        setHoverHelper(null);
      }
      hide();
    } else if (hoverHelper != this) {
      setHoverHelper(this);
      show();
    }
    return false;
  }

  private void show() {
    if (longClickHelper != null && longClickHelper != this) {
      longClickHelper.hide();
    }
    longClickHelper = this;
    toast = Toast.makeText(anchorView.getContext(), tooltipText, Toast.LENGTH_SHORT);
    toast.show();
  }

  public void hide() {
    if (longClickHelper == this) {
      longClickHelper = null;
    }
    if (toast != null) {
      toast.cancel();
      toast = null;
    }
  }
}
