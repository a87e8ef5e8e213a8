/*
 * Immutable pairing of a PackId with an int version, equal to any PackageVersion whose name and
 * version match.
 */
package unnamed;

class QualifiedNameVersion extends PackageVersion {
    public final PackId qualifiedName;
    public final int version;

    QualifiedNameVersion(PackId qualifiedName, int version) {
        // A null PackId is refused here, so equals and hashCode can call it without a guard.
        if (qualifiedName != null) {
            this.qualifiedName = qualifiedName;
            this.version = version;
            return;
        }
        throw new NullPointerException("Null qualifiedName");
    }

    @Override
    public final PackId getName() {
        return this.qualifiedName;
    }

    @Override
    public final int getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PackageVersion) {
            PackageVersion qualifiedNameVersion = (PackageVersion) o;
            // Name comparison uses the PackId's own equals, so a cached name and a plain name with
            // the same parts still match.
            if (this.qualifiedName.equals(qualifiedNameVersion.getName()) && this.version == qualifiedNameVersion.getVersion()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ((this.qualifiedName.hashCode() ^ 1000003) * 1000003) ^ this.version;
    }
}
