package unnamed;

import android.util.SparseIntArray;

/**
 * A conversion map for full width forms.
 */
public final class FullWidthMapper {
  /**
   * The capacity of 33 equals the number of entries added below.
   */
  public static final SparseIntArray FULLWIDTH_MAP = new SparseIntArray(33);

  /**
   * Fills the conversion map.
   */
  private static void fillFullwidthMap() {
    // U+0020-U+002F
    FULLWIDTH_MAP.append(0x0020, 0x3000); // 　
    // Keys are appended in ascending order, which lets SparseIntArray.append add at the end
    // instead of searching for a slot.
    FULLWIDTH_MAP.append(0x0021, 0xFF01); // ！
    // Quotes map to curly quotation marks rather than full-width forms.
    FULLWIDTH_MAP.append(0x0022, 0x201C); // “
    FULLWIDTH_MAP.append(0x0023, 0xFF03); // ＃
    FULLWIDTH_MAP.append(0x0024, 0xFF04); // ＄
    FULLWIDTH_MAP.append(0x0025, 0xFF05); // ％
    FULLWIDTH_MAP.append(0x0026, 0xFF06); // ＆
    FULLWIDTH_MAP.append(0x0027, 0x2018); // ‘
    FULLWIDTH_MAP.append(0x0028, 0xFF08); // （
    FULLWIDTH_MAP.append(0x0029, 0xFF09); // ）
    FULLWIDTH_MAP.append(0x002A, 0xFF0A); // ＊
    FULLWIDTH_MAP.append(0x002B, 0xFF0B); // ＋
    FULLWIDTH_MAP.append(0x002C, 0xFF0C); // ，
    FULLWIDTH_MAP.append(0x002D, 0xFF0D); // －
    FULLWIDTH_MAP.append(0x002E, 0xFF0E); // ．
    FULLWIDTH_MAP.append(0x002F, 0xFF0F); // ／

    // U+FF00-U+FF60 Full Width Forms
    FULLWIDTH_MAP.append(0x003A, 0xFF1A); // ：
    FULLWIDTH_MAP.append(0x003B, 0xFF1B); // ；
    FULLWIDTH_MAP.append(0x003C, 0xFF1C); // ＜
    FULLWIDTH_MAP.append(0x003D, 0xFF1D); // ＝
    FULLWIDTH_MAP.append(0x003E, 0xFF1E); // ＞
    FULLWIDTH_MAP.append(0x003F, 0xFF1F); // ？
    FULLWIDTH_MAP.append(0x0040, 0xFF20); // ＠
    // Both square brackets map to themselves, so they pass through unchanged.
    FULLWIDTH_MAP.append(0x005B, 0x005B); // [ (kept as is)
    FULLWIDTH_MAP.append(0x005C, 0xFF3C); // ＼
    FULLWIDTH_MAP.append(0x005D, 0x005D); // ] (kept as is)
    FULLWIDTH_MAP.append(0x005E, 0xFF3E); // ＾
    FULLWIDTH_MAP.append(0x005F, 0xFF3F); // ＿
    FULLWIDTH_MAP.append(0x0060, 0xFF40); // ｀
    FULLWIDTH_MAP.append(0x007B, 0xFF5B); // LEFT CURLY BRACKET
    FULLWIDTH_MAP.append(0x007C, 0xFF5C); // ｜
    FULLWIDTH_MAP.append(0x007D, 0xFF5D); // RIGHT CURLY BRACKET
    FULLWIDTH_MAP.append(0x007E, 0xFF5E); // ～
  }

  static {
    fillFullwidthMap();

  }

  /**
   * Returns a full-width char of specified character.
   * If specified character is not a char to transform, returns specified character as it is.
   */
  public static int toFullWidth(int charToTransform) {
    // Unmapped code points, such as digits and letters, come back unchanged. For example, 0x21
    // gives 0xFF01 and 0x41 gives 0x41.
    return FULLWIDTH_MAP.get(charToTransform, charToTransform);
  }

}
