package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

import unnamed.AccessPoint;
import unnamed.AccessPointKeyDefFactory;

/**
 * The row of access point keys in the keyboard header: up to slotCount keys of equal width, and
 * after them the key that opens the panel of the other access points.
 */
public class AccessPointsBar extends LinearLayout implements ISoftKeyViewsHolder {
  public final AccessPointKeyDefFactory softKeyFactory;
  /** The key view of each access point shown, by access point id. */
  public final ArrayMap<String, SoftKeyView> accessPointViews = new ArrayMap<>();
  public final ArrayMap<String, AccessPoint> accessPoints = new ArrayMap<>();
  public final Rect barBounds = new Rect();
  public final Rect removedKeyBounds = new Rect();
  /** How many access point keys the bar has room for. */
  public final int slotCount;
  public int slotWidth;
  public int accessPointCount;
  /** Children after the access point keys, which don't slide in with them. */
  public int trailingChildCount;
  public boolean hasMoreAccessPoint;
  public AccessPoint moreAccessPoint;
  public SoftKeyView moreAccessPointView;
  public View moreAccessPointIndicator;
  public String moreKeyId = "";

  public AccessPointsBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    softKeyFactory = new AccessPointKeyDefFactory(context, attrs, true);
    slotCount = attrs == null ? 4 : attrs.getAttributeIntValue(null, "slot_count", 4);
  }

  /** The keyboard view that holds the bar takes the touches of its keys. */
  @Override
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    softKeyFactory.listener = listener;
  }

  /** The keys fill the bar's slots, so they follow its size. */
  @Override
  public void setRatio(float widthRatio, float heightRatio) {
  }

  /** Shows the access points, as many as there are slots; returns how many are shown. */
  public int addAccessPoints(List<AccessPoint> points) {
    for (int i = 0; i < accessPointViews.size(); i++) {
      removeView(accessPointViews.valueAt(i));
    }
    accessPointViews.clear();
    accessPoints.clear();
    int count = Math.min(points.size(), slotCount);
    for (int i = 0; i < count; i++) {
      AccessPoint accessPoint = points.get(i);
      SoftKeyView keyView = softKeyFactory.createKeyView(this);
      keyView.setSoftKeyDef(softKeyFactory.obtainKeyDef(accessPoint, false, true));
      accessPointViews.put(accessPoint.id, keyView);
      accessPoints.put(accessPoint.id, accessPoint);
      addView(keyView, i);
    }
    accessPointCount = count;
    requestLayout();
    return count;
  }

  /** Sets the access point of the key after the others, that opens the access points panel. */
  public void setMoreAccessPoint(AccessPoint accessPoint) {
    if (moreAccessPointView == null) {
      moreAccessPointView = softKeyFactory.createKeyView(this);
      addView(moreAccessPointView);
      trailingChildCount = 1;
    }
    moreAccessPoint = accessPoint;
    moreKeyId = accessPoint.id;
    moreAccessPointView.setSoftKeyDef(softKeyFactory.obtainKeyDef(accessPoint, false, false));
    hasMoreAccessPoint = true;
  }

  public void setMoreAccessPointsButtonVisible(boolean visible) {
    if (moreAccessPointView != null) {
      moreAccessPointView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /** Shows the more key as activated while the panel is open. */
  public void setMoreKeyActivated(boolean activated) {
    if (moreAccessPointView != null && moreAccessPoint != null) {
      moreAccessPointView.setSoftKeyDef(
          softKeyFactory.obtainKeyDef(moreAccessPoint, activated, false));
      moreAccessPointView.setActivated(activated);
    }
  }

  /** The slot of the key view, or -1 if it is no access point key of the bar. */
  public int indexOfKey(View keyView) {
    int index = indexOfChild(keyView);
    return index < slotCount && index < getChildCount() - trailingChildCount ? index : -1;
  }

  public View getKeyViewAt(int index) {
    return getChildAt(index);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    slotWidth = slotCount + (hasMoreAccessPoint ? 1 : 0) > 0
        ? width / (slotCount + (hasMoreAccessPoint ? 1 : 0)) : 0;
    for (int i = 0; i < getChildCount(); i++) {
      ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
      if (params != null) {
        params.width = slotWidth;
      }
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * How far the child is shifted while the keys slide in from the trailing edge: the whole way
   * at fraction 0, not at all at fraction 1.
   */
  public float computeTranslationX(View child, int measuredWidth, boolean isRtl, float fraction) {
    float distance = isRtl ? -child.getRight() : measuredWidth - child.getLeft();
    return distance * (1 - fraction);
  }

  /** Lets the key's icon grow beyond the key while it is animated. */
  public static void prepareForAnimation(ViewGroup keyView) {
    keyView.setClipChildren(false);
    keyView.setClipToPadding(false);
  }

  /** Undoes the animation's changes to the key. */
  public static void restoreAfterAnimation(View keyView) {
    keyView.setTranslationX(0);
    View icon = keyView.findViewById(R.id.icon);
    if (icon != null) {
      icon.setScaleX(1);
      icon.setScaleY(1);
    }
    if (keyView instanceof ViewGroup) {
      ((ViewGroup) keyView).setClipChildren(true);
      ((ViewGroup) keyView).setClipToPadding(true);
    }
  }
}
