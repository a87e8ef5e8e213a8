package unnamed;

import com.google.protobuf.Internal;

/**
 * The style sheet's property keys. A key's number is also its position, which the CSS parser and
 * the converters read through ordinal(); 23 to 26 are numbers that no parser or factory reads.
 */
public final class StyleKeys {

  private StyleKeys() {}

  public enum StyleKey implements Internal.EnumLite {
    NONE(0),
    BACKGROUND_COLOR(1),
    COLOR(2),
    BACKGROUND_ALPHA(3),
    BACKGROUND_CORNER_RADIUS_TOP_LEFT(4),
    BACKGROUND_CORNER_RADIUS_TOP_RIGHT(5),
    BACKGROUND_CORNER_RADIUS_BOTTOM_LEFT(6),
    BACKGROUND_CORNER_RADIUS_BOTTOM_RIGHT(7),
    HINT_COLOR(8),
    ALPHA(9),
    HINT_ALPHA(10),
    BACKGROUND_IMAGE_REF(11),
    BACKGROUND_IMAGE_WIDTH(12),
    BACKGROUND_IMAGE_HEIGHT(13),
    BACKGROUND_IMAGE_GRAVITY(14),
    BACKGROUND_IMAGE_SCALE_MODE(15),
    BACKGROUND_IMAGE_TILE_MODE(16),
    TEXT_SIZE(17),
    TEXT_STYLE(18),
    BACKGROUND_CORNER_RADIUS(19),
    ELEVATION(20),
    BACKGROUND_SHAPE(21),
    BACKGROUND_IMAGE_BLUR_RADIUS(22),
    UNUSED_23(23),
    UNUSED_24(24),
    UNUSED_25(25),
    UNUSED_26(26),
    FONT_FAMILY(27),
    TYPEFACE(28),
    BACKGROUND_IMAGE_BLUR_MODE(29),
    EDGE_COLOR(30),
    EDGE_WIDTH(31),
    PADDING_LEFT(32),
    PADDING_TOP(33),
    PADDING_RIGHT(34),
    PADDING_BOTTOM(35),
    SHADOW_COLOR(36),
    PADDING_RATIO_LEFT(37),
    PADDING_RATIO_TOP(38),
    PADDING_RATIO_RIGHT(39),
    PADDING_RATIO_BOTTOM(40),
    VISIBILITY(41),
    IMAGE_REF(42),
    IMAGE_WIDTH(43),
    IMAGE_HEIGHT(44),
    IMAGE_GRAVITY(45),
    IMAGE_SCALE_MODE(46),
    IMAGE_TILE_MODE(47),
    IMAGE_BLUR_MODE(48),
    IMAGE_BLUR_RADIUS(49),
    GOOGLE_ICON_BACKGROUND_COLOR(50),
    ANDROID_ELEVATION(51);

    public static final Internal.EnumLiteMap<StyleKey> internalValueMap =
        new Internal.EnumLiteMap<StyleKey>() {
          @Override
          public StyleKey findValueByNumber(int number) {
            return forNumber(number);
          }
        };

    public final int value;

    private StyleKey(int value) {
      this.value = value;
    }

    @Override
    public final int getNumber() {
      return value;
    }

    public static StyleKey forNumber(int number) {
      StyleKey[] keys = values();
      return number >= 0 && number < keys.length ? keys[number] : null;
    }

    public static Internal.EnumLiteMap<StyleKey> internalGetValueMap() {
      return internalValueMap;
    }
  }
}
