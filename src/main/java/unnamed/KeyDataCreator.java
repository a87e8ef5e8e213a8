package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ParcelUtil;

/**
 * Rebuilds a KeyData from a parcel written by KeyData.writeToParcel: key code, intention, text.
 */
public final class KeyDataCreator implements Parcelable.Creator<KeyData> {

    @Override
    public KeyData createFromParcel(Parcel in) {
        int keyCode = in.readInt();
        KeyIntention intention = ParcelUtil.readEnum(in, KeyIntention.values());
        return new KeyData(keyCode, intention, in.readString());
    }

    @Override
    public KeyData[] newArray(int size) {
        return new KeyData[size];
    }
}
