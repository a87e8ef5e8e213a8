/*
 * A page of soft keys whose SoftKeyViews come from its own inflated layout. After inflation it
 * walks the view tree once and splits SoftKeyViews into an ordered list of views without an id and
 * a map of views keyed by id. Listener and text size ratio are pushed to both groups.
 * setSoftKeyDefs fills the list from an offset into a shared def array, and the page-count
 * estimates divide the defs by the number of unkeyed views. Both callbacks run at once because
 * assignment is synchronous.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link LinearLayout}-based {@link ISoftKeyViewsPage} implementation.
 *
 * <p>SoftKeyViews without an id in the sub layout(s) receive the SoftKeyDefs in order; those
 * left over receive null. SoftKeyViews with an id are set individually by that id.
 */
public class LinearSoftKeyViewsPage extends LinearLayout implements ISoftKeyViewsPage {
  /**
   * Depth-first layout order; this order decides which def each view receives.
   */
  public final List<SoftKeyView> unkeyedSoftKeyViews = new ArrayList<>();
  /**
   * A later view with the same id replaces an earlier one.
   */
  public final SparseArray<SoftKeyView> softKeyViewsById = new SparseArray<>();

  public LinearSoftKeyViewsPage(Context context) {
    super(context);
  }

  public LinearSoftKeyViewsPage(Context context, AttributeSet attrs){
    super(context, attrs);
  }

  @Override
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    for (SoftKeyView view : unkeyedSoftKeyViews) {
      view.setSoftKeyViewListener(listener);
    }
    for (int i = 0; i < softKeyViewsById.size(); ++i) {
      softKeyViewsById.valueAt(i).setSoftKeyViewListener(listener);
    }
  }

  @Override
  public void setRatio(float ratio, float baseRatio) {
    float textSizeRatio = ratio * baseRatio;
    for (SoftKeyView view : unkeyedSoftKeyViews) {
      view.setTextSizeRatio(textSizeRatio);
    }
    for (int i = 0; i < softKeyViewsById.size(); ++i) {
      softKeyViewsById.valueAt(i).setTextSizeRatio(textSizeRatio);
    }
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Views are collected only here, so views added after inflation are not tracked.
    collectSoftKeyViews(this);
  }

  /**
   * A SoftKeyView found here is not searched further; only other ViewGroups are descended into.
   */
  private final void collectSoftKeyViews(ViewGroup viewGroup) {
    int length = viewGroup.getChildCount();
    for (int i = 0; i < length; ++i) {
      View view = viewGroup.getChildAt(i);
      if (view instanceof SoftKeyView) {
        if (view.getId() == View.NO_ID) {
          unkeyedSoftKeyViews.add((SoftKeyView) view);
        } else {
          softKeyViewsById.put(view.getId(), (SoftKeyView) view);
        }
      } else if (view instanceof ViewGroup) {
        collectSoftKeyViews((ViewGroup) view);
      }
    }
  }

  // SoftKeyDefs are applied in their given order.
  @Override
  public int setSoftKeyDefs(SoftKeyDef[] defs, int offset) {
    // Example: 5 defs, offset 3, 4 unkeyed views. The views get defs[3], defs[4], null and null,
    // and 2 is returned. An offset at or past the end sets every view to null and returns 0.
    int consumed = offset;
    for (SoftKeyView bt : unkeyedSoftKeyViews) {
      if (consumed < defs.length) {
        bt.setSoftKeyDef(defs[consumed]);
        consumed++;
      } else {
        bt.setSoftKeyDef(null);
      }
    }
    return consumed - offset;
  }

  @Override
  public boolean setSoftKeyDef(int softKeyId, SoftKeyDef def) {
    SoftKeyView view = softKeyViewsById.get(softKeyId);
    if (view != null) {
      view.setSoftKeyDef(def);
      return true;
    }
    return false;
  }

  @Override
  public int estimatePageCount(SoftKeyDef[] defs) {
    // Ceiling division: 5 defs over 4 views gives (5 + 3) / 4 = 2 pages, and 0 defs gives 0.
    return (defs.length + unkeyedSoftKeyViews.size() - 1) / unkeyedSoftKeyViews.size();
  }

  @Override
  public int getMaxItemCountPerPage() {
    return unkeyedSoftKeyViews.size();
  }

  @Override
  public int estimateSoftKeyConsumedInPage(SoftKeyDef[] defs, int pageOffset) {
    if (defs == null || pageOffset < 0 || pageOffset >= defs.length) {
      throw new IllegalArgumentException();
    }
    // Example with 10 defs and 4 views: offset 8 gives 12 >= 10, so 2; offset 4 gives 8 < 10, so a
    // full 4.
    return pageOffset + unkeyedSoftKeyViews.size() >= defs.length ?
        (defs.length - pageOffset) : unkeyedSoftKeyViews.size();
  }

  @Override
  public void setPageCountCallback(Runnable callback) {
    // The page count is known immediately.
    callback.run();
  }

  @Override
  public void setSoftKeyDefsCallback(Runnable callback) {
    // LinearLayout knows every SoftKey is assigned to a SoftKeyView immediately.
    callback.run();
  }
}
