package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;

import java.util.List;

/** Manages the input method entries; this one is made from a given list of entries. */
public final class EntryManager {
    public final Context context;
    public final ConfigSource rootProvider;
    public final List<IInputMethodEntry> entries;

    private EntryManager(Context context, ConfigSource rootProvider, List<IInputMethodEntry> entries) {
        this.context = context;
        this.rootProvider = rootProvider;
        this.entries = entries;
    }

    static EntryManager fromEntries(
            Context context, ConfigSource rootProvider, List<IInputMethodEntry> entries) {
        return new EntryManager(context, rootProvider, entries);
    }
}
