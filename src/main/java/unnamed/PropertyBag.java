/*
 * Wraps an immutable String-to-Object map as a BatchOptions, with a PropertyBag{map=...} string
 * form.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

/**
 * Equal to any BatchOptions with an equal map, and the hash is taken from the map alone to match.
 */
final class PropertyBag extends BatchOptions {
    public final ImmutableMap<String, Object> map;

    PropertyBag(ImmutableMap<String, Object> map) {
        this.map = map;
    }

    @Override
    public final ImmutableMap<String, Object> getMap() {
        return this.map;
    }

    @Override
    public final String toString() {
        // String.valueOf turns a null map into the text null, so toString does not throw there.
        String mapText = String.valueOf(this.map);
        // 17 covers the 16 characters of PropertyBag{map= plus the closing brace.
        StringBuilder sb = new StringBuilder(String.valueOf(mapText).length() + 17);
        sb.append("PropertyBag{map=");
        sb.append(mapText);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BatchOptions)) {
            return false;
        }
        BatchOptions other = (BatchOptions) obj;
        // The map's own equals decides, so entry order does not matter for equality.
        if (!this.map.equals(other.getMap())) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return 1000003 ^ this.map.hashCode();
    }
}
