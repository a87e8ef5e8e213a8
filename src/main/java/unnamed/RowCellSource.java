/*
 * Reads cells by column index from one row list, giving null for a null value and toString
 * otherwise.
 */
package unnamed;

import java.util.List;

/** A cell source for row values. */
final class RowCellSource implements CellSource {
  RowCellSource(List<Object> row) {
    this.row = row;
  }

  @Override
  public final String getCell(int columnIndex) {
    Object value = row.get(columnIndex);
    return value != null ? value.toString() : null;
  }

  public final List<Object> row;
}
