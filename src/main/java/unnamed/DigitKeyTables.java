package unnamed;

/**
 * Lookup tables keyed by a digit key's value. Only digits 2 to 9 map to anything; every other key
 * gets null or false.
 */
public final class DigitKeyTables {
  /**
   * Row index is digit minus 2. For example, "2" gives row 0 (a b c), "7" gives row 5 (p q r s)
   * and "9" gives row 7 (w x y z).
   */
  public static final KeyData[][] keyRows = new KeyData[][]{
      {new KeyData(29, KeyData.KeyAction.DECODE, "a"), new KeyData(30, KeyData.KeyAction.DECODE, "b"), new KeyData(31, KeyData.KeyAction.DECODE, "c")},
      {new KeyData(32, KeyData.KeyAction.DECODE, "d"), new KeyData(33, KeyData.KeyAction.DECODE, "e"), new KeyData(34, KeyData.KeyAction.DECODE, "f")},
      {new KeyData(35, KeyData.KeyAction.DECODE, "g"), new KeyData(36, KeyData.KeyAction.DECODE, "h"), new KeyData(37, KeyData.KeyAction.DECODE, "i")},
      {new KeyData(38, KeyData.KeyAction.DECODE, "j"), new KeyData(39, KeyData.KeyAction.DECODE, "k"), new KeyData(40, KeyData.KeyAction.DECODE, "l")},
      {new KeyData(41, KeyData.KeyAction.DECODE, "m"), new KeyData(42, KeyData.KeyAction.DECODE, "n"), new KeyData(43, KeyData.KeyAction.DECODE, "o")},
      {new KeyData(44, KeyData.KeyAction.DECODE, "p"), new KeyData(45, KeyData.KeyAction.DECODE, "q"), new KeyData(46, KeyData.KeyAction.DECODE, "r"), new KeyData(47, KeyData.KeyAction.DECODE, "s")},
      {new KeyData(48, KeyData.KeyAction.DECODE, "t"), new KeyData(49, KeyData.KeyAction.DECODE, "u"), new KeyData(50, KeyData.KeyAction.DECODE, "v")},
      {new KeyData(51, KeyData.KeyAction.DECODE, "w"), new KeyData(52, KeyData.KeyAction.DECODE, "x"), new KeyData(53, KeyData.KeyAction.DECODE, "y"), new KeyData(54, KeyData.KeyAction.DECODE, "z")}
  };
  public static final float[] zeroVector3;
  public static final float[] zeroVector4;
  /**
   * Indexed like keyRows. Digits 7 and 9 get the four-element vector, matching their four-letter
   * rows.
   */
  public static final float[][] defaultVectors;

  static {
    // Upper-case table is built but never stored.
    KeyData[][] upperKeyRows = new KeyData[][]{
        {new KeyData(29, KeyData.KeyAction.DECODE, "A"), new KeyData(30, KeyData.KeyAction.DECODE, "B"), new KeyData(31, KeyData.KeyAction.DECODE, "C")},
        {new KeyData(32, KeyData.KeyAction.DECODE, "D"), new KeyData(33, KeyData.KeyAction.DECODE, "E"), new KeyData(34, KeyData.KeyAction.DECODE, "F")},
        {new KeyData(35, KeyData.KeyAction.DECODE, "G"), new KeyData(36, KeyData.KeyAction.DECODE, "H"), new KeyData(37, KeyData.KeyAction.DECODE, "I")},
        {new KeyData(38, KeyData.KeyAction.DECODE, "J"), new KeyData(39, KeyData.KeyAction.DECODE, "K"), new KeyData(40, KeyData.KeyAction.DECODE, "L")},
        {new KeyData(41, KeyData.KeyAction.DECODE, "M"), new KeyData(42, KeyData.KeyAction.DECODE, "N"), new KeyData(43, KeyData.KeyAction.DECODE, "O")},
        {new KeyData(44, KeyData.KeyAction.DECODE, "P"), new KeyData(45, KeyData.KeyAction.DECODE, "Q"), new KeyData(46, KeyData.KeyAction.DECODE, "R"), new KeyData(47, KeyData.KeyAction.DECODE, "S")},
        {new KeyData(48, KeyData.KeyAction.DECODE, "T"), new KeyData(49, KeyData.KeyAction.DECODE, "U"), new KeyData(50, KeyData.KeyAction.DECODE, "V")},
        {new KeyData(51, KeyData.KeyAction.DECODE, "W"), new KeyData(52, KeyData.KeyAction.DECODE, "X"), new KeyData(53, KeyData.KeyAction.DECODE, "Y"), new KeyData(54, KeyData.KeyAction.DECODE, "Z")}
    };
    zeroVector3 = new float[]{0.0f, 0.0f, 0.0f};
    zeroVector4 = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
    // Rows share the same array instances, so writing into one returned vector changes it for
    // every digit that shares it.
    defaultVectors = new float[][]{zeroVector3, zeroVector3, zeroVector3, zeroVector3, zeroVector3, zeroVector4, zeroVector3, zeroVector4};
  }

  /**
   * Only the first code point counts. "7" gives 55 - 48 = 7, and "23" gives 2. A non-String or
   * empty value gives -1.
   */
  private static int digitValue(KeyData key) {
    return key.value instanceof String && ((String) key.value).length() > 0 ? ((String) key.value).codePointAt(0) - '0' : -1;
  }

  /**
   * True only for keys whose first character is 2 to 9.
   */
  public static boolean isDigitKey(KeyData key) {
    int digit = digitValue(key);
    return digit >= 2 && digit <= 9;
  }

  /**
   * Returns the shared row array itself, so callers must not modify it. Returns null outside 2 to
   * 9.
   */
  public static KeyData[] getKeyRow(KeyData key) {
    int digit = digitValue(key);
    KeyData[] keys;
    if (digit >= 2 && digit <= 9) {
      KeyData[][] rows = keyRows;
      digit -= 2;
      keys = rows[digit];
    } else {
      keys = null;
    }
    return keys;
  }

  /**
   * Returns the shared vector itself, or null outside 2 to 9.
   */
  public static float[] getDefaultVector(KeyData key) {
    int digit = digitValue(key);
    float[] vector;
    if (digit >= 2 && digit <= 9) {
      float[][] vectors = defaultVectors;
      digit -= 2;
      vector = vectors[digit];
    } else {
      vector = null;
    }
    return vector;
  }
}
