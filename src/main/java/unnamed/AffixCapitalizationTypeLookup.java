package unnamed;

final class AffixCapitalizationTypeLookup implements EnumLiteMap {
  @Override
  public final EnumLite findValueByNumber(int number) {
    return DecoderConfig2.CapitalizationRules.AffixCapitalizationType.forNumber(number);
  }

  AffixCapitalizationTypeLookup() {
  }
}
