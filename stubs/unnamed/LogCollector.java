// Stand-in for the user feedback library's log collector: reads the host's log (here Robolectric's, as logcat would read the system's) through a logcat filter.
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

public final class LogCollector {
  private static final String PRIORITIES = "VDIWEFS";

  public final List<String> lines = new ArrayList<>();

  /**
   * Adds the log's lines ("D/tag: message") that the filter lets through: "TAG:P" gives a tag's
   * lowest priority (V, D, I, W, E, F; S silences it), "*:P" that of the other tags (V if none).
   */
  public synchronized void collect(String filter) {
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      if (item.type >= lowest(filter, item.tag)) {
        lines.add(PRIORITIES.charAt(item.type - 2) + "/" + item.tag + ": " + item.msg);
      }
    }
  }

  /** The lowest priority (Log.VERBOSE ...) that the filter lets through for the tag. */
  private static int lowest(String filter, String tag) {
    int others = 2;
    for (String rule : filter.trim().split("\\s+")) {
      int colon = rule.lastIndexOf(':');
      int priority = 2 + PRIORITIES.indexOf(rule.charAt(colon + 1));
      if (rule.substring(0, colon).equals(tag)) {
        return priority;
      }
      if (rule.startsWith("*:")) {
        others = priority;
      }
    }
    return others;
  }
}
