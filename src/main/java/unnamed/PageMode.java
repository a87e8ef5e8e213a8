package unnamed;

/**
 * Modes of the theme builder pages. Each mode has different
 * behavior on some pages.
 */
public enum PageMode {
  /**
   * A new theme: no save label and no delete button.
   */
  BUILD,
  EDIT,
  /**
   * Shows the save label but keeps the delete button hidden.
   */
  EDIT_NO_DELETE
}
