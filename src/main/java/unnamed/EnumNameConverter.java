/*
 * Replaces the enum-coded gravity edges and fills on each rule with a '|'-joined name string
 * stored in the selector field, then empties those arrays on the copy. Edges are handled first;
 * the fill pass reads the edge string back from the copy and prefixes it, so both lists end up in
 * one string. Enum numbers missing from the lookup tables map to null and are dropped by
 * skipNulls. Sections are shared with the input sheet.
 */
package unnamed;

import android.util.SparseArray;

import com.google.android.apps.inputmethod.libs.theme.core.StyleSheetConverter;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.List;

public final class EnumNameConverter implements StyleSheetConverter {

  // Keyed by the enum's proto number.
  public static final SparseArray<String> edgeNames = new SparseArray<>(4);
  public static final SparseArray<String> fillNames = new SparseArray<>(2);

  static {
    edgeNames.put(1, "bottom");
    edgeNames.put(2, "left");
    edgeNames.put(3, "right");
    edgeNames.put(4, "top");
    fillNames.put(1, "fill_horizontal");
    fillNames.put(2, "fill_vertical");
  }

  @Override
  public Container convert(Container styleSheet) {
    Container result = new Container();
    StyleRule[] entries = new StyleRule[styleSheet.entries.length];
    for (int i = 0; i < entries.length; i++) {
      entries[i] = (StyleRule) styleSheet.entries[i].clone();
      if (styleSheet.entries[i].properties != null) {
        if (styleSheet.entries[i].properties.edges.length > 0) {
          List<String> edgeValues =
              new ArrayList<>(styleSheet.entries[i].properties.edges.length);
          for (GravityValues.EdgeValue edge : styleSheet.entries[i].properties.edges) {
            edgeValues.add(edgeNames.get(edge.getNumber()));
          }
          // Example: edges left and top produce "left|top".
          entries[i].properties.selector =
              Joiner.on('|').skipNulls().join(edgeValues);
          entries[i].properties.edges = new GravityValues.EdgeValue[0];
        }
        if (styleSheet.entries[i].properties.fills.length > 0) {
          List<String> fillValues =
              new ArrayList<>(styleSheet.entries[i].properties.fills.length + 1);
          // Checks the original rule's edges, because the copy's edges array was already emptied
          // above; an edge string that came out empty is not prefixed.
          if (styleSheet.entries[i].properties.edges.length > 0
              && !entries[i].properties.selector.isEmpty()) {
            fillValues.add(entries[i].properties.selector);
          }
          for (GravityValues.FillValue fill : styleSheet.entries[i].properties.fills) {
            fillValues.add(fillNames.get(fill.getNumber()));
          }
          // Fills are written after edges, so a rule with both ends up with the edge names followed
          // by the fill names in its selector.
          entries[i].properties.selector =
              Joiner.on('|').skipNulls().join(fillValues);
          entries[i].properties.fills = new GravityValues.FillValue[0];
        }
      }
    }
    result.entries = entries;
    result.sections = styleSheet.sections;
    return result;
  }
}
