/*
 * A selector popup whose grid is mirrored toward the half of the anchor the touch landed in. A
 * touch in the right half flips the column order, and a touch in the bottom half flips the row
 * order, so item 0 sits nearest the touch. computeGrid records those halves and the cell size;
 * getColumn, getRow and getItemIndex read the half flags, and initItemView sizes items to the cell
 * size most recently recorded.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.IGridLayoutSpecs;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.SelectorPopupView;

public class TVSelectorPopupView extends SelectorPopupView {
    public boolean isRightHalf;
    public boolean isBottomHalf;
    public int cellWidth;
    public int cellHeight;
    public int offsetX;
    public int offsetY;

    public TVSelectorPopupView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TVSelectorPopupView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void computeGrid(View anchor, View itemView, float touchX, float touchY,
            int[] outOffsets) {
        super.computeGrid(anchor, itemView, touchX, touchY, outOffsets);
        // Integer halving: an anchor 101 wide splits at 50, so touchX 50.0 counts as the right
        // half.
        isRightHalf = touchX >= anchor.getWidth() / 2;
        isBottomHalf = touchY >= anchor.getHeight() / 2;
        View parent = (View) itemView.getParent();
        if (parent instanceof IGridLayoutSpecs) {
            IGridLayoutSpecs gridLayout = (IGridLayoutSpecs) parent;
            this.cellWidth = gridLayout.getCellWidth();
            this.cellHeight = gridLayout.getCellHeight();
            // Centers the item view in its cell; a cell 80 wide with an item 60 wide gives offsetX
            // 10.
            this.offsetX = (this.cellWidth - itemView.getWidth()) / 2;
            this.offsetY = (this.cellHeight - itemView.getHeight()) / 2;
        } else {
            this.cellWidth = itemView.getWidth();
            this.cellHeight = itemView.getHeight();
            this.offsetX = 0;
            this.offsetY = 0;
        }
        // The position of item 0 after mirroring. The offsets below overwrite what super wrote,
        // shifting the popup so item 0 lands over the item view. With 4 columns in the right half,
        // column is 3; with cellWidth 80 and offsetX 10, outOffsets[0] is -250.
        int column = getColumn(0);
        int row = getRow(0);
        outOffsets[0] = (-this.cellWidth * column) - this.offsetX;
        outOffsets[1] = (-this.cellHeight * row) - this.offsetY;
    }

    @Override
    public final void initItemView(View itemView) {
        itemView.setLayoutParams(new LinearLayout.LayoutParams(this.cellWidth, this.cellHeight));
    }

    @Override
    public final void setItemPressed(View itemView, boolean pressed) {
        super.setItemPressed(itemView, pressed);
        if (pressed) {
            // Each press announces the item's content description.
            this.popupHelper.announcer.announce(itemView.getContentDescription().toString(), 1, 0);
        }
    }

    @Override
    public final int getColumn(int index) {
        // With 4 columns, index 5 is column 1, which becomes column 2 when the right half is
        // mirrored.
        int column = index % this.columnCount;
        return isRightHalf ? this.columnCount - 1 - column : column;
    }

    @Override
    public final int getRow(int index) {
        int row = index / this.columnCount;
        return isBottomHalf ? this.rowCount - 1 - row : row;
    }

    @Override
    public final int getItemIndex(int column, int row) {
        // Mirroring is its own inverse, so this undoes getColumn and getRow. With 4 columns, 2
        // rows, the right half only, column 2 and row 1 give adjusted column 1 and index 4 + 1 =
        // 5.
        int adjustedRow = isBottomHalf ? this.rowCount - 1 - row : row;
        int adjustedColumn = isRightHalf ? this.columnCount - 1 - column : column;
        return (this.columnCount * adjustedRow) + adjustedColumn;
    }
}
