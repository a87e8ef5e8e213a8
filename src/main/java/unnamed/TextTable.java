package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;

/** The {@link TablePrinter} with its columns, rows and layout settings. */
class TextTable extends TablePrinter {
    public final ImmutableList<Tables> columns;
    public final ImmutableList<List<Object>> rows;
    public final int minWidth;
    public final int maxWidth;
    public final boolean headerShown;
    public final String emptyMessage;
    public final boolean ellipsized;
    public final boolean wrapping;
    public final char separator;
    public final boolean autoSized;

    TextTable(
            ImmutableList<Tables> columns,
            ImmutableList<List<Object>> rows,
            int minWidth,
            int maxWidth,
            boolean headerShown,
            String emptyMessage,
            boolean ellipsized,
            boolean wrapping,
            char separator,
            boolean autoSized) {
        this.columns = columns;
        this.rows = rows;
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
        this.headerShown = headerShown;
        this.emptyMessage = emptyMessage;
        this.ellipsized = ellipsized;
        this.wrapping = wrapping;
        this.separator = separator;
        this.autoSized = autoSized;
    }

    @Override
    final ImmutableList<Tables> getColumns() {
        return columns;
    }

    @Override
    final ImmutableList<List<Object>> getRows() {
        return rows;
    }

    @Override
    final int getMinWidth() {
        return minWidth;
    }

    @Override
    final int getMaxWidth() {
        return maxWidth;
    }

    @Override
    final char getSeparator() {
        return separator;
    }

    @Override
    final boolean isHeaderShown() {
        return headerShown;
    }

    @Override
    final boolean isEllipsized() {
        return ellipsized;
    }

    @Override
    final boolean isWrapping() {
        return wrapping;
    }

    @Override
    final boolean isAutoSized() {
        return autoSized;
    }

    @Override
    final String getEmptyMessage() {
        return emptyMessage;
    }
}
