package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

/**
 * A view that lays its children out on a grid of equal cells.
 */
public interface IGridLayoutSpecs {
  int getCellWidth();

  int getCellHeight();
}
