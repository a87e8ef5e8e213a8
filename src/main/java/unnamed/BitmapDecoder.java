package unnamed;

import android.graphics.Bitmap;
import android.graphics.NinePatch;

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
}
