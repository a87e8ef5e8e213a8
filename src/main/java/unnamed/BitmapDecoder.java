package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;

import java.io.IOException;
import java.io.InputStream;

/** Decodes the bitmaps of a theme and checks the nine-patch ones. */
public final class BitmapDecoder {

  private BitmapDecoder() {}

  /**
   * Largest power of two that, dividing both sides of a {@code width} x {@code height} bitmap,
   * still leaves them at least {@code requiredWidth} x {@code requiredHeight}.
   */
  public static int calculateSampleSize(int width, int height, int requiredWidth, int requiredHeight) {
    int sampleSize = 1;
    if (width > requiredWidth || height > requiredHeight) {
      int halfWidth = width / 2;
      int halfHeight = height / 2;
      while (halfWidth / sampleSize >= requiredWidth && halfHeight / sampleSize >= requiredHeight) {
        sampleSize *= 2;
      }
    }
    return sampleSize;
  }

  /** True if the bitmap carries a nine-patch chunk that the framework accepts. */
  public static boolean isValidNinePatch(Bitmap bitmap) {
    byte[] chunk = bitmap.getNinePatchChunk();
    return chunk != null && NinePatch.isNinePatchChunk(chunk);
  }

  /**
   * Options that decode the entry's image at the smallest power-of-two reduction still at least
   * maxWidth x maxHeight; 0 for either side decodes it whole. Null when the entry can't be read.
   */
  public static BitmapFactory.Options computeDecodeParams(ArchiveEntry entry, int maxWidth, int maxHeight) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    if (maxWidth > 0 && maxHeight > 0) {
      options.inJustDecodeBounds = true;
      if (decodeStream(entry, options) == null && options.outWidth <= 0) {
        options.inJustDecodeBounds = false;
        return null;
      }
      options.inJustDecodeBounds = false;
      options.inSampleSize = calculateSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
    }
    return options;
  }

  /** The entry's image, or null when it can't be read or decoded. */
  public static Bitmap decode(ArchiveEntry entry, BitmapFactory.Options options) {
    return decodeStream(entry, options);
  }

  /** The entry's nine-patch image, or null when it has no valid nine-patch chunk. */
  public static Bitmap decodeNinePatch(ArchiveEntry entry) {
    Bitmap bitmap = decodeStream(entry, new BitmapFactory.Options());
    return bitmap != null && isValidNinePatch(bitmap) ? bitmap : null;
  }

  private static Bitmap decodeStream(ArchiveEntry entry, BitmapFactory.Options options) {
    InputStream in = null;
    try {
      in = entry.openStream();
      return BitmapFactory.decodeStream(in, null, options);
    } catch (IOException e) {
      return null;
    } finally {
      IoUtils.closeQuietly(in);
    }
  }

  /**
   * The kind of a search query suggestion by its candidate type, which picks its icon and
   * description: 1 for the server's autocompletions (searchable text), 0 for any other.
   */
  public static int getTypeIndex(CandidateType type) {
    return type == CandidateType.SEARCHABLE_TEXT ? 1 : 0;
  }
}
