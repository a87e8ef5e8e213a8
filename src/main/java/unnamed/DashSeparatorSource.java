/*
 * Builds the separator row under the header: each cell is a run of dashes as long as its column.
 */
package unnamed;

import java.util.Arrays;

/** A cell source for the header separator row. */
final class DashSeparatorSource implements CellSource {
 DashSeparatorSource(TablePrinter table) {
    this.table = table;
  }

  @Override
  public final String getCell(int columnIndex) {
    // The widths are recomputed on every call to this method.
    char[] data = new char[table.computeColumnWidths().get(columnIndex)];
    Arrays.fill(data, '-');
    return new String(data);
  }

  public final TablePrinter table;
}
