/*
 * Immutable namespace and name pair that rejects nulls and compares by value with any PackId.
 */
package unnamed;

class QualifiedName extends PackId {
    public final String namespace;
    public final String name;

    QualifiedName(String namespace, String name) {
        // namespace is checked first, so when both are null the message names namespace.
        if (namespace != null) {
            this.namespace = namespace;
            if (name != null) {
                this.name = name;
                return;
            }
            throw new NullPointerException("Null name");
        }
        throw new NullPointerException("Null namespace");
    }

    @Override
    public final String getNamespace() {
        return this.namespace;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any PackId with equal parts, so a cached subclass compares equal to
        // a plain one.
        if (o instanceof PackId) {
            PackId qualifiedName = (PackId) o;
            // Both parts must match under String equals, which is case-sensitive.
            if (this.namespace.equals(qualifiedName.getNamespace()) && this.name.equals(qualifiedName.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes namespace then name with the 1000003 multiply-and-XOR chain; both fields are
        // non-null, so no null guard is needed.
        return ((this.namespace.hashCode() ^ 1000003) * 1000003) ^ this.name.hashCode();
    }
}
