// Stand-in for the user feedback library's log collector: no system log can be read here, so it holds none.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LogCollector {
  public final List<String> lines = new ArrayList<>();
}
