package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.superpacks.SuperpacksManagerBase;

public final class SuperpackVersionFetcher implements dbb {
  public final SuperpacksManagerBase manager;

  public SuperpackVersionFetcher(SuperpacksManagerBase manager) {
    this.manager = manager;
  }

  /**
   * Ignores its input and returns the pending sync-version lookup for this superpack name.
   */
  @Override
  public final dbu a(Object input) {
    SuperpacksManagerBase manager = this.manager;
    SuperpacksManager jobSchedulerManager = manager.superpacksManager;
    return jobSchedulerManager.getSyncVersion(manager.superpackName);
  }
}
