/*
 * Rebuilds multilingual preference saved states from a parcel for Android's Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.framework.preference.widget.MultilingualSettingPreference;

public final class SavedStateCreator implements Parcelable.Creator {
    public SavedStateCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        // Only the array is created; its elements start out null.
        return new MultilingualSettingPreference.MultilingualSavedState[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new MultilingualSettingPreference.MultilingualSavedState(in);
    }
}
