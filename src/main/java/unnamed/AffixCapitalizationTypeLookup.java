/*
 * Maps a wire number to an AffixCapitalizationType constant for protobuf's enum lookup; numbers
 * outside 0–5 yield null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class AffixCapitalizationTypeLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return LanguageModelConfig.CapitalizationRules.AffixCapitalizationType.forNumber(number);
  }

  AffixCapitalizationTypeLookup() {
  }
}
