/*
 * Accepts a file unless its name starts with the stored prefix or is exactly "MultiDex.lock".
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;

public final class PrefixExcludingFilter implements FileFilter {
  public final String prefix;

  public PrefixExcludingFilter(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public final boolean accept(File file) {
    String name = file.getName();
    return !name.startsWith(prefix) && !name.equals("MultiDex.lock");
  }
}
