/*
 * Formats a cache entry as an empty string when its namespace is internal to the file store, and
 * otherwise as the entry's file store path.
 */
package unnamed;

final class FileNameResolver implements EntryFormatter {
  public final Superpacks superpacks;

  FileNameResolver(Superpacks superpacks) {
    this.superpacks = superpacks;
  }

  @Override
  public final String format(CacheEntry normalized) {
    return superpacks.fileStore.isInternal(normalized.getName().getNamespace()) ? ""
        : superpacks.fileStore.pathOf(normalized.getName());
  }
}
