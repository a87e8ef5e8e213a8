package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collects the columns and rows of a text table; {@link #build} gives the printer. */
public final class Table {
    public final List<Tables> columns = new ArrayList<>();
    public final List<List<Object>> rows = new ArrayList<>();
    public String emptyText;
    public boolean bordered = true;

    public Table addColumn(Tables column) {
        columns.add(column);
        return this;
    }

    public Table addRow(Object... values) {
        rows.add(Arrays.asList(values));
        return this;
    }

    /** Without a border, no dash row is printed under the header. */
    public Table setBordered(boolean bordered) {
        this.bordered = bordered;
        return this;
    }

    public TablePrinter build() {
        return new LazyColumnWidths(
                ImmutableList.copyOf(columns),
                ImmutableList.copyOf(rows),
                0,
                Integer.MAX_VALUE,
                true,
                emptyText,
                true,
                false,
                bordered ? '-' : '\0',
                true);
    }
}
