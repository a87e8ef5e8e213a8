package unnamed;

import com.google.protobuf.Internal;
/**
 * Resolves a wire number to a LanguageModelType constant through forNumber; any number other than
 * 0, 1 or 2 gives null.
 */
final class LanguageModelTypeLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return LanguageModelConfig.LanguageModelType.forNumber(number);
  }

  LanguageModelTypeLookup() {
  }
}
