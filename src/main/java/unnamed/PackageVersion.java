package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A tuple of (PackId, version) representing the name and version of a package. The serialized form
 * of non-null versions of this type will be `packageId.toString() + ";" + versionNumber`
 *
 * <p>See: {@link #parse(String)}
 *
 * <p>See: {@link #format(PackageVersion)}
 */
public abstract class PackageVersion {
  /** Separates the PackId from the version number. */
  public static final Splitter splitter;

  static {
    CharMatcher separator = CharMatcher.is(';');
    Preconditions.checkNotNull(separator);
    Splitter base = Splitter.on(separator);
    CharMatcher trimmer = CharMatcher.whitespace();
    Preconditions.checkNotNull(trimmer);
    // Rebuilds the ';' splitter with the whitespace matcher as its trimmer, then asks it to omit empty
    // strings. parse() relies on this splitter.
    splitter = base.trimResults(trimmer).omitEmptyStrings();
  }

  /** Converts a collection of packageVersions to a set of PackIds. */
  public static Set<PackId> toNameSet(Collection<PackageVersion> versions) {
    // Empty input returns the shared immutable empty set. Otherwise a new HashSet is returned, and
    // duplicate names collapse into one entry.
    if (versions.isEmpty()) {
      return Collections.emptySet();
    }

    Set<PackId> names = new HashSet<>();
    for (PackageVersion version : versions) {
      names.add(version.getName());
    }
    return names;
  }

  /** Converts a string formatted: `packageId.toString() + ";" + versionNumber` */
  public static PackageVersion parse(String str) {
    List<String> parts = splitter.splitToList(str);
    // Input that does not yield exactly one id part and one version part is rejected.
    if (parts.size() != 2) {
      throw new PackIdException("Invalid input: " + str);
    }
    String qualifier = parts.get(1);
    int version;
    try {
      // parseInt accepts a leading sign, so "-1" parses. A value outside the int range throws and
      // is rethrown as PackIdException.
      version = Integer.parseInt(qualifier);
    } catch (NumberFormatException e) {
      throw new PackIdException("Failed to parse version number: " + qualifier, e);
    }
    return create(PackId.parse(parts.get(0)), version);
  }

  /** Returns the inverse of {@link #parse(String)} */
  public static String format(PackageVersion packageVersion) {
    String name = String.valueOf(packageVersion.getName().toString());
    int version = packageVersion.getVersion();
    // The 12 spare chars cover ';' plus up to 11 digits of an int, for example "-2147483648".
    return new StringBuilder(name.length() + 12)
            .append(name)
            .append(';')
            .append(version)
            .toString();
  }

  public static PackageVersion create(PackId packId, int version) {
    return new CachedQualifiedNameVersion(packId, version);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("").add("name", getName()).add("version", getVersion()).toString();
  }

  public abstract PackId getName();

  public abstract int getVersion();
}
