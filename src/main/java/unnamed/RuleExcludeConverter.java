/*
 * Drops every rule whose serialized bytes equal those of a rule given at construction; kept rules
 * are the input instances, and sections are shared.
 */
package unnamed;

import com.google.common.collect.Iterables;
import com.google.protobuf.nano.MessageNano;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class RuleExcludeConverter implements StyleSheetConverter {

  // Rules are compared by their serialized form.
  public final Set<ByteBuffer> excludedRules = new HashSet<>();

  public RuleExcludeConverter(List<StyleRule> rules) {
    for (StyleRule rule : rules) {
      // ByteBuffer equality and hashing go by content, so wrapping lets byte arrays act as set
      // keys; duplicate rules collapse to one key.
      excludedRules.add(ByteBuffer.wrap(MessageNano.toByteArray(rule)));
    }
  }

  @Override
  public Container convert(Container styleSheet) {
    Container result = new Container();
    List<StyleRule> rules = new ArrayList<>();
    for (StyleRule rule : styleSheet.entries) {
      byte[] serializedRule = MessageNano.toByteArray(rule);
      if (!excludedRules.contains(ByteBuffer.wrap(serializedRule))) {
        rules.add(rule);
      }
    }
    result.entries = Iterables.toArray(rules, StyleRule.class);
    result.sections = styleSheet.sections;
    return result;
  }
}
