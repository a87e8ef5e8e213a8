package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Layout2 from a parcel written by Layout2.writeToParcel.
 */
final class LayoutCreator implements Parcelable.Creator<Layout2> {

    @Override
    public Layout2 createFromParcel(Parcel in) {
        return new Layout2( in );
    }

    @Override
    public Layout2[] newArray(int size) {
        return new Layout2[size];
    }
}
