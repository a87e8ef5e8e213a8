/*
 * A TextTable subclass that computes column widths at most once and then returns the cached list.
 * It uses double-checked locking on a volatile field.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;

/**
 * Subclass of {@link TextTable} that computes its column widths once, on first use, and caches
 * them.
 */
final class LazyColumnWidths extends TextTable {

    /**
     * Stays null until the first computeColumnWidths call stores the superclass's result.
     */
    public volatile ImmutableList<Integer> columnWidths;

    LazyColumnWidths(
            ImmutableList<Tables> columns,
            ImmutableList<List<Object>> rows,
            int headerTopBorderStyle,
            int headerInsideBorderStyle,
            boolean headerBottomBorderStyle,
            String maxTableWidth,
            boolean fitToWidth,
            boolean trimVertically,
            char minValuePadding,
            boolean maxValuePadding) {
        // Passes every argument to TextTable unchanged.
        super(
                columns,
                rows,
                headerTopBorderStyle,
                headerInsideBorderStyle,
                headerBottomBorderStyle,
                maxTableWidth,
                fitToWidth,
                trimVertically,
                minValuePadding,
                maxValuePadding);
    }

    @Override
    final ImmutableList<Integer> computeColumnWidths() {
        // The unlocked check lets later calls skip the lock.
        if (columnWidths == null) {
            synchronized (this) {
                // Checked again under the lock so that two threads racing past the first check do
                // not both compute the widths.
                if (columnWidths == null) {
                    columnWidths = super.computeColumnWidths();
                    // A null result would leave the cache unset and force recomputation, so it is
                    // rejected.
                    if (columnWidths == null) {
                        throw new NullPointerException("computeColumnWidths() cannot return null");
                    }
                }
            }
        }
        return columnWidths;
    }
}
