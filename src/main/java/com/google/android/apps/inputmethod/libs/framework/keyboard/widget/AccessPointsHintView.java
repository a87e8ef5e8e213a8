package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.inputmethod.pinyin.R;

import unnamed.AccessPointsHintCloseListener;
import unnamed.ResourceAttrUtils;

/**
 * Hint view with a text, a box of access point icons and a close button.
 */
public class AccessPointsHintView extends FrameLayout {
  /**
   * Callback for closing the access points hint.
   */
  public interface CloseHandler {
    /**
     * Called to close the access points hint.
     */
    public void closeAccessPointsHint();
  }

  public final int iconView;

  public CloseHandler closeHandler;
  public TextView hintTextView;
  public ViewGroup hintIconsBox;

  public AccessPointsHintView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Resource id from the "icon_view" attribute, or 0 when the attribute is absent.
    iconView = ResourceAttrUtils.getReferenceAttribute(context, attrs, null, "icon_view", 0);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Child views exist only once inflation has finished, so lookups happen here rather than in
    // the constructor. The layout must contain the close button, or the listener call fails.
    hintTextView = (TextView) findViewById(R.id.hint_box_text);
    hintIconsBox = (ViewGroup) findViewById(R.id.access_points_hint_box_icons);

    findViewById(R.id.access_points_hint_close_button)
        .setOnClickListener(new AccessPointsHintCloseListener(this));
  }
}
