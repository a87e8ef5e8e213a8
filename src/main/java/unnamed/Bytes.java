/*
 * Static byte helpers: a range check for offset and count, byte-order reversal for 16- and 32-bit
 * values, an unchecked rethrow of any Throwable, and a comparison of byte ranges in two arrays.
 */
package unnamed;

import java.nio.charset.Charset;

public final class Bytes {
  public static final Charset UTF8 = Charset.forName("UTF-8");

  public static void checkOffsetAndCount(long size, long offset, long byteCount) {
    // OR-ing offset and byteCount is negative when either is, and subtracting rather than adding
    // cannot overflow; e.g. size=10, offset=4, byteCount=7 fails because 6 < 7.
    if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {   // Intentional bitwise operator.
      throw new ArrayIndexOutOfBoundsException(
          String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
    }
  }

  public static short reverseShortBytes(short s) {
    int i = s & 0xFFFF;   // Intentional bitwise operator.
    return (short) (((i & 0x00FF) << 8)
        | ((i >>> 8) & 0x00FF));   // Intentional bitwise operator.
  }

  public static int reverseIntBytes(int i) {
    return ((i & 0xFF000000) >>> 24)   // Intentional bitwise operator.
        | ((i & 0x00FF0000) >>> 8)     // Intentional bitwise operator.
        | ((i & 0x0000FF00) << 8)      // Intentional bitwise operator.
        | ((i & 0x000000FF) << 24);    // Intentional bitwise operator.
  }

  public static void sneakyRethrow(Throwable t) {
    // Binding the type parameter to Error skips the checked-exception check, so a checked
    // throwable propagates without a throws clause.
    Bytes.<Error>castAndThrow(t);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> void castAndThrow(Throwable t) throws T {
    throw (T) t;
  }

  public static boolean rangeEquals(
      byte[] aBytes, int aOffset, byte[] bBytes, int bOffset, int byteCount) {
    // There is no bounds check here, so both ranges must lie inside their arrays.
    for (int i = 0; i < byteCount; i++) {
      if (aBytes[i + aOffset] != bBytes[i + bOffset]) return false;
    }
    return true;
  }
}
