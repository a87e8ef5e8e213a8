package unnamed;

import android.os.Parcel;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.util.Map;

/**
 * Writes a key definition table to a parcel, each definition as its index in the array of
 * distinct definitions written before it (-1 for none).
 */
final class KeyDefTableWriter {
    private final Map<SoftKeyDef, Integer> indexMap;

    KeyDefTableWriter(Map<SoftKeyDef, Integer> indexMap) {
        this.indexMap = indexMap;
    }

    private int indexOf(SoftKeyDef def) {
        Integer index = def == null ? null : indexMap.get(def);
        return index == null ? -1 : index;
    }

    void write(Parcel dest, KeyDefTable table, int flags) {
        SparseArray<StateMappedValue<SoftKeyDef>> singles = table.softKeyDefs;
        dest.writeInt(singles.size());
        for (int i = 0; i < singles.size(); i++) {
            StateMappedValue<SoftKeyDef> value = singles.valueAt(i);
            dest.writeInt(singles.keyAt(i));
            dest.writeLongArray(value.states);
            for (SoftKeyDef def : value.defs) {
                dest.writeInt(indexOf(def));
            }
        }
        SparseArray<StateMappedValue<SoftKeyDef[]>> multis = table.softKeyDefArrays;
        dest.writeInt(multis.size());
        for (int i = 0; i < multis.size(); i++) {
            StateMappedValue<SoftKeyDef[]> value = multis.valueAt(i);
            dest.writeInt(multis.keyAt(i));
            dest.writeLongArray(value.states);
            for (SoftKeyDef[] defs : value.defs) {
                if (defs == null) {
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(defs.length);
                    for (SoftKeyDef def : defs) {
                        dest.writeInt(indexOf(def));
                    }
                }
            }
        }
    }
}
