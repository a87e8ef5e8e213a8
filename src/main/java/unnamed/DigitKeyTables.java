/*
 * Maps phone-keypad digit keys 2 through 9 to the letter keys printed on them and to a per-digit
 * default float vector. A key's digit comes from the first code point of its string data, and
 * digit d selects index d-2 in both tables, so 7 gives p, q, r, s. Keys whose data is not a
 * non-empty string, or whose digit falls outside 2..9, get false or null.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

public final class DigitKeyTables {
  /**
   * Eight rows, one per digit from 2 to 9. The rows for 7 and 9 hold four letters and the others
   * three; key codes run 29 to 54 in alphabetical order.
   */
  public static final KeyData[][] keyRows = new KeyData[][]{
      {new KeyData(29, KeyIntention.DECODE, "a"), new KeyData(30, KeyIntention.DECODE, "b"), new KeyData(31, KeyIntention.DECODE, "c")},
      {new KeyData(32, KeyIntention.DECODE, "d"), new KeyData(33, KeyIntention.DECODE, "e"), new KeyData(34, KeyIntention.DECODE, "f")},
      {new KeyData(35, KeyIntention.DECODE, "g"), new KeyData(36, KeyIntention.DECODE, "h"), new KeyData(37, KeyIntention.DECODE, "i")},
      {new KeyData(38, KeyIntention.DECODE, "j"), new KeyData(39, KeyIntention.DECODE, "k"), new KeyData(40, KeyIntention.DECODE, "l")},
      {new KeyData(41, KeyIntention.DECODE, "m"), new KeyData(42, KeyIntention.DECODE, "n"), new KeyData(43, KeyIntention.DECODE, "o")},
      {new KeyData(44, KeyIntention.DECODE, "p"), new KeyData(45, KeyIntention.DECODE, "q"), new KeyData(46, KeyIntention.DECODE, "r"), new KeyData(47, KeyIntention.DECODE, "s")},
      {new KeyData(48, KeyIntention.DECODE, "t"), new KeyData(49, KeyIntention.DECODE, "u"), new KeyData(50, KeyIntention.DECODE, "v")},
      {new KeyData(51, KeyIntention.DECODE, "w"), new KeyData(52, KeyIntention.DECODE, "x"), new KeyData(53, KeyIntention.DECODE, "y"), new KeyData(54, KeyIntention.DECODE, "z")}
  };
  public static final float[] zeroVector3;
  public static final float[] zeroVector4;
  public static final float[][] defaultVectors;

  static {
    // Upper-case table is built but never stored.
    KeyData[][] upperKeyRows = new KeyData[][]{
        {new KeyData(29, KeyIntention.DECODE, "A"), new KeyData(30, KeyIntention.DECODE, "B"), new KeyData(31, KeyIntention.DECODE, "C")},
        {new KeyData(32, KeyIntention.DECODE, "D"), new KeyData(33, KeyIntention.DECODE, "E"), new KeyData(34, KeyIntention.DECODE, "F")},
        {new KeyData(35, KeyIntention.DECODE, "G"), new KeyData(36, KeyIntention.DECODE, "H"), new KeyData(37, KeyIntention.DECODE, "I")},
        {new KeyData(38, KeyIntention.DECODE, "J"), new KeyData(39, KeyIntention.DECODE, "K"), new KeyData(40, KeyIntention.DECODE, "L")},
        {new KeyData(41, KeyIntention.DECODE, "M"), new KeyData(42, KeyIntention.DECODE, "N"), new KeyData(43, KeyIntention.DECODE, "O")},
        {new KeyData(44, KeyIntention.DECODE, "P"), new KeyData(45, KeyIntention.DECODE, "Q"), new KeyData(46, KeyIntention.DECODE, "R"), new KeyData(47, KeyIntention.DECODE, "S")},
        {new KeyData(48, KeyIntention.DECODE, "T"), new KeyData(49, KeyIntention.DECODE, "U"), new KeyData(50, KeyIntention.DECODE, "V")},
        {new KeyData(51, KeyIntention.DECODE, "W"), new KeyData(52, KeyIntention.DECODE, "X"), new KeyData(53, KeyIntention.DECODE, "Y"), new KeyData(54, KeyIntention.DECODE, "Z")}
    };
    zeroVector3 = new float[]{0.0f, 0.0f, 0.0f};
    zeroVector4 = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    // Vector length follows row length: indices 5 and 7 (digits 7 and 9) get the four-element
    // vector. The same two arrays are shared by several entries, so writing an element changes
    // every entry that holds that array.
    defaultVectors = new float[][]{zeroVector3, zeroVector3, zeroVector3, zeroVector3, zeroVector3, zeroVector4, zeroVector3, zeroVector4};
  }

  private static int digitValue(KeyData key) {
    // Subtracts the code point of '0', so "5" gives 5. A letter such as "a" lands outside 2..9,
    // and an empty string or non-string data gives -1.
    return key.data instanceof String && ((String) key.data).length() > 0 ? ((String) key.data).codePointAt(0) - '0' : -1;
  }

  public static boolean isDigitKey(KeyData key) {
    int digit = digitValue(key);
    return digit >= 2 && digit <= 9;
  }

  public static KeyData[] getKeyRow(KeyData key) {
    int digit = digitValue(key);
    KeyData[] keys;
    if (digit >= 2 && digit <= 9) {
      KeyData[][] rows = keyRows;
      // Shifts digit 2 to index 0; for example, "9" gives index 7, the w-x-y-z row.
      digit -= 2;
      keys = rows[digit];
    } else {
      keys = null;
    }
    return keys;
  }

  public static float[] getDefaultVector(KeyData key) {
    int digit = digitValue(key);
    float[] vector;
    if (digit >= 2 && digit <= 9) {
      float[][] vectors = defaultVectors;
      digit -= 2;
      // Returns the shared table array itself, so a caller that modifies it changes what later
      // lookups return.
      vector = vectors[digit];
    } else {
      vector = null;
    }
    return vector;
  }
}
