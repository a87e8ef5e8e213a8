/*
 * Partial builder for manifest fields. Only version has a setter, stored boxed so an unset version
 * stays null.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

public final class PackManifestBuilder {
  public String name;
  public Integer version;
  public ImmutableMap.Builder<String, ResourcePack> packsBuilder;
  public ImmutableMap<String, ResourcePack> packs;

  public final PackManifestBuilder setVersion(int version) {
    this.version = version;
    return this;
  }

  public PackManifestBuilder() {}

  PackManifestBuilder(byte b) {
    this();
  }
}
