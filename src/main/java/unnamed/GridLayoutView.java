package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.IGridLayoutSpecs;

/**
 * Lays children out on a columnCount by rowCount grid, each centred in its cell.
 * horizontalAlignment true fills rows first; false fills columns first.
 */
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
        // The horizontal_alignment attribute overrides the default of true.
        horizontalAlignment = ResourceAttrUtils.getBooleanAttribute(context, attributeset, null, "horizontal_alignment", true);
    }

    public GridLayoutView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        horizontalAlignment = true;
        horizontalAlignment = ResourceAttrUtils.getBooleanAttribute(context, attributeset, null, "horizontal_alignment", true);
    }

    public final void setColumnCount(int i)
    {
        columnCount = i;
        requestLayout();
    }

    public final void setRowCount(int i)
    {
        rowCount = i;
        requestLayout();
    }

    public final int getCellCount()
    {
        return columnCount * rowCount;
    }

    @Override
    protected void onMeasure(int i, int j)
    {
        setMeasuredDimension(i, j);
        int k = getChildCount();
        // With no children or a zero row or column count nothing is measured, which also avoids
        // dividing by zero.
        if (k == 0 || columnCount == 0 || rowCount == 0)
        {
            return;
        }
        int i1 = getCellWidth();
        int j1 = getCellHeight();
        for (int l1 = 0; l1 < k; l1++)
        {
            View view = getChildAt(l1);
            ViewGroup.LayoutParams imagelayoutparams = view.getLayoutParams();
            int k1 = makeChildMeasureSpec(i1, imagelayoutparams.width);
            int i2 = makeChildMeasureSpec(j1, imagelayoutparams.height);
            view.measure(k1, i2);
        }
    }

    /**
     * A positive size is used exactly. WRAP_CONTENT (-2) gets at most the cell size. MATCH_PARENT
     * and anything else get exactly the cell size. Example: cell 100 and width 40 gives EXACTLY
     * 40.
     */
    private static int makeChildMeasureSpec(int i, int j)
    {
        int mode;
        if (j > 0)
        {
            mode = 0x40000000;
            i = j;
        } else
        if (j == -2)
        {
            mode = 0x80000000;
        } else
        {
            mode = 0x40000000;
        }
        return android.view.View.MeasureSpec.makeMeasureSpec(i, mode);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        int i1 = getChildCount();
        if (i1 == 0 || columnCount == 0 || rowCount == 0)
        {
            return;
        }
        
        int j1 = getCellWidth();
        int k1 = getCellHeight();
        
        for (int l1 = 0; l1 < i1; l1++)
        { 
            int row;
            int column;
            if (horizontalAlignment){
                // Example: 3 columns, child 4 is row 1, column 1. Filling by column with 2 rows,
                // child 4 is row 0, column 2.
                row = l1 / columnCount;
                column = l1 % columnCount;
            }else {
                row = l1 % rowCount;
                column = l1 / rowCount;
            }
            
            // Center each child inside its cell.
            View view = getChildAt(l1);
            int k2 = view.getMeasuredWidth();
            int l2 = view.getMeasuredHeight();
            // Example: cell width 100 and child width 60 put the child 20 pixels into its cell.
            int i3 = getPaddingLeft() + column * j1 + (j1 - k2) / 2;
            int j3 = getPaddingTop() + row * k1 + (k1 - l2) / 2;
            view.layout(i3, j3, i3 + k2, j3 + l2);
        }
    }

    @Override
    public int getCellHeight()
    {
        // Padding is taken out before dividing; rowCount must not be zero here.
        return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / rowCount;
    }

    @Override
    public int getCellWidth()
    {
        return (getMeasuredWidth() - getPaddingRight() - getPaddingLeft()) / columnCount;
    }

}
