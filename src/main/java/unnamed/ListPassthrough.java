/*
 * Guava function that returns its input list unchanged after casting it to List, so a non-List
 * argument fails with ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;

import java.util.List;

final class ListPassthrough implements Function {
    public final EntryManager manager;

    @Override
    public final Object apply(Object object) {
        EntryManager entryManager = manager;
        List list = (List) object;
        List entries = entryManager.entries;
        return list;
    }

    ListPassthrough(EntryManager entryManager) {
        manager = entryManager;
    }
}
