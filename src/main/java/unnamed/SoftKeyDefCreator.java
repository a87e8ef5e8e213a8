package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

/**
 * Rebuilds a SoftKeyDef from a parcel written by SoftKeyDef.writeToParcel.
 */
public final class SoftKeyDefCreator implements Parcelable.Creator<SoftKeyDef> {

    @Override
    public SoftKeyDef createFromParcel(Parcel in) {
        return new SoftKeyDef(in);
    }

    @Override
    public SoftKeyDef[] newArray(int size) {
        return new SoftKeyDef[size];
    }
}
