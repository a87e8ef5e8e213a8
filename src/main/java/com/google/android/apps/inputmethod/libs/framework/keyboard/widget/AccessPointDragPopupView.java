package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayDeque;

/**
 * The full-screen popup that carries the dragged access point icon. The icon starts at
 * (originX, originY) and follows the pointer by its offset from (startX, startY); hover views
 * (layout "hover_layout", none when unset) are kept for reuse.
 */
public class AccessPointDragPopupView extends FrameLayout {
  public final ArrayDeque<View> recycledHoverViews = new ArrayDeque<>();
  public final Rect iconBounds = new Rect();
  public final int hoverViewLayoutId;
  public ImageView iconView;
  public View dragView;
  public boolean dragStarted;
  public float startX;
  public float startY;
  public int originX;
  public int originY;
  public int positionX;
  public int positionY;

  public AccessPointDragPopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    hoverViewLayoutId = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "hover_layout", 0);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    iconView = (ImageView) findViewById(R.id.icon);
    dragView = iconView;
  }

  /** Places the dragged icon at the given point of this view. */
  public void setPosition(int x, int y) {
    positionX = x;
    positionY = y;
    dragView.setTranslationX(x);
    dragView.setTranslationY(y);
  }

  /** Moves the icon by the pointer's offset from where the drag started. */
  public void moveTo(float x, float y) {
    setPosition(originX + (int) (x - startX), originY + (int) (y - startY));
  }
}
