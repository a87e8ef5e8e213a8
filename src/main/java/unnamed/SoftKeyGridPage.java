/*
 * A grid page with one soft key view per cell, created by the subclass when inflation finishes.
 * Row and column counts come from attributes and default to 4 by 4. One cell can be reserved by
 * giving the view at softkeyview_id_position the softkeyview_id_value id. Views without an id take
 * definitions in order through setSoftKeyDefs, while the reserved view is filled only by
 * setSoftKeyDef with a matching id. Page counts are computed from the cell count minus the
 * reserved cell, and both callbacks run at once.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyListHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.ISoftKeyViewsPage;

public abstract class SoftKeyGridPage extends GridLayoutView implements ISoftKeyListHolder, ISoftKeyViewsPage {
    public final int columnCount2;
    /**
     * -1 means no cell is reserved.
     */
    public final int keyId;
    /**
     * Cell index of the reserved key, used only when it falls inside the grid.
     */
    public final int keyPosition;
    public SoftKeyView positionalKeyView;
    public final int rowCount2;

    public SoftKeyGridPage(Context c) {
        this(c, null);
    }

    public SoftKeyGridPage(Context c, AttributeSet attributeSet) {
        this(c, attributeSet, 0);
    }

    public SoftKeyGridPage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.rowCount2 = ResourceAttrUtils.getIntAttribute(context, attributeSet, null, "row_count", 4);
        this.columnCount2 = ResourceAttrUtils.getIntAttribute(context, attributeSet, null, "column_count", 4);
        int position = ResourceAttrUtils.getIntAttribute(context, attributeSet, null, "softkeyview_id_position", 0);
        // A negative position counts back from the end of the grid.
        this.keyPosition = position < 0 ? (this.rowCount2 * this.columnCount2) + position : position;
        this.keyId = ResourceAttrUtils.getReferenceAttribute(context, attributeSet, null, "softkeyview_id_value", -1);
        setRowCount(this.rowCount2);
        setColumnCount(this.columnCount2);
        setClickable(false);
    }

    @Override
    public int getMaxItemCountPerPage() {
        // The reserved cell is subtracted only when a key id is set and its position is inside the
        // grid: 16 cells with a key at 15 leave 15 slots.
        return getCellCount() - (this.keyId == -1 || this.keyPosition < 0 || this.keyPosition >= getCellCount() ? 0 : 1);
    }

    @Override
    public void setSoftKeyViewListener(SoftKeyViewListener listener) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SoftKeyView) {
                ((SoftKeyView) child).setSoftKeyViewListener(listener);
            }
        }
    }

    @Override
    public void setRatio(float width, float height) {
        // The text ratio is the product of the two factors and applies only to the key views
        // present now.
        float ratio = width * height;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SoftKeyView) {
                ((SoftKeyView) child).setTextSizeRatio(ratio);
            }
        }
    }

    public abstract SoftKeyView createSoftKeyView();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int cellCount = getCellCount();
        for (int i = 0; i < cellCount; i++) {
            addView(createSoftKeyView());
        }
        // This is the same range check as getMaxItemCountPerPage, so the slot count and the
        // reserved view agree.
        if (this.keyId != -1 && this.keyPosition >= 0 && this.keyPosition < cellCount) {
            this.positionalKeyView = (SoftKeyView) getChildAt(this.keyPosition);
            this.positionalKeyView.setId(this.keyId);
        }
    }

    @Override
    public int setSoftKeyDefs(SoftKeyDef[] softKeyDefs, int startIndex) {
        // A null array counts as empty. Views with an id, such as the reserved key, are skipped,
        // and free views past the last definition become INVISIBLE so they keep their grid cell.
        // The return value is the number consumed: 15 free views, 20 defs and startIndex 15 fill
        // 5, hide 10 and return 5.
        int defsLength = softKeyDefs == null ? 0 : softKeyDefs.length;
        int i = startIndex;
        for (int j = 0; j < getChildCount(); j++) {
            SoftKeyView child = (SoftKeyView) getChildAt(j);
            if (child.getId() == View.NO_ID) {
                if (i < defsLength) {
                    child.setSoftKeyDef(softKeyDefs[i]);
                    child.setVisibility(View.VISIBLE);
                    i++;
                } else {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }
        return i - startIndex;
    }

    @Override
    public boolean setSoftKeyDef(int softKeyId, SoftKeyDef softKeyDef) {
        // Returns false when the id is not the reserved one or no view was reserved.
        if (this.keyId != softKeyId || this.positionalKeyView == null) {
            return false;
        }
        this.positionalKeyView.setSoftKeyDef(softKeyDef);
        return true;
    }

    @Override
    public int estimatePageCount(SoftKeyDef[] softKeyDefs) {
        int itemCountPerPage;
        // Ceiling division of definitions by slots per page: 20 defs with 15 slots give (20 + 15 -
        // 1) / 15 = 2, and a null or empty array gives 0.
        if (softKeyDefs == null || softKeyDefs.length == 0) {
            itemCountPerPage = 0;
        } else {
            itemCountPerPage = getMaxItemCountPerPage();
            itemCountPerPage = ((softKeyDefs.length + itemCountPerPage) - 1) / itemCountPerPage;
        }
        return itemCountPerPage;
    }

    @Override
    public int estimateSoftKeyConsumedInPage(SoftKeyDef[] softKeyDefs, int index) {
        if (softKeyDefs == null || index < 0 || index >= softKeyDefs.length) {
            throw new IllegalArgumentException();
        }
        int maxItemCountPerPage = getMaxItemCountPerPage();
        // On the last page only the remainder is consumed: 20 defs, index 15 and 15 slots give 5.
        if (index + maxItemCountPerPage >= softKeyDefs.length) {
            return softKeyDefs.length - index;
        }
        return maxItemCountPerPage;
    }

    @Override
    public void setSoftKeyDefsCallback(Runnable callback) {
        // The callback runs at once on the caller's thread, because definitions are set
        // synchronously here.
        callback.run();
    }

    @Override
    public void setPageCountCallback(Runnable callback) {
        callback.run();
    }

    @Override
    public void setSoftKeyDefs(SoftKeyDef[] softKeyDefs) {
        setSoftKeyDefs(softKeyDefs, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false leaves touches unconsumed by the page itself.
        return false;
    }
}
