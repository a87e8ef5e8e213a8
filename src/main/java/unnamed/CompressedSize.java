package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * Represents the compressed size and associated key for a `ResourcePack`.
 */
public final class CompressedSize {
  /**
   * Returns a `CompressedSize` from a `ResourcePack`.
   *
   * @param pack The `ResourcePack` to generate a `CompressedSize` for.
   */
  public static CompressedSize of(ResourcePack pack) {
    long compressedSize = pack.compressedSize();
    String key = pack.hash();
    // The hash is checked before the size, so if both are bad the hash check fails first.
    Preconditions.checkArgument(!Strings.isNullOrEmpty(key));
    return new CompressedSize(Guards.checkNonNegative("compressedSize", compressedSize), key);
  }

  /**
   * Private, so every instance comes from of() and has passed both checks.
   */
  private CompressedSize(long compressedSize, String key) {
    this.compressedSize = compressedSize;
    this.key = key;
  }

  /** The compressed size of the pack. */
  public final long compressedSize;

  /** The key of the pack, taken from its hash. */
  public final String key;
}
