package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a PackDescriptor: the keyboard definition resources of one keyboard type, or the names of
 * the downloaded packs that hold them, and the initial states the ime gives that keyboard.
 */
public final class ResourceLoader {
  public boolean required;
  public long version;
  public final IntArrayList resourceIds;
  public final List<String> packNames;

  public ResourceLoader(boolean required, long version, int[] resourceIds, List<String> packNames) {
    this.required = required;
    this.version = version;
    this.resourceIds = new IntArrayList(resourceIds.length);
    for (int resourceId : resourceIds) {
      this.resourceIds.add(resourceId);
    }
    this.packNames = packNames == null ? new ArrayList<String>() : new ArrayList<>(packNames);
  }

  public ResourceLoader addResourceId(int resourceId) {
    resourceIds.add(resourceId);
    return this;
  }

  public ResourceLoader addPackName(String packName) {
    packNames.add(packName);
    return this;
  }

  public PackDescriptor build() {
    return new PackDescriptor(this);
  }
}
