package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One motion event handler of a keyboard view: its class, and the boolean preference that turns
 * it on (none: always on), read inverted when invert is set.
 */
public final class KeyRow implements Parcelable {
    public static final Parcelable.Creator<KeyRow> CREATOR = new KeyRowCreator();

    public final String className;
    public final String preferenceKey;
    public final boolean invert;

    public KeyRow(String className, String preferenceKey, boolean invert) {
        this.className = className;
        this.preferenceKey = preferenceKey;
        this.invert = invert;
    }

    KeyRow(Parcel in) {
        this.className = in.readString();
        this.preferenceKey = in.readString();
        this.invert = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(preferenceKey);
        dest.writeInt(invert ? 1 : 0);
    }
}
