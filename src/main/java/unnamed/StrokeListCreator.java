package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.research.handwriting.base.StrokeList;

/**
 * Reads a {@link StrokeList} back from a parcel.
 */
public final class StrokeListCreator implements Parcelable.Creator<StrokeList> {
    @Override
    public StrokeList createFromParcel(Parcel parcel) {
        return new StrokeList(parcel);
    }

    @Override
    public StrokeList[] newArray(int size) {
        return new StrokeList[size];
    }
}
