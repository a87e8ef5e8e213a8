package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the listeners of personal dictionary syncs.
 */
public final class SyncScheduler {

  private static SyncScheduler instance;

  public final List<PersonalSyncListener> listeners = new ArrayList<>();
  public boolean scheduled;

  public static synchronized SyncScheduler getInstance(Context context) {
    if (instance == null) {
      instance = new SyncScheduler();
    }
    return instance;
  }

  public synchronized void addListener(PersonalSyncListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /** Makes a sync due. */
  public synchronized void schedule() {
    scheduled = true;
  }

  /** Drops the sync that was due. */
  public synchronized void cancel() {
    scheduled = false;
  }
}
