package com.google.android.apps.inputmethod.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.R;

/**
 * The layout of a popup hint bubble.
 */
public class PopupHintView extends LinearLayout {

  /**
   * One span instance is shared by every underlined label of every bubble.
   */
  private static final UnderlineSpan underlineSpan = new UnderlineSpan();

  public PopupHintView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Hides both the label and icon.
   */
  public void resetVisibility() {
    // Only visibility changes; the previous icon and text stay set.
    findViewById(R.id.popup_icon).setVisibility(View.GONE);
    findViewById(R.id.popup_label).setVisibility(View.GONE);
  }

  /**
   * Sets the icon shown on the bubble.
   *
   * @param icon the icon of a key preview.
   * @param pressed whether the {@link SoftKeyView} associated with this popup
   *        hint was pressed.
   */
  public void setIcon(Drawable icon, boolean pressed) {
    setPressed(pressed);

    ImageView iconView = (ImageView) findViewById(R.id.popup_icon);
    iconView.setImageDrawable(icon);
    iconView.setVisibility(View.VISIBLE);
  }

  /**
   * Clears the icon and hides it.
   */
  public void clearIcon() {
    ImageView iconView = (ImageView) findViewById(R.id.popup_icon);
    iconView.setImageDrawable(null);
    iconView.setVisibility(View.GONE);
  }

  /**
   * Sets the label shown on the bubble.
   *
   * @param label the label of a key preview.
   * @param showUnderline show underline below the label string.
   * @param pressed whether the {@link SoftKeyView} associated with this popup
   *        hint was pressed.
   */
  public void setLabel(String label, boolean showUnderline, boolean pressed) {
    setPressed(pressed);

    TextView labelView = (TextView) findViewById(R.id.popup_label);
    // With showUnderline, label must not be null, since its length is read. The underline covers
    // the whole label.
    if (showUnderline) {
      SpannableString spanLabel = new SpannableString(label);
      spanLabel.setSpan(underlineSpan, 0, label.length(), 0);
      labelView.setText(spanLabel);
    } else {
      labelView.setText(label);
    }
    labelView.setVisibility(View.VISIBLE);
    // Requests a new layout so the bubble is measured for the new label.
    labelView.requestLayout();
  }

  /**
   * Clears the label and hides it.
   */
  public void clearLabel() {
    TextView labelView = (TextView) findViewById(R.id.popup_label);
    labelView.setText(null);
    labelView.setVisibility(View.GONE);
  }
}
