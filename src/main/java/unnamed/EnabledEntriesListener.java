/*
 * Reacts to changes in enabled input-method entries. Under the manager's lock it recomputes
 * language support, clears the synced flag and calls syncIfNeeded, so each change can start one
 * fresh sync.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;

import java.util.List;

final class EnabledEntriesListener extends InputMethodEntriesEvent.EntriesListener {
  public final DictSuperpacksManager manager;

  EnabledEntriesListener(DictSuperpacksManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onEntries(List<IInputMethodEntry> entries) {
    Logger.debug("DictSuperpacksManager", "onEnabledInputMethodEntriesChanged", new Object[0]);
    synchronized (manager) {
      manager.languageSupported = DictSuperpacksManager.hasSupportedLanguage(entries);
      manager.synced = false;
      manager.syncIfNeeded();
    }
  }
}
