package unnamed;

final class LanguageModelTypeLookup implements EnumLiteMap {
  @Override
  public final EnumLite findValueByNumber(int number) {
    return DecoderConfig2.LanguageModelType.forNumber(number);
  }

  LanguageModelTypeLookup() {
  }
}
