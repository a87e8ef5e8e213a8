/*
 * Closeable pack with retain; its close declares no IOException.
 */
package unnamed;

import java.io.Closeable;

public interface Pack extends Closeable {

  @Override
  void close();

  Pack retain();
}
