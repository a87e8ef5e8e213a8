/*
 * Gives each column's name as the header cell text, looked up by index in the table's column list.
 */
package unnamed;

/** A cell source for column headers. */
final class HeaderCellSource implements CellSource {
  HeaderCellSource(TablePrinter table) {
    this.table = table;
  }

  @Override
  public final String getCell(int columnIndex) {
    return table.getColumns().get(columnIndex).getName();
  }

  public final TablePrinter table;
}
