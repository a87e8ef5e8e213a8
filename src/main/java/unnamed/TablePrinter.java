package unnamed;

import com.google.common.collect.ImmutableList;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Prints rows and columns as a text table. */
public abstract class TablePrinter {

  /** Prints the table to the given writer. */
  public final void print(PrintWriter writer) {
    // Stays the shared immutable empty set until the first empty column is found; only then is it
    // replaced by a HashSet.
    Set<Tables> emptyColumns = Collections.emptySet();
    if (isAutoSized()) {
      for (int columnIndex = 0; columnIndex < getColumns().size(); ++columnIndex) {
        boolean empty = true;
        for (List<Object> rowValues : getRows()) {
          CellSource cellSource = new RowCellSource(rowValues);
          String cellValue = cellSource.getCell(columnIndex);
          // A null or "" cell is not content. One non-empty cell anywhere keeps the column
          // visible.
          if (cellValue != null && !cellValue.isEmpty()) {
            empty = false;
            break;
          }
        }
    
        if (empty) {
          if (emptyColumns.isEmpty()) {
            emptyColumns = new HashSet<>();
          }
          emptyColumns.add(getColumns().get(columnIndex));
        }
      }
    }

    // With no rows, or with every column hidden, the empty message replaces the body.
    final boolean shouldShowEmptyMessage = (emptyColumns.size() == getColumns().size() || getRows().isEmpty());

    if (isHeaderShown()) {
      printCells(writer, new HeaderCellSource(this), true /*rightAlignEnd*/,
          shouldShowEmptyMessage ? Collections.<Tables>emptySet() : emptyColumns);
    }

    // '\0' means no dash row.
    if (getSeparator() != '\0') {
      printRow(writer, new DashSeparatorSource(this),
          shouldShowEmptyMessage ? Collections.<Tables>emptySet() : emptyColumns);
    }

    if (shouldShowEmptyMessage) {
      if (getEmptyMessage() != null) {
        writer.println(getEmptyMessage());
      }
    } else {
      for (List<Object> values : getRows()) {
        // Each row needs exactly one value per column. A mismatch throws after earlier rows were
        // already written.
        if (values.size() != getColumns().size()) {
          throw new IllegalArgumentException("Row has fewer columns than required.");
        }

        printRow(writer, new RowCellSource(values), emptyColumns);
      }
    }
  }

  abstract ImmutableList<Tables> getColumns();
  abstract ImmutableList<List<Object>> getRows();

  abstract int getMinWidth();
  abstract int getMaxWidth();
  abstract char getSeparator();
  abstract boolean isHeaderShown();
  abstract boolean isEllipsized();
  abstract boolean isWrapping();
  abstract boolean isAutoSized();

  abstract String getEmptyMessage();

  /**
   * Returns the widths of each of the columns.
   *
   * <p>The widths are first computed by taking the values provided by columns. If any column lies
   * outside the min or max column width, the lengths are clamped accordingly.
   *
   * <p>The widths are then used to compute the table width. If the table width not within the min
   * and max width, the column widths are scaled accordingly.
   */
  ImmutableList<Integer> computeColumnWidths() {
    // Example: widths 10 and 30 give 40; with a table max of 20 the factor is 0.5, giving 5 and
    // 15. Rounding can leave the sum slightly off the clamped width.
    List<Integer> widths = new ArrayList<>();

    // Compute fit-to-content widths (max string length in each column).
    for (int i = 0; i < getColumns().size(); ++i) {
      Tables column = getColumns().get(i);
      int columnWidth = column.getWidth();

      // Compute fit-to-width content if applicable.
      if (column.isFitToContent()) {
        String key = column.getName();
        // Fit-to-content ignores getWidth() and starts from the header length. A null name counts
        // as 0.
        columnWidth = (key != null ? key.length() : 0);
        for (List<Object> row : getRows()) {
          Object rowObject = row.get(i);
          int width = (rowObject == null ? 0 : rowObject.toString().length());
          columnWidth = Math.max(columnWidth, width);
        }
      }

      columnWidth = clamp(
          columnWidth,
          column.getMinWidth(),
          column.getMaxWidth());

      widths.add(columnWidth);
    }

    // first normalize by calculating a table width, clamping it, and then scaling up each
    // of the columns.
    int tableWidth = 0;
    for (int width : widths) {
      tableWidth += width;
    }
    // If min exceeds max, clamp returns max.
    int clampedWidth = clamp(tableWidth, getMinWidth(), getMaxWidth());

    // scale if required
    if (tableWidth != clampedWidth) {
      float scaleFactor = ((float) clampedWidth / tableWidth);
      for (int i = 0; i < widths.size(); ++i) {
        widths.set(i, Math.round(widths.get(i) * scaleFactor));
      }
    }

    return ImmutableList.copyOf(widths);
  }

