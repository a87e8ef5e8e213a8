/*
 * Lays out one page of candidates as a vertical stack of SoftKeyRowView rows. addCandidates fills
 * the current row until addSoftKey returns null, then moves to the next row. With a finite
 * maxRows, all rows are created up front and isFull is set once they run out; with
 * Integer.MAX_VALUE, rows are added on demand. candidateIndex and currentRow carry progress
 * between calls. resetPage recycles every key view and clears that progress, and setKeysPerRow
 * calls it whenever the count changes.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.util.List;

public final class CandidatePageLayout extends LinearLayout {
    public final int rowKeyCount;
    public final int maxRows;
    public final CandidateRowFactory rowFactory;
    public boolean isFull;
    /**
     * Number of candidates placed on this page since the last reset; addCandidates resumes from
     * here plus its offset.
     */
    public int candidateIndex;
    public int currentRow;
    /**
     * Zero until set, which makes addCandidates do nothing.
     */
    public int keysPerRow;
    public SoftKeyRowView currentRowView;

    public CandidatePageLayout(Context context, int rowKeyCount, int maxRows, CandidateRowFactory rowFactory) {
        super(context);
        this.rowKeyCount = rowKeyCount;
        this.maxRows = maxRows;
        this.rowFactory = rowFactory;
    }

    public final void setKeysPerRow(int keysPerRow) {
        // Ignores non-positive or unchanged values, since any real change invalidates every placed
        // key.
        if (keysPerRow > 0 && keysPerRow != this.keysPerRow) {
            this.keysPerRow = keysPerRow;
            resetPage();
        }
    }

    /**
     * Finds a key by the identity of the candidate stored as its PRESS action's first key data, or
     * returns null. Rows whose rowIndex is 0 are skipped, and ensureRows sets rowIndex to
     * keysPerRow.
     */
    public final SoftKeyView findKeyView(Candidate candidate) {
        for (int row = 0; row < getChildCount(); row++) {
            SoftKeyRowView rowView = (SoftKeyRowView) getChildAt(row);
            SoftKeyView keyView = null;
            if (rowView.rowIndex != 0) {
                int key = 0;
                while (key < rowView.getChildCount()) {
                    SoftKeyView current = (SoftKeyView) rowView.getChildAt(key);
                    Action action = current.getSoftKeyDef().getActionWithFallback(GestureType.PRESS);
                    if (action == null || action.keyDatas[0].data != candidate) {
                        key++;
                    } else {
                        keyView = current;
                        break;
                    }
                }
            }

            if (keyView != null) {
                return keyView;
            }
        }

        return null;
    }

    /**
     * Returns the first key of the first row, or null when there is no row or it is empty.
     */
    public final SoftKeyView firstKeyView() {
        SoftKeyView view = null;
        LinearLayout row = (LinearLayout) getChildAt(0);
        if (!(row == null || row.getChildCount() == 0)) {
            view = (SoftKeyView) row.getChildAt(0);
        }
        return view;
    }

    public final void addCandidates(List<Candidate> candidates, int rowOffset) {
        // Does nothing when the page is full, the list is empty or keysPerRow is 0.
        if (!(this.isFull || candidates.size() == 0 || this.keysPerRow == 0)) {
            ensureRows(this.currentRow);
            SoftKeyRowView currentRow = (SoftKeyRowView) getChildAt(this.currentRow);
            // True when the current row already holds keys from an earlier call. After the first
            // new key is added, the key that was last before is restyled with applyKeyState(view,
            // false, false).
            boolean firstKey = currentRow.getChildCount() > 0;
            int totalCandidates = candidates.size();
            int startIndex = this.candidateIndex + rowOffset;
            int flushRequested = currentRow.getChildCount();
            for (int index = startIndex; index < totalCandidates; index++) {
                Candidate candidate = candidates.get(index);
                boolean isLast = index == totalCandidates + -1;
                this.candidateIndex++;
                // A null result means the row is full, and the same candidate is retried on the
                // next row.
                if (currentRow.addSoftKey(candidate, isLast) == null) {
                    // Row is full
                    this.currentRow++;
                    if (this.maxRows == Integer.MAX_VALUE) {
                        ensureRows(this.currentRow);
                    } else if (this.currentRow >= this.maxRows) {
                        this.candidateIndex--;
                        this.currentRow--;
                        this.isFull = true;
                        return;
                    }
                    // With a finite maxRows this row already exists, because ensureRows creates
                    // all rows at once.
                    currentRow = (SoftKeyRowView) getChildAt(this.currentRow);
                    currentRow.addSoftKey(candidate, isLast);
                    firstKey = false;
                } else if (firstKey) {
                    int column = flushRequested - 1;
                    if (column >= 0 && currentRow.getChildCount() > 0) {
                        currentRow.applyKeyState((SoftKeyView) currentRow.getChildAt(column), false, false);
                    }
                    firstKey = false;
                }
            }
            if (currentRow.rowLayout.readonlyViews.size() > 0) {
                currentRow.rowLayout.applyLayout(false);
            }
        }
    }

    private final void ensureRows(int rowTarget) {
        // With a finite maxRows the target becomes maxRows - 1 whatever was passed, so every row
        // is built on the first call.
        if (this.maxRows != Integer.MAX_VALUE) {
            rowTarget = this.maxRows - 1;
        }
        for (int row = getChildCount(); row <= rowTarget; row++) {
            CandidateRowFactory rowFactory = this.rowFactory;
            SoftKeyRowView currentRow = new SoftKeyRowView(rowFactory.context, rowFactory.keyFactory,
                    rowFactory.horizontalMargin, rowFactory.rowCount, row, 0);
            // Full width, wrapped height and weight 1, so the rows share the page height equally.
            addView(currentRow, new LinearLayout.LayoutParams(-1, -2, 1.0f));
            int keysPerRow = this.keysPerRow;
            currentRow.rowIndex = keysPerRow;
            currentRow.rowWidth = 0;
            RowLayoutState layout = currentRow.rowLayout;
            int rowPadding = currentRow.rowPadding;
            // Requires rowPadding > 0, the divisor. For example, keysPerRow 10 and rowPadding 3 give
            // 3 per column, with a remainder of 1 distributed among the columns.
            int baseWidth = keysPerRow / rowPadding;
            layout.maxColumns = rowPadding;
            layout.columnWidths = new int[layout.maxColumns];
            layout.spanCounts = new int[layout.maxColumns];
            int remainder = keysPerRow - (rowPadding * baseWidth);
            if (remainder != 0) {
                RowLayoutState.distribute(layout.columnWidths, layout.columnWidths.length, remainder, true);
            }
            for (int i = 0; i < layout.columnWidths.length; i++) {
                layout.columnWidths[i] = layout.columnWidths[i] + baseWidth;
            }
            layout.views.clear();
            layout.nextIndex = 0;
        }
    }

    public final void resetPage() {
        // Key views go back to their factory's pool before rows are emptied. With a finite maxRows
        // the empty rows are kept for reuse; otherwise they are removed.
        for (int row = 0; row < getChildCount(); row++) {
            SoftKeyRowView rowView = (SoftKeyRowView) getChildAt(row);
            int keyCount = rowView.getChildCount();
            for (int key = 0; key < keyCount; key++) {
                SoftKeyView keyView = (SoftKeyView) rowView.getChildAt(key);
                rowView.softKeyFactory.recycleView(keyView);
            }
            rowView.removeAllViews();
        }
        this.isFull = false;
        this.currentRow = 0;
        this.candidateIndex = 0;
        this.currentRowView = null;
        if (this.maxRows == Integer.MAX_VALUE) {
            removeAllViews();
        }
    }

    public final boolean isPageFull() {
        return this.currentRowView == null || this.currentRowView.rowMargin == this.currentRow;
    }
}
