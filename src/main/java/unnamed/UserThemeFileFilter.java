package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter to select filenames belonging to user themes.
 */
final class UserThemeFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String filename) {
    // Only the filename prefix is checked; it is case-sensitive and the directory is ignored.
    return filename.startsWith("user_theme_");
  }
}
