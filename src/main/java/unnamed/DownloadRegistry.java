/*
 * Tracks active downloads by payload name and pending scheduler tokens by request, and runs a
 * token's idle callback once no download shares its request key.
 */
package unnamed;

import com.google.common.flogger.FluentLogger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DownloadRegistry {
  public static final FluentLogger logger = SuperpacksLogger.log;
  public final Dumper dumpable = new DownloadsDumper(this);
  public final ListenerRegistry<PackEventListener> listeners;
  public final Map<String, ActiveDownload> downloads = new HashMap<>();
  public final Map<SchedulerParams, DownloadTask> pendingTokens = new HashMap<>();

  final boolean hasDownload(String payloadName) {
    return this.downloads.containsKey(payloadName);
  }

  /**
   * Runs the token's onIdle callback and then forgets the token, but only when no active download
   * is keyed to its request; otherwise nothing changes.
   */
  final void finishIfIdle(DownloadTask pendingToken) {
    SchedulerParams key = pendingToken.key;
    if (this.getDownloadsFor(key).isEmpty()) {
      pendingToken.onIdle.run();
      pendingTokens.remove(key);
    }
  }

  /**
   * Scans every active download and returns a new list, which is empty when none match.
   */
  final List<ActiveDownload> getDownloadsFor(SchedulerParams request) {
    List<ActiveDownload> list = new ArrayList<>();
    for (ActiveDownload download : this.downloads.values()) {
      if (download.key.equals(request)) {
        list.add(download);
      }
    }
    return list;
  }

  public final String describe() {
    return Guards.format(downloads.values());
  }

  DownloadRegistry(ListenerRegistry<PackEventListener> listenerRegistry) {
    this.listeners = listenerRegistry;
  }
}
