/*
 * A horizontal row of candidate keys backed by a RowLayoutState. addSoftKey takes a key view from
 * the factory's cache or creates one, configures it for the candidate, and tries to fit it into
 * the row's remaining columns. A key that fits is added as a child. Otherwise the row is
 * finalized: spare columns are spread and the last key is marked, the new view goes back to the
 * factory, and null is returned. updateChildLayout reapplies per-key state with only the last
 * child flagged as the last column.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.util.List;

public final class SoftKeyRowView extends LinearLayout
{
    public final CandidateKeyFactory softKeyFactory;
    public final int rowPadding;
    public final int rowMargin;
    public int rowWidth;
    
    public int rowIndex;

    /**
     * columnWidths and spanCounts are not allocated by RowLayoutState, so they must be set on
     * rowLayout before addSoftKey is called.
     */
    public final RowLayoutState rowLayout = new RowLayoutState();
    
    SoftKeyRowView(Context context, CandidateKeyFactory softKeyFactory, int backgroundAttr, int rowPadding, int rowMargin, int minimumHeight)
    {
        super(context);
       
        // Keys run left to right.
        setOrientation(LinearLayout.HORIZONTAL);
        this.softKeyFactory = softKeyFactory;
        setBackgroundResource(ResourceAttrUtils.resolveReference(context, backgroundAttr));
        this.rowPadding = rowPadding;
        this.rowMargin = rowMargin;
        rowWidth = 0;
        setMinimumHeight(minimumHeight);
    }

    public final SoftKeyView addSoftKey(Candidate candidate, boolean isLast)
    {
        CandidateKeyFactory factory = softKeyFactory;
        int index = getChildCount();
        SoftKeyView softKeyView;
        
        // A cached view may still carry settings from its last use, so its padding, background,
        // text size, definition, and selected and pressed states are all reset below.
        if ((softKeyView = factory.viewCache.acquire()) == null)
        {
            softKeyView = factory.createCandidateView();
        }
        
        softKeyView.setPadding(0, 0, 0, 0);
        factory.applyLayoutParams(softKeyView);
        softKeyView.setBackgroundResource(factory.resolveBackground(factory.style.candidateBackground));
        factory.applyTextSize(softKeyView);
        softKeyView.setSoftKeyDef(factory.buildKeyDef(index, candidate));
        softKeyView.setSelected(false);
        softKeyView.setPressed(false);
        softKeyView.setSoftKeyViewListener(factory.listener);
        softKeyView.setWillTrapMotionPointer(true);
        applyKeyState(softKeyView, false, isLast);

        RowLayoutState rowLayout = this.rowLayout;
        boolean added;
        // A row whose columns are all claimed rejects the key without measuring it.
        if (rowLayout.nextIndex >= rowLayout.maxColumns)
        {
            added = false;
        }
        else
        {
            softKeyView.forceLayout();
            // A spec of 0 gives the key's unconstrained width, and Math.max keeps it at least 1,
            // so the loop below always claims at least one column.
            softKeyView.measure(0, 0);
            int width = Math.max(1, softKeyView.getMeasuredWidth());
            int idx = rowLayout.nextIndex;
            int widthSum;
            // Claim columns until the key's measured width fits or the row runs out of columns.
            for (widthSum = 0; idx < rowLayout.maxColumns && widthSum < width; widthSum += rowLayout.columnWidths[idx], idx++)
            {
            }
            // The first key in a row is kept even if it is wider than all columns together, and it
            // takes every column; later keys that do not fit are rejected. E.g. with 50-pixel
            // columns and nextIndex 3 of 4, an 80-pixel key claims one column, and 50 < 80 rejects
            // it.
            if (rowLayout.nextIndex > 0 && widthSum < width)
            {
                added = false;
            }
            else
            {
                int viewGroupWidth = idx - rowLayout.nextIndex;
                rowLayout.nextIndex = idx;
                rowLayout.views.add(softKeyView);
                // spanCounts is indexed by view position, so it needs an entry for every view the
                // row can hold.
                rowLayout.spanCounts[rowLayout.views.size() - 1] = viewGroupWidth;
                added = true;
            }
        }

        // On rejection the row is closed: spare columns go to the trailing keys, the current last
        // key is restyled as the last column with its padding cleared, and the unused view is
        // recycled. The null return tells the caller that the key was not placed.
        if (!added)
        {
            rowLayout.applyLayout(true);
            List<View> list = rowLayout.readonlyViews;
            if (list.size() > 0)
            {
                SoftKeyView lastView = (SoftKeyView)list.get(list.size() - 1);
                applyKeyState(lastView, false, true);
                lastView.setPadding(0, 0, 0, 0);
            }
            softKeyFactory.recycleView(softKeyView);
            softKeyView = null;
        }
        else
        {
            addView(softKeyView);
        }
        
        return softKeyView;
    }

    public final void updateChildLayout(boolean showOrdinal)
    {
        int i = getChildCount();
        for (int left = 0; left < i; left++)
        {
            SoftKeyView softKeyView = (SoftKeyView)getChildAt(left);
            boolean lastColumn;
            if (left == i - 1)
            {
                lastColumn = true;
            }
            else
            {
                lastColumn = false;
            }
            // Only the final child is treated as the last column.
            applyKeyState(softKeyView, showOrdinal, lastColumn);
        }

    }

    final void applyKeyState(SoftKeyView softKeyView, boolean showOrdinal, boolean lastColumn)
    {
        softKeyFactory.updateCandidateState(softKeyView, showOrdinal, lastColumn);
    }
}
