/*
 * Rebuilds KeyRow objects from a Parcel through KeyRow's Parcel constructor and allocates typed
 * KeyRow arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class KeyRowCreator implements Parcelable.Creator<KeyRow> {

    @Override
    public KeyRow createFromParcel(Parcel in) {
        return new KeyRow( in );
    }

    @Override
    public KeyRow[] newArray(int size) {
        return new KeyRow[size];
    }
}
