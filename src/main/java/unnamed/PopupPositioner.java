package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.PopupWindow;

import java.util.Locale;

/**
 * Positions a PopupWindow based on an anchor View, a container View and an optional anchor Rect.
 */
public final class PopupPositioner {
  /**
   * Offset for the popup window, computed by {@link #updatePosition}.
   */
  public final int[] offset = new int[2];

  /**
   * Scratch buffer for the anchor view's location, overwritten on each position update.
   */
  public final int[] anchorLocation = new int[2];

  public final Context context;

  public final View anchorView;

  public final PopupWindow popupWindow;

  public final View contentView;

  /**
   * Zero-size rect on the screen's bottom edge, used when no anchor rect is set.
   */
  public final Rect defaultRect;

  /**
   * An optional anchor rect used to align the candidate popup.
   */
  public Rect anchorRect;

  /**
   * Gets the locale of a given input method subtype.
   */
  public static Locale getLocaleOfSubtype(InputMethodSubtype subtype) {
    // A non-empty language tag is preferred; otherwise the subtype's locale string is parsed.
    String languageTag = subtype.getLanguageTag();
    return TextUtils.isEmpty(languageTag)
        ? LanguageCodes.parseLocale(subtype.getLocale())
        : Locale.forLanguageTag(languageTag);
  }

  public PopupPositioner(Context context, View contentView, View anchorView) {
    this.popupWindow = new PopupWindow(contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.context = context;
    this.contentView = contentView;
    // Lock layout direction to left-to-right by default.
    this.contentView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    this.anchorView = anchorView;
    final int height = Environment.getScreenHeight(this.context);
    // Example: screen height 1920 gives (0, 1920, 0, 1920). Its bottom is never below 1920 minus
    // the popup height, so the popup sits flush on the screen's bottom edge.
    this.defaultRect = new Rect(0, height, 0, height);
    resetAnchorRect();
  }

  /**
   * Sets the anchor rect.
   */
  public final void setAnchorRect(Rect rect) {
    // A null rect is ignored and the previous one is kept.
    if (rect != null) {
      anchorRect = rect;
      if (popupWindow.isShowing()) {
        updatePosition();
        // -1 for width and height keeps the popup's current size.
        popupWindow.update(offset[0], offset[1], -1, -1);
      }
    }
  }

  /**
   * Resets the anchor rect.
   */
  public final void resetAnchorRect() {
    anchorRect = defaultRect;
  }

  /**
   * Computes the popup offset from the anchor rect and the anchor view's location.
   */
  final void updatePosition() {
    // Measured without constraints, so its natural height decides which side fits.
    contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    final int viewHeight = contentView.getMeasuredHeight();
    ViewBoundsUtil.getLocation(anchorView, anchorLocation);
    final int screenHeight = Environment.getScreenHeight(context);
    // Find the lowest coordinate value which should be fully visible.
    int lowestVisibleY = Math.min(screenHeight, anchorRect.bottom);
    // Offsets are relative to the anchor view, hence the subtraction of anchorLocation.
    int y = lowestVisibleY - anchorRect.height();
    // Example: screen 1000, popup 200, rect top 800 and bottom 900. Since 900 is not below 800, y
    // becomes 800 and the popup's top lands at 600 minus the anchor's y.
    if (anchorRect.bottom < screenHeight - viewHeight) {
      // There is room below the anchor rect: place the popup's top edge at its bottom.
      offset[0] = anchorRect.left - anchorLocation[0];
      offset[1] = lowestVisibleY - anchorLocation[1];
    } else {
      // Not enough room below: place the popup's bottom edge at the anchor rect's top.
      offset[0] = anchorRect.left - anchorLocation[0];
      offset[1] = y - viewHeight - anchorLocation[1];
    }
  }
}
