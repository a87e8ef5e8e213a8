/*
 * Immutable description of one downloadable data package, built from a DownloadablePackageBuilder
 * or rebuilt from a Parcel. Equality and hashing cover the id, version, locale, type, consumers,
 * dependencies and the two permission flags. They leave out the display name, the update checker
 * and the extra values. The Parcel constructor must read fields in exactly the order writeToParcel
 * writes them; DownloadablePackageCreator calls that constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class DownloadablePackage
        implements Parcelable
{
    public static final Parcelable.Creator<DownloadablePackage> CREATOR = new DownloadablePackageCreator();
    public final boolean alwaysAllowDownloadWithBattery;
    public final boolean alwaysAllowMeteredNetwork;
    public final int displayNameRes;
    public final ResourceValues extraValues;
    public final String packageAppId;
    public final String type;
    public final VersionNumber version;
    public final LanguageTag locale;
    public final String[] consumers;
    public final String[] depends;
    public final String updateChecker;

    DownloadablePackage(DownloadablePackageBuilder builder)
    {
        // A null package id throws NullPointerException, and a null or empty consumer array throws
        // RuntimeException. The arrays are stored by reference.
        if (builder.packageId != null) {
            if ((builder.consumers != null) && (builder.consumers.length != 0)) {
                this.packageAppId = builder.packageId;
                this.version = builder.version;
                this.displayNameRes = builder.displayNameRes;
                this.locale = builder.languageBuilder.build();
                this.type = builder.type;
                this.consumers = builder.consumers;
                this.depends = builder.depends;
                this.updateChecker = builder.updateChecker;
                this.extraValues = builder.extraValues;
                this.alwaysAllowMeteredNetwork = builder.alwaysAllowMeteredNetwork;
                this.alwaysAllowDownloadWithBattery = builder.alwaysAllowDownloadWithBattery;
            }
            else {
                throw new RuntimeException("EngineIds can not be empty!");
            }
        }
        else throw new NullPointerException("PackageAppId can not be null!");
    }

    public final int getMajorVersion()
    {
        VersionNumber version = this.version;
        // Reads slot 0 directly. A version parsed from "3.1" gives 3, and one whose leading part
        // was not numeric gives 0.
        return version.componentCount >= 0 ? version.components[0] : 0;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;

        if (this != obj) {
            if ((obj != null) && (getClass() == obj.getClass())) {
                DownloadablePackage other = (DownloadablePackage)obj;

                // Versions compare through VersionNumber.equals, so "1.2" and "1.2.0" match.
                if (objectsEqual(this.version, other.version))
                    if (objectsEqual(this.packageAppId, other.packageAppId))
                        if (objectsEqual(this.locale, other.locale))
                            if (objectsEqual(this.type, other.type))
                                if (Arrays.equals(this.consumers, other.consumers))
                                    if (Arrays.equals(this.depends, other.depends))
                                        if ((this.alwaysAllowMeteredNetwork == other.alwaysAllowMeteredNetwork) &&
                                                (this.alwaysAllowDownloadWithBattery == other.alwaysAllowDownloadWithBattery))
                                            result = true;
            }
        }
        else {
            result = true;
        }

        return result;
    }

    private static boolean objectsEqual(Object a, Object b) {
        return (a == b) || ((a != null) && (a.equals(b)));
    }

    @Override
    public final int hashCode() {
        // Combines the same fields that equals compares, multiplying by 31 at each step, so equal
        // packages get equal hashes.
        int result = (this.packageAppId != null ? this.packageAppId.hashCode() : 0);
        result = 31 * result + (this.version != null ? this.version.hashCode() : 0);
        result = 31 * result + this.locale.hashCode();
        result = 31 * result + (this.type != null ? this.type.hashCode() : 0);
        result = 31 * result + (this.consumers != null ? Arrays.hashCode(this.consumers) : 0);
        result = 31 * result + (this.depends != null ? Arrays.hashCode(this.depends) : 0);
        result = 31 * result + (this.alwaysAllowMeteredNetwork ? 1 : 0);
        result = 31 * result + (this.alwaysAllowDownloadWithBattery ? 1 : 0);
        return result;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.packageAppId);
        // A null version is written as an empty VersionNumber, so after a round trip the package
        // has a zero-component version instead of null.
        VersionNumber version = (this.version != null) ? this.version : new VersionNumber();
        // The components array always has 4 slots, matching the 4-slot array that readIntArray
        // fills when reading.
        parcel.writeIntArray(version.components);
        parcel.writeInt(version.componentCount);
        parcel.writeInt(this.displayNameRes);
        // The locale is written as its string form and parsed back with LanguageTag.parse.
        parcel.writeString(this.locale.toString());
        parcel.writeString(this.type);
        parcel.writeStringArray(this.consumers);
        parcel.writeStringArray(this.depends);
        parcel.writeString(this.updateChecker);
        parcel.writeByte((byte)(this.alwaysAllowMeteredNetwork ? 1 : 0));
        parcel.writeByte((byte)(this.alwaysAllowDownloadWithBattery ? 1 : 0));
        ResourceValues.writeToParcel(this.extraValues, parcel, flags);
    }

    DownloadablePackage(Parcel parcel)
    {
        boolean trueFlag = true;
        this.packageAppId = parcel.readString();
        VersionNumber version = new VersionNumber();
        // readIntArray fills the existing 4-slot array, so the written array must have the same
        // length.
        parcel.readIntArray(version.components);
        version.componentCount = parcel.readInt();

        this.version = version;
        this.displayNameRes = parcel.readInt();
        this.locale = LanguageTag.parse(parcel.readString());
        this.type = parcel.readString();
        this.consumers = parcel.createStringArray();
        this.depends = parcel.createStringArray();
        this.updateChecker = parcel.readString();

        // Each flag takes one byte, where nonzero means true, read in the order it was written.
        boolean allowed = parcel.readByte() != 0;

        this.alwaysAllowMeteredNetwork = allowed;

        allowed = parcel.readByte() != 0 ? trueFlag : false;

        this.alwaysAllowDownloadWithBattery = allowed;
        this.extraValues = ResourceValues.readFromParcel(parcel);
    }
}
