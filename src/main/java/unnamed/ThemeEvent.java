package unnamed;

/**
 * Logging events for themes.
 */
public enum ThemeEvent implements LoggableEvent {
  /**
   * User selects to preview a theme.
   */
  CATEGORY_PREVIEW_THEME,
  /**
   * User selects to apply a theme.
   */
  CATEGORY_SELECT_THEME,
  /**
   * User selects a category page to show all the themes under this category.
   */
  CATEGORY_SHOW_ALL,
  CATEGORY_SHOW_MORE,
  CATEGORY_SWIPE,
  /** A user theme is created. */
  CREATED,
  /** A user theme is deleted. */
  DELETED,
  /** A user theme is edited. */
  EDITED,
  /** The builder activity was created. */
  BUILDER_ACTIVITY_CREATED,
  /** The theme selector activity was created. */
  SELECTOR_ACTIVITY_CREATED,
  /** The edit activity was created. */
  EDITOR_ACTIVITY_CREATED,
  /** Package files downloaded. */
  PACKAGE_DOWNLOADED,
  /** Theme previewed. */
  PREVIEWED,
  /** Restore package files downloaded. */
  RESTORE_PACKAGE_DOWNLOADED,
  /** Selected theme. */
  SELECTED,
  /** Key border option is changed. */
  KEY_BORDER_OPTION_CHANGED,
}
