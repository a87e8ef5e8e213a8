package unnamed;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.ArrayList;
import java.util.List;

/**
 * The soft key definitions of a keyboard view by key id, each mapped by keyboard state: single
 * keys, and key lists shown by list holders.
 */
public final class KeyDefTable {
    public final SparseArray<StateMappedValue<SoftKeyDef>> softKeyDefs;
    public final SparseArray<StateMappedValue<SoftKeyDef[]>> softKeyDefArrays;

    KeyDefTable(SparseArray<StateMappedValue<SoftKeyDef>> softKeyDefs,
            SparseArray<StateMappedValue<SoftKeyDef[]>> softKeyDefArrays) {
        this.softKeyDefs = softKeyDefs;
        this.softKeyDefArrays = softKeyDefArrays;
    }

    /** Collects (state, definition) pairs per key id. */
    public static final class Builder {
        private final SparseArray<List<Object[]>> single = new SparseArray<>();
        private final SparseArray<List<Object[]>> multi = new SparseArray<>();

        private static void add(SparseArray<List<Object[]>> map, int id, long state, Object def) {
            List<Object[]> entries = map.get(id);
            if (entries == null) {
                entries = new ArrayList<>();
                map.put(id, entries);
            }
            for (Object[] entry : entries) {
                if ((Long) entry[0] == state) {
                    // A later definition for the same state replaces the earlier one.
                    entry[1] = def;
                    return;
                }
            }
            entries.add(new Object[] {state, def});
        }

        public Builder put(int id, long state, SoftKeyDef def) {
            add(single, id, state, def);
            return this;
        }

        public Builder put(int id, long state, SoftKeyDef[] defs) {
            add(multi, id, state, defs);
            return this;
        }

        public Builder reset() {
            single.clear();
            multi.clear();
            return this;
        }

        public KeyDefTable build() {
            SparseArray<StateMappedValue<SoftKeyDef>> singles = new SparseArray<>();
            for (int i = 0; i < single.size(); i++) {
                List<Object[]> entries = single.valueAt(i);
                long[] states = new long[entries.size()];
                SoftKeyDef[] defs = new SoftKeyDef[entries.size()];
                for (int j = 0; j < states.length; j++) {
                    states[j] = (Long) entries.get(j)[0];
                    defs[j] = (SoftKeyDef) entries.get(j)[1];
                }
                singles.put(single.keyAt(i), new StateMappedValue<>(states, defs));
            }
            SparseArray<StateMappedValue<SoftKeyDef[]>> multis = new SparseArray<>();
            for (int i = 0; i < multi.size(); i++) {
                List<Object[]> entries = multi.valueAt(i);
                long[] states = new long[entries.size()];
                SoftKeyDef[][] defs = new SoftKeyDef[entries.size()][];
                for (int j = 0; j < states.length; j++) {
                    states[j] = (Long) entries.get(j)[0];
                    defs[j] = (SoftKeyDef[]) entries.get(j)[1];
                }
                multis.put(multi.keyAt(i), new StateMappedValue<>(states, defs));
            }
            return new KeyDefTable(singles, multis);
        }
    }
}
