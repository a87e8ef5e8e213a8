package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.research.handwriting.base.ScoredCandidate;

/**
 * Reads a {@link ScoredCandidate} back from a parcel.
 */
public final class ScoredCandidateCreator implements Parcelable.Creator<ScoredCandidate> {
    @Override
    public ScoredCandidate createFromParcel(Parcel parcel) {
        return new ScoredCandidate(parcel);
    }

    @Override
    public ScoredCandidate[] newArray(int size) {
        return new ScoredCandidate[size];
    }
}
