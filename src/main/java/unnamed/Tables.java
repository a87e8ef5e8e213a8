/*
 * Describes one table column: its name, fixed width, width limits, separator and alignment, with a
 * builder preset to defaults.
 */
package unnamed;

/**
 * Table Column, specified by a column name and its min, max widths.
 */
public abstract class Tables {

  public static TableBuilder builder() {
    TableBuilder builder = new TableBuilder((byte) 0);
    // The defaults are width 0, fit-to-content on, no separator, min width 0, max width unbounded
    // and left alignment.
    builder.width = 0;
    TableBuilder separated = builder.setSeparator('\0');
    separated.fitToContent = true;
    return separated
        .setMinWidth(0)
        .setRightAligned(false)
        .setMaxWidth(Integer.MAX_VALUE);
  }

  abstract String getName();
  abstract int getWidth();

  abstract int getMinWidth();
  abstract int getMaxWidth();

  abstract char getSeparator();
  abstract boolean isFitToContent();
  abstract boolean isRightAligned();
}
