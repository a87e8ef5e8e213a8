package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.HintView;
import com.google.android.apps.inputmethod.wear.R;

public final class HintBox {
  public final IPopupViewManager popupManager;
  public final HintView hintView;
  public final Context context;
  public final TextView hintText;

  /**
   * Uses the hint_box layout, which needs a hint_box_text TextView.
   */
  public HintBox(Context context, IPopupViewManager popupViewManager) {
    this(context, popupViewManager, R.layout.hint_box);
  }

  private HintBox(Context context, IPopupViewManager popupViewManager, int hintLayoutId) {
    this.popupManager = popupViewManager;
    hintView = (HintView) popupManager.inflatePopupView(R.layout.hint_box);
    hintText = (TextView) hintView.findViewById(R.id.hint_box_text);
    this.context = context;
  }

  /**
   * Show the hint box if it isn't already showing.
   *
   * @param anchorView The view the hint box is anchored to
   * @param textId The id of the string resource for hint text
   * @param padding The anchor offset for the hint view
   */
  public void show(View anchorView, int textId, int padding) {
    // The string is resolved on every call. When the box is already showing, its text and anchor
    // stay unchanged.
    String hintTextStr = this.context.getString(textId);
    // Only show when not already showing.
    if (!popupManager.isPopupViewShowing(hintView)) {
      hintText.setText(hintTextStr);
      // Setup anchor and offset for hint box.
      hintView.anchorView = anchorView;
      hintView.anchorOffset = padding;
      popupManager
          .showPopupView(hintView, anchorView, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0, null);
    }
  }

  /**
   * Dismiss the hint box.
   */
  public void dismiss() {
    popupManager.dismissPopupView(hintView, null, true);
  }
}
