package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One third-party licence: its name and where its text lies in the licences raw resource.
 */
public final class License implements Parcelable, Comparable<License> {
    public static final Parcelable.Creator<License> CREATOR = new Parcelable.Creator<License>() {
        @Override
        public License createFromParcel(Parcel in) {
            return new License(in.readString(), in.readLong(), in.readInt());
        }

        @Override
        public License[] newArray(int size) {
            return new License[size];
        }
    };

    public final String name;
    public final long offset;
    public final int length;

    public License(String name, long offset, int length) {
        this.name = name;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeLong(offset);
        out.writeInt(length);
    }

    @Override
    public int compareTo(License other) {
        return name.compareToIgnoreCase(other.name);
    }

    /** The list shows each licence by its name. */
    @Override
    public String toString() {
        return name;
    }
}
