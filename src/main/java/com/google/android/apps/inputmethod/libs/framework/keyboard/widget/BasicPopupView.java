package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.Action;
import unnamed.AnimatedPopupLayout;

/**
 * The popup that shows the pressed key enlarged: the label and icon of the action's first key
 * data, which stays the popup's key wherever the pointer moves.
 */
public class BasicPopupView extends AnimatedPopupLayout {
  public TextView labelView;
  public ImageView iconView;
  public KeyData keyData;

  public BasicPopupView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BasicPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    View label = findViewById(R.id.label);
    labelView = label instanceof TextView ? (TextView) label : null;
    View icon = findViewById(R.id.icon);
    iconView = icon instanceof ImageView ? (ImageView) icon : null;
  }

  @Override
  public KeyData init(SoftKeyboardView parent, View anchorView, float x, float y, Action action,
      int[] offsets, boolean animate) {
    super.init(parent, anchorView, x, y, action, offsets, animate);
    keyData = action != null && action.hasKeyData() ? action.keyDatas[0] : null;
    if (keyData == null) {
      return null;
    }
    if (labelView != null) {
      labelView.setText(action.getLabel(0));
    }
    if (iconView != null) {
      int iconId = action.popupIcons.length > 0 ? action.popupIcons[0] : 0;
      iconView.setVisibility(iconId != 0 ? View.VISIBLE : View.GONE);
      if (iconId != 0) {
        iconView.setImageResource(iconId);
      }
    }
    return keyData;
  }

  @Override
  public KeyData handle(float x, float y, boolean upEvent) {
    return keyData;
  }

  @Override
  public void reset() {
    keyData = null;
  }
}
