/*
 * Immutable name and version value that refuses a null name and compares equal to any Version with
 * the same name() and number().
 */
package unnamed;

class PackName extends Version {
    public final String name;
    public final int version;

    PackName(String name, int version) {
        // The null check keeps equals and hashCode free of null handling for name.
        if (name != null) {
            this.name = name;
            this.version = version;
            return;
        }
        throw new NullPointerException("Null name");
    }

    @Override
    public final String name() {
        return this.name;
    }

    @Override
    public final int number() {
        return this.version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Version)) {
            return false;
        }
        Version other = (Version) obj;
        if (this.name.equals(other.name()) && this.version == other.number()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the name hash by XOR and multiplication with 1000003, then XORs in the version.
        return ((this.name.hashCode() ^ 1000003) * 1000003) ^ this.version;
    }
}