  private void printRow(PrintWriter writer, CellSource cellSource, Set<Tables> emptyColumns) {
    printCells(writer, cellSource, false /*rightAlignEnd*/, emptyColumns);
  }

  private void printCells(
      PrintWriter writer,
      CellSource cellSource,
      boolean rightAlignEnd,
      Set<Tables> emptyColumns) {

    int numCells = getColumns().size();
    String[] cellValues = new String[numCells];
    for (int i = 0; i < cellValues.length; ++i) {
      cellValues[i] = cellSource.getCell(i);
    }

    boolean finishedWithRow = false;
    for (int wrapPass = 0; !finishedWithRow; wrapPass++) {
      finishedWithRow = true;

      for (int i = 0; i < numCells; i++) {
        String cellValue = cellValues[i];
        if (cellValue == null) {
          cellValue = "";
        }

        int cellLength = cellValue.length();
        int columnWidth = computeColumnWidths().get(i);

        if (cellLength > columnWidth) {
          if (isWrapping()) {
            // Width 4 with "abcdefghij" prints "abcd", then "efgh", then "ij" on following lines.
            // Each leftover forces another pass.
            String value = cellValue.substring(0, columnWidth);
            // Cut off the extra characters. Track that we still need to account for them in a
            // following row.
            cellValues[i] = cellValue.substring(columnWidth, cellValue.length());
            cellValue = value;
            finishedWithRow = false;
          } else {
            // The header keeps the start of the text and rows keep the end. Width 4 with "abcdefg"
            // gives "abcd" for the header and "defg" for a row.
            int start = rightAlignEnd ? 0 : cellLength - columnWidth;
            int end = rightAlignEnd ? columnWidth : cellLength;
            cellValue = cellValue.substring(start, end);

            // Applies only when more than 3 chars remain. The row "defg" becomes "...g".
            if (isEllipsized() && cellValue.length() > "...".length()) {
              // Replace three characters on the cut side with '...'.
              String truncated = rightAlignEnd
                  ? cellValue.substring(0, cellValue.length() - "...".length())
                  : cellValue.substring("...".length(), cellValue.length());
              cellValue = rightAlignEnd
                  ? truncated + "..."
                  : "..." + truncated;
            }
          }
        } else {
          // set this cell as complete
          cellValues[i] = null;
        }

        Tables tableColumn = getColumns().get(i);
        // Once set, rightAlignEnd stays true for later columns and wrap passes of this row,
        // affecting both truncation and padding.
        rightAlignEnd |= tableColumn.isRightAligned();

        // The leading separator comes from the first column and is printed even if that column is
        // hidden.
        if (i == 0) {
          printSeparator(writer, tableColumn);
        }

        // A hidden column prints neither its cell nor its trailing separator.
        if (emptyColumns.contains(tableColumn)) {
          continue;
        }

        // Only on the first pass, with no right-aligned column seen, is text right-justified.
        // Other lines are left-justified.
        boolean rightAlignRow = (!rightAlignEnd && wrapPass == 0);

        if (columnWidth > cellValue.length()) {
          // Pad the cell to the column width; the "-" flag left-justifies it.
          String val = (rightAlignRow ? "%1$" : "%1$-");
          // Width 8 builds "%1$8s" or "%1$-8s". Locale.US keeps the padding independent of the
          // device locale.
          cellValue = String.format(Locale.US, new StringBuilder(val.length() + 12).append(val).append(columnWidth).append("s").toString(), cellValue);
        }
        writer.print(cellValue);

        printSeparator(writer, tableColumn);
      }

      // Every wrap pass except the last ends here; the last ends with the println below.
      if (!finishedWithRow) {
        writer.println();
      }
    }
    writer.println();
  }

  private static void printSeparator(PrintWriter writer, Tables tableColumn) {
    if (tableColumn.getSeparator() != '\0') {
      writer.print(tableColumn.getSeparator());
    }
  }

  /** Analogous to {@code min(max(x, min), max)}. */
  private static int clamp(int input, int min, int max) {
    return Math.min(max, Math.max(input, min));
  }
}
