package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.util.List;

/**
 * Horizontal row of candidate keys. A key is added only while rowLayout still has a free column
 * for it.
 */
public final class SoftKeyRowView extends LinearLayout
{
    public final CandidateKeyFactory softKeyFactory;
    public final int rowPadding;
    public final int rowMargin;
    public int rowWidth;
    
    public int rowIndex;

    public final RowLayoutState rowLayout = new RowLayoutState();
    
    SoftKeyRowView(Context context, CandidateKeyFactory softKeyFactory, int i, int j, int k, int l)
    {
        super(context);
       
        // Keys run left to right.
        setOrientation(LinearLayout.HORIZONTAL);
        this.softKeyFactory = softKeyFactory;
        setBackgroundResource(ResourceAttrUtils.resolveReference(context, i));
        rowPadding = j;
        rowMargin = k;
        rowWidth = 0;
        setMinimumHeight(l);
    }

    /**
     * Returns the configured key, or null when it does not fit. In that case the row is closed and
     * the view goes back to the factory.
     */
    public final SoftKeyView addSoftKey(Candidate inputConnectionProxy, boolean flag)
    {
        CandidateKeyFactory softKeyFactory1 = softKeyFactory;
        // Read before the view is added, so it equals this key's position in the row.
        int index = getChildCount();
        SoftKeyView softKeyView;
        
        if ((softKeyView = softKeyFactory1.viewCache.acquire()) == null)
        {
            softKeyView = softKeyFactory1.createCandidateView();
        }
        
        // A pooled view may still carry padding, selection or pressed state from an earlier use,
        // so every field is reset here.
        softKeyView.setPadding(0, 0, 0, 0);
        softKeyFactory1.applyLayoutParams(softKeyView);
        softKeyView.setBackgroundResource(softKeyFactory1.resolveBackground(softKeyFactory1.style.candidateBackground));
        softKeyFactory1.applyTextSize(softKeyView);
        softKeyView.setSoftKeyDef(softKeyFactory1.buildKeyDef(index, inputConnectionProxy));
        softKeyView.setSelected(false);
        softKeyView.setPressed(false);
        softKeyView.setSoftKeyViewListener(softKeyFactory1.listener);
        softKeyView.setWillTrapMotionPointer(true);
        applyKeyState(softKeyView, false, flag);

        RowLayoutState rowLayout = this.rowLayout;
        boolean added;
        if (rowLayout.nextIndex >= rowLayout.maxColumns)
        {
            added = false;
        }
        else
        {
            softKeyView.forceLayout();
            // measure(0, 0) uses UNSPECIFIED for both sides, giving the natural width. The max
            // with 1 makes even a zero-width key claim a column.
            softKeyView.measure(0, 0);
            int width = Math.max(1, softKeyView.getMeasuredWidth());
            int idx = rowLayout.nextIndex;
            int widthSum;
            // Claim columns until the key's measured width fits or the row runs out of columns.
            for (widthSum = 0; idx < rowLayout.maxColumns && widthSum < width; widthSum += rowLayout.columnWidths[idx], idx++)
            {
            }
            // The first key of a row is always accepted, even if it overflows every column. Later
            // keys that overflow are rejected. Example: widths {40,40,40}, width 70 takes columns
            // 0 and 1 (80), so the span is 2.
            if (rowLayout.nextIndex > 0 && widthSum < width)
            {
                added = false;
            }
            else
            {
                int viewGroupWidth = idx - rowLayout.nextIndex;
                rowLayout.nextIndex = idx;
                rowLayout.views.add(softKeyView);
                // spanCounts is parallel to views, indexed by each view's position.
                rowLayout.spanCounts[rowLayout.views.size() - 1] = viewGroupWidth;
                added = true;
            }
        }

        if (!added)
        {
            // The row is full, so leftover columns are spread over the placed keys, and the
            // previous key is marked as the row's last one.
            rowLayout.applyLayout(true);
            List<View> list = rowLayout.readonlyViews;
            if (list.size() > 0)
            {
                SoftKeyView softKeyView2 = (SoftKeyView)list.get(list.size() - 1);
                applyKeyState(softKeyView2, false, true);
                softKeyView2.setPadding(0, 0, 0, 0);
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

    /**
     * Passes true as the last argument only for the final child, matching how addSoftKey marks a
     * closed row.
     */
    public final void updateChildLayout(boolean flag)
    {
        int i = getChildCount();
        for (int left = 0; left < i; left++)
        {
            SoftKeyView softKeyView = (SoftKeyView)getChildAt(left);
            boolean flag1;
            if (left == i - 1)
            {
                flag1 = true;
            }
            else
            {
                flag1 = false;
            }
            applyKeyState(softKeyView, flag, flag1);
        }

    }

    final void applyKeyState(SoftKeyView softKeyView, boolean flag, boolean flag1)
    {
        softKeyFactory.updateCandidateState(softKeyView, flag, flag1);
    }
}
