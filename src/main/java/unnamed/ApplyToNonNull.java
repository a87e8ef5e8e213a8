/*
 * Guava function that turns a SoftKeyProperties value into an entry through the EntryManager,
 * using the language tag and config source fixed at construction.
 */
package unnamed;

import com.google.common.base.Function;

final class ApplyToNonNull implements Function {
    public final EntryManager manager;
    public final LanguageTag defs;
    public final ConfigSource config;

    @Override
    public final Object apply(Object object) {
        EntryManager entryManager = manager;
        LanguageTag def = defs;
        ConfigSource source = config;
        SoftKeyProperties def2 = (SoftKeyProperties) object;
        // A null input maps to null and never reaches createEntry.
        Object obj = def2 != null ? entryManager.createEntry(def2, def, source) : null;
        return obj;
    }

    ApplyToNonNull(EntryManager entryManager, LanguageTag def, ConfigSource source) {
        manager = entryManager;
        defs = def;
        config = source;
    }
}
