/*
 * Side panel of a keyboard that may hold expand, switch-hand and edit buttons, with its height
 * capped by a "maxHeight" layout attribute. After inflation it looks up each of the three buttons
 * by id. Each one found gets a click listener built around this frame and is registered with the
 * accessibility announcer. During measuring, the height offered by the parent is cut down to the
 * cap, and the parent's measure mode is kept.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.wear.R;

import unnamed.AccessibilityAnnouncer;
import unnamed.ResourceAttrUtils;
import unnamed.EditKeyboardListener;
import unnamed.ExpandKeyboardListener;
import unnamed.SwitchOneHandListener;

public class KeyboardSideFrame extends LinearLayout {
  public interface OneHandListener {
    void expandKeyboard();
    void startEditingKeyboard();
    void switchToOtherHand();
  }

  /**
   * Upper bound in pixels for the measured height. Integer.MAX_VALUE is the default when the
   * attribute is absent and is always used by the code-only constructor; it leaves the height
   * uncapped.
   */
  public final int maxHeight;
  public OneHandListener listener;

  public KeyboardSideFrame(Context context) {
    super(context);
    this.maxHeight = Integer.MAX_VALUE;
  }
  public KeyboardSideFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
    maxHeight =
        ResourceAttrUtils.getDimensionPixelAttribute(context, attrs, "maxHeight", Integer.MAX_VALUE);
  }

  public KeyboardSideFrame(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.maxHeight =
        ResourceAttrUtils.getDimensionPixelAttribute(context, attrs, "maxHeight", Integer.MAX_VALUE);
  }

  public KeyboardSideFrame(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.maxHeight =
        ResourceAttrUtils.getDimensionPixelAttribute(context, attrs, "maxHeight", Integer.MAX_VALUE);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    View view;
    // Each button is optional, so a layout without one of these ids gets no listener for it.
    view = findViewById(R.id.expand_keyboard);
    if (view != null) {
      view.setOnClickListener(new ExpandKeyboardListener(this));
      AccessibilityAnnouncer.initialize(getContext());
      AccessibilityAnnouncer.attachTo(view);
    }

    view = findViewById(R.id.switch_one_hand);
    if (view != null) {
      view.setOnClickListener(new SwitchOneHandListener(this));
      AccessibilityAnnouncer.initialize(getContext());
      AccessibilityAnnouncer.attachTo(view);
    }

    view = findViewById(R.id.edit_keyboard);
    if (view != null) {
      view.setOnClickListener(new EditKeyboardListener(this, view));
      AccessibilityAnnouncer.initialize(getContext());
      AccessibilityAnnouncer.attachTo(view);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the size is replaced and the mode is kept. With maxHeight 300, an AT_MOST 500 spec
    // becomes AT_MOST 300, and an EXACTLY 200 spec passes through unchanged.
    if (View.MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
      heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight,
          View.MeasureSpec.getMode(heightMeasureSpec));
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
