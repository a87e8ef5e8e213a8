package com.google.android.apps.inputmethod.keyboard.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Distributes children Views among a set of columns.
 *
 */
public class Columnizer {

  /** Number of requested columns. Can be changed by {@link #init(int, int)} */
  private int columnCount = 1;

  /** Requested width of each column. May be different from the computed column widths. */
  private int columnWidth;

  /**
   * Width of each column (including combined block for split columns)
   * in pixels. This value represents the amount of width that will be
   * reserved in each column. Used and calculated in {@link #init(int, int)}.
   */
  private int[] columnPixelWidths;

  /**
   * Number of columns that each child occupies.
   * Used and calculated in {@link #addView(View)}.
   */
  private int[] columnSpans;

  /** List of children Views */
  private final List views = new ArrayList();

  /** Unmodifiable version of {@link #views} */
  private final List unmodifiableViews = Collections.unmodifiableList(views);

  /** Number of columns taken up by the Views. */
  private int columnsUsed;

  /**
   * Controls whether leftover columns are distributed among the views in
   * {@link #finish()}. Defaults to {@code true}
   */
  public boolean fillUpRemainingColumns = true;

  public Columnizer(int totalWidth, int desiredColumns) {
    init(totalWidth, desiredColumns);
  }

  public Columnizer() {
  }

  /** Returns an unmodifiable view of the children Views. */
  public List getViews() {
    return unmodifiableViews;
  }

  /**
   * Splits the total width into the desired number of columns and clears the added Views.
   */
  public void init(int totalWidth, int desiredColumns) {
    columnCount = desiredColumns;
    columnWidth = totalWidth / desiredColumns;

    columnPixelWidths = new int[desiredColumns];
    columnSpans = new int[desiredColumns];

    // Example: totalWidth 103 and 4 columns give columnWidth 25 with 3 pixels left over.
    // desiredColumns must be at least 1.
    final int leftOverPixels = totalWidth % desiredColumns;
    if (leftOverPixels != 0) {
      int freePixels = leftOverPixels;
      // Spreads the leftover pixels from the last column backward, and entry 0 gets whatever
      // remains. For 3 pixels over 4 columns this adds [1,1,1,0], giving widths 26,26,26,25.
      distributeColumns(columnPixelWidths, columnPixelWidths.length, freePixels, freePixels);
    }

    for (int i = 0; i < columnPixelWidths.length; i++) {
      columnPixelWidths[i] += columnWidth;
    }
    clearViews();
  }

  /**
   * Clears Views that have been added. Should be called before {@link #addView(View)}
   */
  public void clearViews() {
    views.clear();
    columnsUsed = 0;
  }

  /**
   * Returns width of last column, which may be slightly different because
   * leftover pixels are distributed among columns that can be widened.
   */
  public int getLastColumnWidth() {
    return columnPixelWidths[columnPixelWidths.length - 1];
  }

  /**
   * Adds a view, returning {@code true} if the view was added, or {@code false} if
   * there was not enough room.
   */
  public boolean addView(View child) {
    if (columnsUsed < columnCount) {

      // Measure the child to find out how wide it wants to be.
      child.measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);

      // Calculate how many columns child needs based on child's measured width.
      int childColumns = (child.getMeasuredWidth() + columnWidth - 1) / columnWidth;
      // A zero-width child still takes one column.
      childColumns = Math.max(childColumns, 1);

      // If there is not enough room for child... return false.
      if (columnsUsed > 0 && columnsUsed + childColumns > columnCount) {
        return false;
      }

      // Limit the number of columns a view can span to the number of columns available.
      childColumns = Math.min(childColumns, columnCount - columnsUsed);
      columnsUsed += childColumns;
      views.add(child);
      // Every child takes at least one column, so the view count never exceeds columnCount and
      // this index stays in range.
      columnSpans[views.size() - 1] = childColumns;
      return true;
    }

    return false;
  }

  /**
   * Fix up the layout params. If {@link #fillUpRemainingColumns} is set to {@code true},
   * then left-over columns are distributed among the views before their widths are set.
   */
  public void finish() {
    if (fillUpRemainingColumns && columnsUsed != columnCount) {
      // Distribute the leftover columns among the views.
      int freeColumns = columnCount - columnsUsed;
      // Example: 4 columns with spans [1,1]. The last view is raised to its share 4/2=2, and the
      // remaining column goes to the first, giving [2,2].
      distributeColumns(columnSpans, views.size(), columnCount, freeColumns);
    }

    int columnNum = 0;
    for (int i = 0; i < views.size(); i++) {
      int width = 0;
      // Columns are consumed in order. Spans sum to at most columnCount, so columnNum stays in
      // bounds.
      for (int j = 0; j < columnSpans[i]; j++) {
        width += columnPixelWidths[columnNum];
        columnNum++;
      }

      // Set width of layout.
      View child = (View) views.get(i);
      ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
      if (layoutParams == null) {
        child.setLayoutParams(
            new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
      } else {
        layoutParams.width = width;
      }
    }
  }

  /**
   * Incrementally distribute columns among existing columns (until freeColumns=0).
   * Apportion number of columns required of last child with respect to the sum
   * of total columns required by the children.
   *
   * @param entriesArray Incrementally widened by the distributed columns
   * @param entries Number of existing columns (entriesArray size)
   * @param number Sum of total columns required by the children
   * @param freeColumns Number of columns still to be distributed
   */
  private static void distributeColumns(
      int[] entriesArray, int entries, int number, int freeColumns) {
    // Walks from the last entry to the first, raising each to its even share of what remains.
    // Entries already at or above their share are left alone.
    while (entries > 1 && freeColumns > 0) {
      // Get the share of the sum of the total columns by the total columns
      // required by the last child.
      int childLeftOverColumns = (number / entries
          - entriesArray[entries - 1]);
      if (childLeftOverColumns > 0) {
        int spanWider = Math.min(childLeftOverColumns, freeColumns);
        freeColumns -= spanWider;
        entriesArray[entries - 1] += spanWider;
      }

      number -= entriesArray[entries - 1];
      entries--;
    }

    // Give all remaining columns to the first entry.
    if (entries == 1 && freeColumns > 0) {
      entriesArray[0] += freeColumns;
    }
  }
}
