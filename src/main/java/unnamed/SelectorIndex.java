package unnamed;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Index of parsed selector entries, grouped by style type number and ordered within each group by
 * descending selector sort key.
 */
public final class SelectorIndex {

  public static final EntryComparator COMPARATOR = new EntryComparator();
  public final SparseArray<List<SelectorEntry>> entriesByState;
  public final List<StyleKeys.StyleKey> states;

  private SelectorIndex(SparseArray<List<SelectorEntry>> entriesByState) {
    this.entriesByState = entriesByState;
    states = new ArrayList<>();
    // SparseArray keeps keys sorted, so states lists the types in ascending number order.
    for (int i = 0; i < entriesByState.size(); i++) {
      states.add(StyleKeys.StyleKey.forNumber(entriesByState.keyAt(i)));
    }
  }

  public static SelectorIndex create(
      Container container, Map<String, RuleProperties> injected) {
    // Create new overall Map
    injected = new HashMap<>(injected);

    // Add the styles from the container's sections
    injected.putAll(ThemeHelper.resolveVariables(container.sections));

    List<SelectorEntry> entries = new ArrayList<>();

    // Map the selectors found in this container to lists of property mappings
    for (StyleRule rule : container.entries) {
      // Get attributes first
      RuleProperties base = mergeBase(injected, rule);

      // Build the entries for the selector
      if (base == null) {
        // An entry always gets a style object, even when the rule has none and no base is found.
        base = new RuleProperties();
      }
      for (String selector : rule.selectors) {
        StateSelector parsedSelector = buildStateSelector(selector);
        if (parsedSelector != null) {
          // Create the selector entry
          entries.add(new SelectorEntry(parsedSelector, rule.type, base));
        }
      }
    }
    // Sort entries
    Collections.sort(entries, COMPARATOR);
    // Reversing the ascending sort leaves the highest sort key first. Each per-type list below
    // keeps that order.
    Collections.reverse(entries);

    // Now put the entries in an index by type number
    SparseArray<List<SelectorEntry>> index = new SparseArray<>();
    for (SelectorEntry entry : entries) {
      List<SelectorEntry> examine = index.get(entry.type.getNumber());
      if (examine == null) {
        examine = new ArrayList<SelectorEntry>();
        index.put(entry.type.getNumber(), examine);
      }
      examine.add(entry);
    }

    return new SelectorIndex(index);
  }

  /**
   * Returns rule.properties unchanged, possibly null, when there is no base name or the name is not in
   * the map. Otherwise the rule's own properties are merged over a copy of the base.
   */
  private static RuleProperties mergeBase(Map<String, RuleProperties> injected, StyleRule rule) {
    if (TextUtils.isEmpty(rule.variableRef)) {
      return rule.properties;
    }

    RuleProperties base = injected.get(rule.variableRef);
    if (base == null) {
      return rule.properties;
    }

    if (rule.properties != null) {
      try {
        byte[] buffer = MessageNano.toByteArray(rule.properties);
        base = MessageNano.mergeFrom(base.clone(), buffer, 0, buffer.length);
      } catch (InvalidProtocolBufferNanoException e) {
        throw new RuntimeException("Failed to merge protobufs.", e);
      }
    }

    return base;
  }

  /**
   * Example: ".a.b:pressed" gives classes {a, b} and state_pressed. ".a:" has no state, because
   * split drops the trailing empty part. An unknown state drops the whole selector.
   */
  private static StateSelector buildStateSelector(String input) {
    if (TextUtils.isEmpty(input)) {
      return null;
    }

    Set<String> classes = new HashSet<>();
    int[] stateMasks = StateAttrs.EMPTY;

    // Extract all state stuff
    String[] stateSeparated = input.split(":");
    if (stateSeparated.length > 1) {
      // Only the part after the first ':' is read.
      String stateStr = stateSeparated[1];
      int stateAttr;
      switch(stateStr) {
        case "enabled":
          stateAttr = android.R.attr.state_enabled;
          break;
        case "selected":
          stateAttr = android.R.attr.state_selected;
          break;
        case "activated":
          stateAttr = android.R.attr.state_activated;
          break;
        case "pressed":
          stateAttr = android.R.attr.state_pressed;
          break;
        default:
          stateAttr = 0;
          break;
      }

      if (stateAttr == 0) {
        Logger.warn("Invalid state selector: %s", stateStr);
        return null;
      } else {
        stateMasks = new int[]{stateAttr};
      }
    }

    // Get the classes for this selector
    String[] classesAsStr = stateSeparated[0].split("\\.");
    if (!classesAsStr[0].isEmpty()) {
      // A selector has to start with a '.'
      Logger.warn("The first component of selector cannot be empty!");
      return null;
    }

    for (String clazz : classesAsStr) {
      // Skips the leading empty part and empty parts from doubled dots, such as in ".a..b".
      if (!clazz.isEmpty()) {
        classes.add(clazz);
      }
    }

    return new StateSelector(classes, stateMasks);
  }
}
