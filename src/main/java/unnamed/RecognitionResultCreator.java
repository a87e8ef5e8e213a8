package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.research.handwriting.base.RecognitionResult;

/**
 * Reads a {@link RecognitionResult} back from a parcel.
 */
public final class RecognitionResultCreator implements Parcelable.Creator<RecognitionResult> {
    @Override
    public RecognitionResult createFromParcel(Parcel parcel) {
        return new RecognitionResult(parcel);
    }

    @Override
    public RecognitionResult[] newArray(int size) {
        return new RecognitionResult[size];
    }
}
