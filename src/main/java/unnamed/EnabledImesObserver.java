/*
 * Reacts on the main thread to changes in the system's enabled input methods setting. It first
 * invalidates InputMethodHelper's cache, then asks the manager for the enabled entries and posts
 * them in an InputMethodEntriesEvent.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;

import java.util.List;

final class EnabledImesObserver extends ContentObserver {

	public final SubtypeEntryManager entryManager;

	public EnabledImesObserver(SubtypeEntryManager entryManager) {
		super(new Handler(Looper.getMainLooper()));
		this.entryManager = entryManager;
	}

	@Override
	public final void onChange(boolean selfChange) {
		final SubtypeEntryManager entryManager = this.entryManager;
		InputMethodHelper.invalidateCache();
		List<IInputMethodEntry> entries = entryManager.getEnabledInputMethodEntries();
		InputMethodEntriesEvent.post(entries);        
	}
}
