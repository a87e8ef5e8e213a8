package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.core.UnicodeRenderableManager$StringBooleanMap;

/**
 * Rebuilds a StringBooleanMap from a parcel written by its writeToParcel.
 */
public final class StringBooleanMapCreator
        implements Parcelable.Creator<UnicodeRenderableManager$StringBooleanMap> {

    @Override
    public UnicodeRenderableManager$StringBooleanMap createFromParcel(Parcel in) {
        return new UnicodeRenderableManager$StringBooleanMap(in);
    }

    @Override
    public UnicodeRenderableManager$StringBooleanMap[] newArray(int size) {
        return new UnicodeRenderableManager$StringBooleanMap[size];
    }
}
