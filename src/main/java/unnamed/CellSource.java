package unnamed;

/**
 * A source of cell values. This is useful for deduplicating code between the header and rows.
 */
interface CellSource {
  /**
   * Returns the text for that column, or null for a blank cell.
   */
  String getCell(int columnIndex);
}
