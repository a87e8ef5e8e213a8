/*
 * Overlay that shows a language-switch icon and is configured from XML with a popup animation
 * resource and a hide delay. The icon view is found after inflation. setIconResource shows the
 * icon for a resource id, or clears and hides it for 0.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.ResourceAttrUtils;

public class LanguageSwitchIndicatorView extends FrameLayout {
  public ImageView indicatorIcon;
  /**
   * Defaults to 1000 ms when "hide_delay_msec" is absent.
   */
  public int hideDelayMsec;
  /**
   * Resource id read from "popup_animation"; 0 when absent.
   */
  public int popupAnimation;

  public LanguageSwitchIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    popupAnimation = ResourceAttrUtils.getReferenceAttribute(context, attrs, null,
        "popup_animation", 0);
    hideDelayMsec = ResourceAttrUtils.getIntAttribute(context, attrs, null,
        "hide_delay_msec", 1000);
  }

  public final void setIconResource(int icon) {
    // Before inflation finishes, or when the layout has no indicator_icon, the call does nothing.
    if (indicatorIcon != null) {
      if (icon != 0) {
        indicatorIcon.setImageResource(icon);
        indicatorIcon.setVisibility(VISIBLE);
      } else {
        indicatorIcon.setImageDrawable(null);
        indicatorIcon.setVisibility(GONE);
      }
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    indicatorIcon = (ImageView) findViewById(R.id.indicator_icon);
  }
}
