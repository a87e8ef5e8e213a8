package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/**
 * Reads what {@link KeyDefTableWriter} wrote, looking the definitions up in the array of
 * distinct definitions read before.
 */
final class KeyDefTableCreator implements Parcelable.Creator<KeyDefTable> {
    private final SoftKeyDef[] keyDefs;

    KeyDefTableCreator(SoftKeyDef[] keyDefs) {
        this.keyDefs = keyDefs;
    }

    private SoftKeyDef at(int index) {
        return index < 0 ? null : keyDefs[index];
    }

    @Override
    public KeyDefTable createFromParcel(Parcel in) {
        SparseArray<StateMappedValue<SoftKeyDef>> singles = new SparseArray<>();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            int id = in.readInt();
            long[] states = in.createLongArray();
            SoftKeyDef[] defs = new SoftKeyDef[states.length];
            for (int j = 0; j < defs.length; j++) {
                defs[j] = at(in.readInt());
            }
            singles.put(id, new StateMappedValue<>(states, defs));
        }
        SparseArray<StateMappedValue<SoftKeyDef[]>> multis = new SparseArray<>();
        count = in.readInt();
        for (int i = 0; i < count; i++) {
            int id = in.readInt();
            long[] states = in.createLongArray();
            SoftKeyDef[][] defs = new SoftKeyDef[states.length][];
            for (int j = 0; j < defs.length; j++) {
                int length = in.readInt();
                if (length >= 0) {
                    defs[j] = new SoftKeyDef[length];
                    for (int k = 0; k < length; k++) {
                        defs[j][k] = at(in.readInt());
                    }
                }
            }
            multis.put(id, new StateMappedValue<>(states, defs));
        }
        return new KeyDefTable(singles, multis);
    }

    @Override
    public KeyDefTable[] newArray(int size) {
        return new KeyDefTable[size];
    }
}
