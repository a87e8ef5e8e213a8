/*
 * Lays out child views in a grid of columnCount by rowCount equal cells inside the padding.
 * Children fill cells in order: row by row when horizontalAlignment is true, or column by column
 * otherwise. horizontalAlignment defaults to true and can be set from the "horizontal_alignment"
 * attribute. onMeasure sizes each child against the cell size and onLayout centers it in its cell;
 * both return early when there are no children or either count is zero. Setting a count requests a
 * new layout.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.IGridLayoutSpecs;

public class GridLayoutView extends ViewGroup implements IGridLayoutSpecs
{
    public boolean horizontalAlignment;
    public int columnCount;
    public int rowCount;

    public GridLayoutView(Context context)
    {
        super(context);
        horizontalAlignment = true;
    }

    public GridLayoutView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        horizontalAlignment = true;
        horizontalAlignment = ResourceAttrUtils.getBooleanAttribute(context, attributeset, null, "horizontal_alignment", true);
    }

    public GridLayoutView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        horizontalAlignment = true;
        horizontalAlignment = ResourceAttrUtils.getBooleanAttribute(context, attributeset, null, "horizontal_alignment", true);
    }

    public final void setColumnCount(int count)
    {
        columnCount = count;
        requestLayout();
    }

    public final void setRowCount(int count)
    {
        rowCount = count;
        requestLayout();
    }

    public final int getCellCount()
    {
        return columnCount * rowCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        // Returning here also keeps getCellWidth and getCellHeight from dividing by zero.
        if (childCount == 0 || columnCount == 0 || rowCount == 0)
        {
            return;
        }
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        for (int i = 0; i < childCount; i++)
        {
            View view = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int childWidthSpec = makeChildMeasureSpec(cellWidth, layoutParams.width);
            int childHeightSpec = makeChildMeasureSpec(cellHeight, layoutParams.height);
            view.measure(childWidthSpec, childHeightSpec);
        }
    }

    /**
     * Builds a child spec from the cell size and the child's layout dimension. A positive size is
     * used exactly, WRAP_CONTENT may grow up to the cell, and anything else (MATCH_PARENT or 0)
     * fills the cell exactly. For a 120-pixel cell, width 80 gives EXACTLY 80 and WRAP_CONTENT
     * gives AT_MOST 120.
     */
    private static int makeChildMeasureSpec(int cellSize, int childSize)
    {
        int mode;
        if (childSize > 0)
        {
            mode = View.MeasureSpec.EXACTLY;
            cellSize = childSize;
        } else
        if (childSize == ViewGroup.LayoutParams.WRAP_CONTENT)
        {
            mode = View.MeasureSpec.AT_MOST;
        } else
        {
            mode = View.MeasureSpec.EXACTLY;
        }
        return android.view.View.MeasureSpec.makeMeasureSpec(cellSize, mode);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        int childCount = getChildCount();
        if (childCount == 0 || columnCount == 0 || rowCount == 0)
        {
            return;
        }
        
        int cellWidth = getCellWidth();
        int cellHeight = getCellHeight();
        
        for (int i = 0; i < childCount; i++)
        { 
            int row;
            int column;
            // Row-major order with 3 columns puts child 4 at row 1, column 1. Column-major order
            // with 2 rows puts child 4 at row 0, column 2.
            if (horizontalAlignment){
                row = i / columnCount;
                column = i % columnCount;
            }else {
                row = i % rowCount;
                column = i / rowCount;
            }
            
            // Center each child inside its cell.
            View view = getChildAt(i);
            int childWidth = view.getMeasuredWidth();
            int childHeight = view.getMeasuredHeight();
            // A child larger than its cell gets a negative centering term and overhangs both sides
            // equally; e.g. a 120-pixel child in a 100-pixel cell starts 10 pixels left of the
            // cell.
            int childLeft = getPaddingLeft() + column * cellWidth + (cellWidth - childWidth) / 2;
            int childTop = getPaddingTop() + row * cellHeight + (cellHeight - childHeight) / 2;
            view.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    public int getCellHeight()
    {
        // Integer division drops the remainder, so spare pixels collect at the bottom; e.g. 305
        // pixels of content over 3 rows gives 101-pixel cells with 2 pixels unused. rowCount must
        // be non-zero.
        return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / rowCount;
    }

    @Override
    public int getCellWidth()
    {
        // Same rule across the width: the remainder stays at the right edge, and columnCount must
        // be non-zero.
        return (getMeasuredWidth() - getPaddingRight() - getPaddingLeft()) / columnCount;
    }

}
