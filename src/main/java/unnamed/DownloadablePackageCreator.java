/*
 * Lets Android recreate DownloadablePackage objects, and arrays of them, from a Parcel through the
 * Parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadablePackageCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(int size)
    {
        return new DownloadablePackage[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new DownloadablePackage(parcel);
    }
}
