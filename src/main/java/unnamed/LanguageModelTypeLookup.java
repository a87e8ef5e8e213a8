package unnamed;

import com.google.protobuf.Internal;
final class LanguageModelTypeLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return DecoderConfig2.LanguageModelType.forNumber(number);
  }

  LanguageModelTypeLookup() {
  }
}
