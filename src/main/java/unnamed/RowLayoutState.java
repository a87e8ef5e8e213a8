/*
 * Tracks one row of views placed on a grid of columns. views keeps the views in order, spanCounts
 * how many columns each spans, columnWidths each column's pixel width, and nextIndex the first
 * unclaimed column. Callers fill views and spanCounts while advancing nextIndex, then applyLayout
 * turns spans into pixel widths. spanCounts and columnWidths are not allocated here. readonlyViews
 * wraps the same list, so it reflects later additions.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RowLayoutState
{
    
    public final List<View> views;
    
    public final List<View> readonlyViews;
    
    public int[] spanCounts;
    
    public int[] columnWidths;
    
    public int nextIndex;
    
    public int maxColumns;
    

    public RowLayoutState()
    {
        maxColumns = 1;
        views = new ArrayList();
        readonlyViews = Collections.unmodifiableList(views);
    }

    public final void applyLayout(boolean spreadSpareColumns)
    {
        
        // Unused columns are shared out across the placed views, with extras going to trailing
        // views; e.g. 3 views with 2 spare columns add one column to each of the last two.
        if(spreadSpareColumns && nextIndex != maxColumns)
        {
            distribute(spanCounts, views.size(), maxColumns - nextIndex, false);
            nextIndex = maxColumns;
        }
        
        // widthLeft walks columnWidths in order, so each view's width is the sum of its next
        // spanCounts[index] columns; e.g. spans 1 and 2 over widths 40, 30, 30 give 40 and 60.
        int widthLeft = 0;
        for(int index = 0; index < views.size(); index++)
        {
            int remainSpan = 0;
            for(int spanLeft = 0; spanLeft < spanCounts[index]; spanLeft++)
            {
                remainSpan += columnWidths[widthLeft];
                widthLeft++;
            }

            
            View childview = views.get(index);
            ViewGroup.LayoutParams imagelayoutparams;
            
            
            if((imagelayoutparams = childview.getLayoutParams()) == null)
            {
                // The key fills the row's height.
                childview.setLayoutParams(new ViewGroup.LayoutParams(remainSpan, ViewGroup.LayoutParams.MATCH_PARENT));
                
            }else
            {               
                
                imagelayoutparams.width = remainSpan;
                childview.requestLayout();
            }
            
        }

    }

    // Spreads the amount evenly over the first totalGroups entries; the remainder
    // goes to the leading entries when the flag is set, else to the trailing ones.
    static void distribute(int[] values, int totalGroups, int amount, boolean distributeGreaterIndices)
    {
    	
        // A zero group count returns early, avoiding a division by zero. Amount 7 over 3 groups
        // gives 2 each, plus 1 to the first entry when the flag is set, or to the last entry
        // otherwise.
        if (totalGroups == 0)
        {
            return;
        }
        
        int offset = amount / totalGroups;
        int remainder = amount % totalGroups;
        for (int index = 0; index < totalGroups; index++)
        {
            int extra;
            if ((distributeGreaterIndices && index < remainder) || (!distributeGreaterIndices && index >= totalGroups - remainder))
            {
                extra = 1;
            }
            else
            {
                extra = 0;
            }

            values[index] = extra + offset + values[index];
        }

    }
}
