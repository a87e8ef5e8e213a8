package unnamed;

final class CompoundMergingRulesLookup implements EnumLiteMap {
  @Override
  public final EnumLite findValueByNumber(int number) {
    return DecoderConfig2.CompoundMergingRules.forNumber(number);
  }

  CompoundMergingRulesLookup() {
  }
}
