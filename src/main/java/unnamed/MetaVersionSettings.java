/*
 * Immutable pairing of an optional meta version with a replaceAll flag. Only the private
 * constructor leaves the version null, and only DISABLED uses it; toString prints that instance as
 * Disabled. equals compares both fields by value.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public final class MetaVersionSettings {
    public final Integer metaVersion;
    public final boolean replaceAll;

    public final static MetaVersionSettings DISABLED = new MetaVersionSettings();

    private MetaVersionSettings(){
        this.metaVersion = null;
        this.replaceAll = false;
    }

    public MetaVersionSettings(int metaVersion, boolean replaceAll) {
        this.metaVersion = metaVersion;
        this.replaceAll = replaceAll;
    }

    public final boolean hasMetaVersion() {
        return this.metaVersion != null;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if ((obj != null) && (getClass() == obj.getClass())) {
            MetaVersionSettings other = (MetaVersionSettings) obj;
            if ((Objects.equal(this.metaVersion, other.metaVersion)) && (this.replaceAll == other.replaceAll)) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // A null version hashes to Integer.MAX_VALUE. Otherwise replaceAll flips the sign bit:
        // version 5 gives -2147483643 with replaceAll true and 5 with false.
        return this.metaVersion == null ? Integer.MAX_VALUE : this.metaVersion.intValue() ^ (this.replaceAll ? Integer.MIN_VALUE : 0);
    }

    @Override
    public final String toString() {
        return equals(DISABLED) ? "Disabled" : MoreObjects.toStringHelper(this).add("metaVersion", this.metaVersion).add("replaceAll", this.replaceAll).toString();
    }
}
