package unnamed;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import java.util.List;

/**
 * Identifies a Resource Pack.
 */
public abstract class PackId implements Comparable {
    // Splits "namespace:name" input on ':'.
    public static final Splitter PARSER;

    static {
        // This parser splits on ':' and runs each part through the whitespace trimmer.
        CharMatcher separator = CharMatcher.is(':');
        Preconditions.checkNotNull(separator);
        Splitter splitter = Splitter.on(separator);
        CharMatcher trimmer = CharMatcher.whitespace();
        Preconditions.checkNotNull(trimmer);
        PARSER = splitter.trimResults(trimmer).omitEmptyStrings();
    }

    /**
     * Creates a pack id.
     *
     * @param namespace Namespace pack id belongs to.
     * @param name      Name of resource pack.
     */
    public static PackId of(String namespace, String name) {
        return new CachedQualifiedName(namespace, name);
    }

    public static PackId parse(String uri) {
        // The input must split into exactly two parts. "a:b:c" and "ab" both throw
        // PackIdException.
        List<String> parts = PARSER.splitToList(uri);
        if (parts.size() != 2) {
            throw new PackIdException("Invalid input: " + uri);
        } else {
            return of(parts.get(0), parts.get(1));
        }
    }

    public String encode() {
        // Only the name is redacted; the namespace stays readable before the ':'.
        if (!NameRedaction.shouldRedact(getNamespace())) {
            return toString();
        }
        String namespace = getNamespace();
        getName();
        return namespace + ':' + NameRedaction.redactedName();
    }

    /**
     * Namespace in the Pack ID.
     */
    public abstract String getNamespace();

    /**
     * Given name of the pack ID.
     */
    public abstract String getName();

    @Override
    public String toString() {
        return getNamespace() + ':' + getName();
    }

    public final int compareWith(PackId other) {
        // Namespace decides first; the name only breaks ties.
        int comp = getNamespace().compareTo(other.getNamespace());
        return comp == 0 ? getName().compareTo(other.getName()) : comp;
    }

    @Override
    public int compareTo(Object o) {
        // The raw Comparable takes any Object. An argument that is not a PackId throws
        // ClassCastException.
        return compareWith((PackId) o);
    }
}
