/*
 * Lays a flat array of SoftKeyDefs out as a grid of SoftKeyView children, where a def whose id is
 * softkey_row_splitter ends the current row. setSoftKeyDefs counts the rows and the widest row to
 * size the grid, then removes surplus children. It then walks the defs again and binds each cell
 * in row-major order, padding short rows with null defs. The listener, text size ratio and inflate
 * layout are held in fields and applied only when bindSoftKeyView creates a view, so they must be
 * set before the defs to reach those views.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.GridLayoutView;

/**
 * A grid-based {@link ISoftKeyListHolder} implementation.
 */
public class GridSoftKeyListHolder extends GridLayoutView implements ISoftKeyListHolder {

  public final LayoutInflater layoutInflater;
  public SoftKeyViewListener listener;
  public int softKeyViewLayout;
  public SoftKeyDef[] softKeyDefs;
  /**
   * Product of ratio and baseRatio from setRatio, 1 until it is called.
   */
  public float textSizeRatio = 1.0f;

  public GridSoftKeyListHolder(Context context) {
    this(context, null);
  }

  public GridSoftKeyListHolder(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GridSoftKeyListHolder(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs == null) {
      softKeyViewLayout = 0;
    } else {
      softKeyViewLayout = attrs.getAttributeResourceValue(null, "softkeyview_layout", 0);
    }
    setClickable(false);
    layoutInflater = LayoutInflater.from(context);
  }

  @Override
  public void setSoftKeyViewListener(SoftKeyViewListener listener) {
    this.listener = listener;
  }

  @Override
  public void setRatio(float ratio, float baseRatio) {
    this.textSizeRatio = ratio * baseRatio;
  }

  @Override
  public void setSoftKeyDefs(SoftKeyDef[] defs) {
    // Compares by identity, so passing the same array instance again does not rebind, even if its
    // contents changed.
    if (defs == softKeyDefs) {
      return;
    }
    // A null or empty array empties the grid entirely rather than keeping old keys.
    if (defs == null || defs.length == 0) {
      this.softKeyDefs = null;
      setRowCount(0);
      setColumnCount(0);
      removeAllViews();
      return;
    }
    this.softKeyDefs = defs;

    // Null defs count as keys here. Example: [A, B, S, C] with S a splitter gives length 2 at S
    // (maxRowLength 2, rows 2), then length 1, so the grid is 2 rows by 2 columns.
    int maxRowLength = 0;
    int rows = 1;
    int length = 0;
    for (SoftKeyDef soft : softKeyDefs) {
      if (soft != null && soft.id == R.id.softkey_row_splitter) {
        maxRowLength = Math.max(maxRowLength, length);
        length = 0;
        ++rows;
      } else {
        ++length;
      }
    }
    int maxColumnCount = Math.max(maxRowLength, length);
    // rowCount and columnCount are the parent's current values, so the grid is resized only when a
    // dimension changes.
    if (rows != rowCount || maxColumnCount != columnCount) {
      setRowCount(rows);
      setColumnCount(maxColumnCount);
    }

    int childCount = getChildCount();
    int cellCount = getCellCount();

    // Remove exceeding child Views if the current layout has more cells than current is needed.
    for (int i = childCount - 1; i >= cellCount; --i) {
      removeViewAt(i);
    }

    // For [A, B, S, C], A and B go to (0,0) and (0,1), S moves to row 1, C goes to (1,0), and the
    // trailing loop binds null at (1,1).
    int row = 0;
    int column = 0;
    int columnCount = this.columnCount;
    for (SoftKeyDef def : softKeyDefs) {
      if (def == null || def.id != R.id.softkey_row_splitter) {
        bindSoftKeyView(row, column, def);
        ++column;
      } else {
        for (; column < columnCount; ++column) {
          bindSoftKeyView(row, column, null);
        }
        ++row;
        column = 0;
      }
    }
    for (; column < columnCount; ++column) {
      bindSoftKeyView(row, column, null);
    }
  }

  @Override
  public boolean setSoftKeyDef(int softKeyId, SoftKeyDef def) {
    // Updating a single SoftKeyDef is not supported.
    return false;
  }

  /**
   * The child index is columnCount * row + column. Cells are bound in row-major order and surplus
   * children were trimmed, so a missing child is always the next index, and addView appends it in
   * the right place.
   */
  private final void bindSoftKeyView(int row, int column, SoftKeyDef def) {
    SoftKeyView view = (SoftKeyView) getChildAt(columnCount * row + column);
    if (view == null) {
      // If SoftKeyView layout resource id is specified from XML, create the SoftKeyView from it.
      view = softKeyViewLayout != 0
          ? (SoftKeyView) layoutInflater.inflate(softKeyViewLayout, this, false)
              : new SoftKeyView(getContext());
      view.setSoftKeyViewListener(listener);
      view.setTextSizeRatio(textSizeRatio);
      addView(view);
    }
    view.setSoftKeyDef(def);
  }

  /**
   * Returning false leaves the touch unconsumed here so the key views handle it.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Pass the touch event to SoftKeyView.
    return false;
  }
}
