/*
 * Fills a vertical stack of equal-weight horizontal rows with soft key views built from an array
 * of key definitions, starting at a given index and stopping when the keys run out or every row
 * has been used. A SoftKeyPageLayout, sized to the parent's width and the column cap, decides
 * whether each new key still fits in the current row; when it refuses, the key moves to the start
 * of the next row. Page-count estimates assume a full grid of rowCount times maxColumnCount keys
 * per page. The two callback setters run their callbacks at once.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import unnamed.AttributeHelper;
import unnamed.SoftKeyPageLayout;

/**
 * Softkey page that lays out soft keys of variable width in rows.
 */
public class VariableSizeSoftKeyViewsPage extends LinearLayout implements SoftKeyViewsPage {
  /**
   * Layout resource inflated for each key view; 0 means plain SoftKeyView instances are built in
   * code instead.
   */
  private final int layoutResId;
  private final int maxColumnCount;
  private final int rowCount;
  private OnTouchListener touchListener;

  public VariableSizeSoftKeyViewsPage(Context context) {
    this(context, null);
  }

  public VariableSizeSoftKeyViewsPage(Context context, AttributeSet attrs) {
    super(context, attrs);

    if (attrs == null) {
      layoutResId = 0;
    } else {
      // Looked up with a null namespace; a missing attribute gives 0, which later selects the
      // code-built SoftKeyView.
      layoutResId = attrs.getAttributeResourceValue(null,
          "softkeyview_layout", 0);
    }

    // With the fallback values 4 and 5, a page holds at most 4 * 5 = 20 keys.
    rowCount = AttributeHelper.getIntAttribute(context, attrs, null, "row_count", 4);
    maxColumnCount = AttributeHelper.getIntAttribute(context, attrs, null, "max_column_count", 5);
  }

  public VariableSizeSoftKeyViewsPage(Context context, AttributeSet attrs, int defStyle) {
    // Reads the same attributes as the two-argument constructor and also passes the style on to
    // LinearLayout.
    super(context, attrs, defStyle);

    if (attrs == null) {
      layoutResId = 0;
    } else {
      layoutResId = attrs.getAttributeResourceValue(null,
          "softkeyview_layout", 0);
    }

    rowCount = AttributeHelper.getIntAttribute(context, attrs, null, "row_count", 4);
    maxColumnCount = AttributeHelper.getIntAttribute(context, attrs, null, "max_column_count", 5);
  }

  @Override
  public int estimateSoftKeyConsumedInPage(SoftKeyDef[] softKeyDefs, int pageIndex) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void setSoftKeyViewOnTouchListener(OnTouchListener touchListener) {
    this.touchListener = touchListener;
  }

  @Override
  public int estimatePageCount(SoftKeyDef[] softKeyDefs) {
    // A null or empty array needs no pages, and returning early also keeps the division below from
    // running.
    if (softKeyDefs == null || softKeyDefs.length == 0) {
      return 0;
    }
    int maxItemCount = rowCount * maxColumnCount;
    // Ceiling division that counts keys only, not their widths: 23 keys with 20 per page gives (23
    // + 19) / 20 = 2 pages.
    return (softKeyDefs.length + maxItemCount - 1) / maxItemCount;
  }

  @Override
  public int getMaxItemCountPerPage() {
    return rowCount * maxColumnCount;
  }

  @Override
  public int setSoftKeyDefs(SoftKeyDef[] softKeyDefs, int startItem) {
    // A null array adds nothing and leaves the existing rows and keys in place.
    if (softKeyDefs == null) {
      return 0;
    }

    removeAllViews();

    SoftKeyPageLayout pageLayout = new SoftKeyPageLayout();
    // The page must already be attached to a parent ViewGroup, whose current width bounds each
    // row.
    pageLayout.init(((ViewGroup) getParent()).getWidth(), maxColumnCount);

    for (int i = 0; i < rowCount; i++) {
      LinearLayout newRow = new LinearLayout(getContext());
      newRow.setOrientation(HORIZONTAL);
      // Zero height with weight 1/rowCount gives every row an equal share of the page height, e.g.
      // 0.25 each for 4 rows.
      LayoutParams params = new LayoutParams(
          LayoutParams.MATCH_PARENT, 0, 1.0f / rowCount);
      addView(newRow, params);
    }

    int rowIndex = 0;
    // Declared outside the loop so the number of placed keys can be computed after it ends.
    int keyIndex;
    LinearLayout currentRow = (LinearLayout) getChildAt(0);
    for (keyIndex = startItem; keyIndex < softKeyDefs.length; keyIndex++) {
      SoftKeyView softKeyView = null;

      if (layoutResId != 0) {
        softKeyView = (SoftKeyView) View.inflate(getContext(), layoutResId, null);
      } else {
        softKeyView = new SoftKeyView(getContext());
      }

      softKeyView.setOnTouchListener(touchListener);
      softKeyView.setWillTrapMotionPointer(true);
      softKeyView.setSoftKeyDef(softKeyDefs[keyIndex]);

      // When the layout refuses the key, the row is closed and the same key is placed first in the
      // next row.
      if (!pageLayout.tryAdd(softKeyView)) { // start a new row.
        pageLayout.setPending(true);

        pageLayout.startRow();

        rowIndex++;
        // All rows are used, so the key at keyIndex is not added; the return counts only the keys
        // before it, e.g. startItem 20 stopping at 33 gives 13, and the next page can start at 33.
        if (rowIndex >= rowCount) {
          return keyIndex - startItem;
        }
        currentRow = (LinearLayout) getChildAt(rowIndex);

        pageLayout.tryAdd(softKeyView);
      }

      LayoutParams params =
          new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
      currentRow.addView(softKeyView, params);
    }

    if (pageLayout.getViews().size() > 0) {
      pageLayout.setPending(false);
    }

    // Reached when every remaining key was placed, giving softKeyDefs.length - startItem.
    return keyIndex - startItem;
  }

  @Override
  public void setPageCountCallback(Runnable callback) {
    // Runs the callback on the calling thread before returning.
    callback.run();
  }

  @Override
  public void setSoftKeyDefsCallback(Runnable callback) {
    callback.run();
  }
}
