/*
 * Resolves a wire number to a CompoundMergingRules constant through forNumber; any number other
 * than 0, 1 or 2 gives null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CompoundMergingRulesLookup implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    return LanguageModelConfig.CompoundMergingRules.forNumber(number);
  }

  CompoundMergingRulesLookup() {
  }
}
