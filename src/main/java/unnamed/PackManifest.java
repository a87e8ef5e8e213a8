/*
 * Named, versioned manifest mapping pack names to packs. Equality and hashing use only the Version
 * built from name and version, so manifests with the same name and version are equal even when
 * their pack maps differ. Lookups by name throw instead of returning null.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Collection;

public class PackManifest {
  public String name;
  public int version;
  public ImmutableMap<String, ResourcePack> packs;

  public PackManifest() {}

  public Version getKey() {
    return Version.of(getName(), getVersion());
  }

  public String getName() {
    return name;
  }

  public int getVersion() {
    return version;
  }

  ImmutableMap<String, ResourcePack> getPackMap() {
    return packs;
  }

  public final Collection<ResourcePack> getPackValues() {
    return getPackMap().values();
  }

  /**
   * Looks up by the key's name only.
   */
  public final ResourcePack getPack(PackId key) {
    return getPack(key.getName());
  }

  /**
   * A missing name throws IllegalArgumentException, whose message includes this manifest's name
   * and version via toString.
   */
  public final ResourcePack getPack(String key) {
    ResourcePack pack = getPackMap().get(key);
    if (pack == null) {
      throw new IllegalArgumentException("Pack " + key + " is not part of manifest " + this);
    }
    return pack;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    PackManifest that = (PackManifest) o;
    // Compares only the name-and-version keys, ignoring the pack maps.
    return getKey() != null ? getKey().equals(that.getKey()) : that.getKey() == null;
  }

  @Override
  public final int hashCode() {
    return getKey() != null ? getKey().hashCode() : 0;
  }

  @Override
  public String toString() {
    return getKey().toString();
  }

  /**
   * Name and packs each throw their own NullPointerException when null. Version is not checked.
   */
  PackManifest(String name, int version, ImmutableMap<String, ResourcePack> packs) {
    this();
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.version = version;
    if (packs == null) {
      throw new NullPointerException("Null packs");
    }
    this.packs = packs;
  }
}
