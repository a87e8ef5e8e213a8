/*
 * Writes the download registry's dump while holding the manager's lock, so scheduling calls wait
 * until it finishes.
 */
package unnamed;

import java.io.PrintWriter;

final class StateDumper implements Dumper {
  @Override
  public final void dump(PrintWriter out, boolean verbose) {
    synchronized (ScheduledDownloadManager.lock) {
      ScheduledDownloadManager.taskManager.dumpable.dump(out, verbose);
    }
  }
}
