/*
 * Shows the composing text in a non-focusable, unclipped popup whose bottom edge sits on the top
 * edge of the parent view. Call setParent before the first show with non-empty text, because show
 * reads the parent's position in its window. The last shown text is cached, so show with the same
 * text does nothing. Empty text only hides the inner text view, while dismiss closes the popup
 * itself.
 */
package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.apps.inputmethod.R;

/**
 * Composing text view.
 */
public class ComposingView {
  private final PopupWindow popupWindow;
  private final TextView textView;
  /**
   * Reused buffer for getLocationInWindow: x is at index 0 and y at index 1.
   */
  private final int[] location = new int[2];
  private View parentView;
  /**
   * Null after hide, so the next show redraws even if the text matches what was shown before.
   */
  private String text;

  public ComposingView(Context context) {
    popupWindow = new PopupWindow(context);

    textView = (TextView) View.inflate(context, R.layout.composing_text, null);
    textView.setClickable(false);
    popupWindow.setContentView(textView);
    popupWindow.setBackgroundDrawable(null);

    popupWindow.setFocusable(false);
    popupWindow.setClippingEnabled(false);
    textView.setFocusable(false);
  }

  public void setParent(View parentInputView) {
    this.parentView = parentInputView;
  }

  public void show(CharSequence composingText) {
    if (TextUtils.isEmpty(composingText)) {
      hide();
    } else if (!composingText.equals(text)) {
      text = composingText.toString();

      textView.setVisibility(View.VISIBLE);
      textView.setText(composingText);
      // The width is the measured text plus horizontal padding, so the popup fits the text
      // exactly; the height comes from an unconstrained measure.
      int width =
          (int) textView.getPaint().measureText(text) + textView.getPaddingLeft() + textView
              .getPaddingRight();
      textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      int height = textView.getMeasuredHeight();

      popupWindow.setWidth(width);
      popupWindow.setHeight(height);

      parentView.getLocationInWindow(location);

      if (popupWindow.isShowing()) {
        // The y position is the parent's top minus the popup height: a parent at y=800 with a 60px
        // popup puts the popup's top at 740.
        popupWindow.update(
            location[0], location[1] - height, width, height);
      } else {
        popupWindow.showAtLocation(
            parentView, Gravity.NO_GRAVITY, location[0], location[1] - height);
      }
    }
  }

  /**
   * Only the content is hidden; the popup window stays open until dismiss.
   */
  public void hide() {
    textView.setVisibility(View.GONE);
    text = null;
  }

  public void dismiss() {
    popupWindow.dismiss();
  }
}
