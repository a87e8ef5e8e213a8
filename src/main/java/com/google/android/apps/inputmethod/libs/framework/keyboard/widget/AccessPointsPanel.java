package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccessPoint;
import unnamed.AccessPointIconRestoreListener;
import unnamed.AccessPointKeyDefFactory;
import unnamed.AccessPointsPanelAnimationEndListener;
import unnamed.AccessPointsPanelLayoutListener;
import unnamed.AccessPointsPanelResetTask;
import unnamed.AccessPointsPanelTranslationUpdater;

/**
 * The panel of all access points, opened from the more key of the access points bar: a grid of
 * keys, columnCount to a row, shrunk when there are more rows than fit.
 */
public class AccessPointsPanel extends FrameLayout implements ISoftKeyViewsHolder {
  private static final long SHIFT_DURATION_MS = 200;

  public final AccessPointKeyDefFactory softKeyFactory;
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final GridLayout keyContainer;
  public final int columnCount;
  public final int maxRowCount;
  /** The key view of each access point, by access point id. */
  public final ArrayMap<String, SoftKeyView> keyViews = new ArrayMap<>();
  public final List<AccessPoint> accessPoints = new ArrayList<>();
  /** Ids of the access points shown as activated (opened). */
  public final ArraySet<String> activatedIds = new ArraySet<>();
  /** Where each moving key started, for the animation that shifts keys to their new places. */
  public final ArrayMap<View, Integer> startPositions = new ArrayMap<>();
  public final View.OnLayoutChangeListener layoutChangeListener =
      new AccessPointIconRestoreListener(this);
  public ValueAnimator shiftAnimator;
  public boolean relayoutPending;
  public int keyCount;

  public AccessPointsPanel(Context context, AttributeSet attrs) {
    super(context, attrs);
    softKeyFactory = new AccessPointKeyDefFactory(context, attrs, true);
    columnCount = attrs == null ? 4 : attrs.getAttributeIntValue(null, "column_count", 4);
    maxRowCount = attrs == null ? 2 : attrs.getAttributeIntValue(null, "max_row_count", 2);
    keyContainer = new GridLayout(context);
    keyContainer.setColumnCount(columnCount);
    addView(keyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    addOnLayoutChangeListener(
        new AccessPointsPanelLayoutListener(this, new AccessPointsPanelResetTask(this)));
  }

  /** The popup keyboard view that holds the panel takes the touches of its keys. */
  @Override
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    softKeyFactory.listener = listener;
  }

  /** The keys share the panel's width (relayout), so they follow its size. */
  @Override
  public void setRatio(float widthRatio, float heightRatio) {
  }

  /** Shows a key for each access point, in order. */
  public void setAccessPoints(List<AccessPoint> points) {
    keyContainer.removeAllViews();
    keyViews.clear();
    accessPoints.clear();
    for (AccessPoint accessPoint : points) {
      SoftKeyView keyView = softKeyFactory.createKeyView(keyContainer);
      keyView.setSoftKeyDef(softKeyFactory.obtainKeyDef(
          accessPoint, activatedIds.contains(accessPoint.id), false));
      keyContainer.addView(keyView);
      showKeyView(keyView);
      keyViews.put(accessPoint.id, keyView);
      accessPoints.add(accessPoint);
    }
    keyCount = points.size();
    relayout();
  }

  public int getAccessPointCount() {
    return accessPoints.size();
  }

  public SoftKeyView getKeyView(String accessPointId) {
    return keyViews.get(accessPointId);
  }

  public View getAccessPointView(String accessPointId) {
    return keyViews.get(accessPointId);
  }

  /** Makes the key visible at the key scale of the panel. */
  public void showKeyView(SoftKeyView keyView) {
    keyView.setVisibility(View.VISIBLE);
    setKeyScale(keyView, computeKeyScale(keyViews.size() + 1));
  }

  /** The width and height of a key: the panel width shared by columns, times the scale. */
  public void setKeyScale(View keyView, float scale) {
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int size = columnCount > 0 ? (int) (width / columnCount * scale) : 0;
    ViewGroup.LayoutParams params = keyView.getLayoutParams();
    if (params == null) {
      params = new GridLayout.LayoutParams();
    }
    if (size > 0) {
      params.width = size;
    }
    keyView.setLayoutParams(params);
  }

  /** 1, or less when the keys need more rows than fit, so all keys still fit. */
  public float computeKeyScale(int count) {
    int rows = columnCount > 0 ? (count + columnCount - 1) / columnCount : 0;
    return rows <= maxRowCount || rows == 0 ? 1.0f : (float) maxRowCount / rows;
  }

  /** The keys fade in as the panel opens: each takes the progress (0 to 1) as its alpha. */
  public void setAnimationProgress(float progress) {
    for (int i = 0; i < keyViews.size(); i++) {
      keyViews.valueAt(i).setAlpha(progress);
    }
  }

  /** Sizes the keys again, after the panel's width changed. */
  public void relayout() {
    float scale = computeKeyScale(keyViews.size());
    for (int i = 0; i < keyViews.size(); i++) {
      setKeyScale(keyViews.valueAt(i), scale);
    }
    requestLayout();
  }

  /** The animation that moves the keys from their start positions to where they are laid out. */
  public ValueAnimator createShiftAnimator() {
    shiftAnimator = ValueAnimator.ofFloat(0f, 1f);
    shiftAnimator.setDuration(SHIFT_DURATION_MS);
    shiftAnimator.addUpdateListener(new AccessPointsPanelTranslationUpdater(this));
    shiftAnimator.addListener(new AccessPointsPanelAnimationEndListener(this));
    return shiftAnimator;
  }
}
