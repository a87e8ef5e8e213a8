/*
 * Parses an initialization_deps xml node into dependency fields and builds a MetricsEvents from
 * them. parse checks the node name and hands each child node to handleNode, which dispatches on
 * the child's name. Repeated scalar children overwrite earlier values with a warning, while
 * components accumulate across children. reset clears every field so one instance can be reused
 * for another node.
 */
package unnamed;

import com.google.common.base.Splitter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;
import com.google.android.apps.inputmethod.libs.imemetrics.MetricsEvents;

import java.util.ArrayList;
import java.util.List;

/** Builder for {@code initialization_deps} nodes of a module. */
public final class InitDependencyBuilder implements SimpleXmlParser.INodeHandler, IBuilder {
  public String preferenceKey;
  /**
   * Resource reference id read from the node's value; 0 means unset, and handleNode also reports 0
   * as invalid.
   */
  public int systemProperty;
  public int phenotypeId;
  public int minApiLevel;
  public final List<Object> components = new ArrayList<>();

  @Override
  public final IBuilder<MetricsEvents> parse(SimpleXmlParser parser) {
    ResourceAttrUtils.checkNodeName(parser, "initialization_deps");
    try {
      parser.parseChildren(this);
    } catch (java.io.IOException | org.xmlpull.v1.XmlPullParserException e) {
      // Checked parser errors are wrapped so parse can throw them without declaring them.
      throw new IllegalStateException(e);
    }
    return this;
  }

  @Override
  public final void handleNode(SimpleXmlParser parser) {
    try {
      String nodeName = parser.getXmlParser().getName();
      AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
      if ("components".equals(nodeName)) {
        int resId;
        Context context = parser.context;
        Splitter splitter = Splitter.on(",");
        String[] values;
        if (attrs == null) {
          values = StateAttrs.EMPTY_STRING_ARRAY;
        } else {
          // Yields 0 when value is not a resource reference, which sends the value down the string
          // path.
          resId = attrs.getAttributeResourceValue(null, "value", 0);
          // An array resource supplies the components directly. Any other value, whether a plain
          // string or a reference to a non-array resource, is read as a string and split on
          // commas, so "a,b" gives two components.
          if (resId != 0 && context.getResources().getResourceTypeName(resId).equals("array")) {
            values = context.getResources().getStringArray(resId);
          } else {
            String commaSep = ResourceAttrUtils.getStringAttribute(context, attrs, null, "value");
            values = ResourceAttrUtils.splitToStrings(commaSep, splitter);
          }
        }
        // A components node must list at least one entry; otherwise parsing aborts with a parser
        // exception.
        if (values == null || values.length <= 0) {
          throw parser.createException("Invalid empty components.");
        }
        for (String component : values) {
          if (component != null) {
            // Null entries are skipped, and names are interned so equal component names share one
            // String instance.
            components.add(component.intern());
          }
        }
      } else if ("preference_key".equals(nodeName)) {
        // A second preference_key node is only warned about; its value replaces the earlier one.
        if (preferenceKey != null) {
          Logger.warning("InitDependencyDef", "Redundant xml node: %s", new Object[]{nodeName});
        }
        preferenceKey = ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "value");
        // A missing value leaves preferenceKey null with a warning, and parsing goes on.
        if (preferenceKey == null) {
          Logger.warning("InitDependencyDef", "Invalid value for %s", new Object[]{nodeName});
        }
      } else if ("system_property".equals(nodeName)) {
        if (systemProperty != 0) {
          Logger.warning("InitDependencyDef", "Redundant xml node: %s", new Object[]{nodeName});
        }
        // Falls back to 0 when value holds no reference, which the next check logs as invalid.
        systemProperty = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "value", 0);
        if (systemProperty == 0) {
          Logger.warning("InitDependencyDef", "Invalid value for %s", new Object[]{nodeName});
        }
      } else if ("phenotype_id".equals(nodeName)) {
        if (phenotypeId != 0) {
          Logger.warning("InitDependencyDef", "Redundant xml node: %s", new Object[]{nodeName});
        }
        phenotypeId = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "value", 0);
        if (phenotypeId == 0) {
          Logger.warning("InitDependencyDef", "Invalid value for %s", new Object[]{nodeName});
        }
      } else if ("min_api_level".equals(nodeName)) {
        if (minApiLevel != 0) {
          Logger.warning("InitDependencyDef", "Redundant xml node: %s", new Object[]{nodeName});
        }
        // An absent or zero min_api_level leaves the field at 0, the same as unset.
        minApiLevel = ResourceAttrUtils.getIntAttribute(parser.context, attrs, null, "value", 0);
        if (minApiLevel == 0) {
          Logger.warning("InitDependencyDef", "Invalid value for %s", new Object[]{nodeName});
        }
      } else {
        // Any other child name aborts parsing with a parser exception naming the node.
        String name = String.valueOf(nodeName);
        throw parser.createException(name.length() != 0 ? "Unexpected xml node: ".concat(name) : new String("Unexpected xml node: "));
      }
    } catch (Throwable thrown) {
      // Rethrows whatever was caught unchanged, checked XML errors included, even though
      // handleNode declares no checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final IBuilder<MetricsEvents> parseFrom(Context context, Object obj) {
    throw new UnsupportedOperationException("Parsing from metadata is not supported yet.");
  }

  @Override
  public final IBuilder<MetricsEvents> reset() {
    // Components must be cleared here because handleNode only ever appends to the list.
    this.components.clear();
    this.systemProperty = 0;
    this.preferenceKey = null;
    this.phenotypeId = 0;
    this.minApiLevel = 0;
    return this;
  }

  @Override
  public final Object build() {
    return new MetricsEvents(this);
  }

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
