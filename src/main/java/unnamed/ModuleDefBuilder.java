/*
 * Reads a module xml node into plain fields and child builders, and build turns them into a
 * ModuleDef. parse reads the module's own attributes first and then hands each child node to
 * handleNode. handleNode resets the matching child builder and has it parse one of keyboard_group,
 * keyboard_types, extra_values or initialization_deps. reset restores every field to its default
 * and resets all child builders, so one builder can be reused across module nodes.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;

/**
 * Builder for {@link ModuleDef}, parsed from a {@code module} xml node.
 */
public final class ModuleDefBuilder implements SimpleXmlParser.INodeHandler, IBuilder {
  public String className;
  public String id;
  public int icon;
  public int label;
  public int contentDescription;
  public int languages;
  public int accessPointEnabled;
  public int accessPointLocales;
  public ModuleDef.StartStrategy startStrategy;
  /**
   * The four child builders are passed to ModuleDef, whose constructor calls build on each of
   * them.
   */
  public LayoutConfigBuilder keyboardGroupBuilder = LayoutConfig.builder();
  public KeyboardTypesBuilder keyboardTypesBuilder = new KeyboardTypesBuilder();
  public final ResourceValuesBuilder extraValuesBuilder = ResourceValues.newBuilder();
  public final InitDependencyBuilder initDependenciesBuilder = new InitDependencyBuilder();

  @Override
  public final void handleNode(SimpleXmlParser parser) {
    try {
      String nodeName = parser.getXmlParser().getName();
      if ("keyboard_group".equals(nodeName)) {
        // Each child builder is reset before it parses, so a repeated child replaces rather than
        // merges. With two initialization_deps nodes, for example, only the second node's
        // components survive.
        this.keyboardGroupBuilder.reset().parse(parser);
      } else if ("keyboard_types".equals(nodeName)) {
        this.keyboardTypesBuilder.reset().parse(parser);
      } else if ("extra_values".equals(nodeName)) {
        this.extraValuesBuilder.reset().parse(parser);
      } else if ("initialization_deps".equals(nodeName)) {
        this.initDependenciesBuilder.reset().parse(parser);
      } else {
        // Any other child name aborts parsing with a parser exception.
        String name = String.valueOf(parser.getXmlParser().getName());
        throw parser.createException(name.length() != 0 ? "Unexpected xml node:".concat(name) : new String("Unexpected xml node:"));
      }
    } catch (Throwable thrown) {
      // Rethrows whatever was caught unchanged, checked XML errors included.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final IBuilder reset() {
    this.className = null;
    this.id = null;
    this.icon = 0;
    this.label = 0;
    this.contentDescription = 0;
    this.languages = 0;
    this.accessPointEnabled = 0;
    this.accessPointLocales = 0;
    // ON_DEMAND matches the fallback parse uses when start_strategy is absent.
    this.startStrategy = ModuleDef.StartStrategy.ON_DEMAND;
    // Child builders are reset too, so no state carries over from a previous module.
    this.extraValuesBuilder.reset();
    this.initDependenciesBuilder.reset();
    this.keyboardGroupBuilder.reset();
    this.keyboardTypesBuilder.reset();
    return this;
  }

  @Override
  public final Object build() {
    return new ModuleDef(this);
  }

  @Override
  public final IBuilder parseFrom(Context context, Object obj) {
    if (this == null) {
      throw null;
    }
    return this;
  }

  @Override
  public final IBuilder parse(SimpleXmlParser parser) {
    ResourceAttrUtils.checkNodeName(parser, "module");
    AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
    this.id = ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "id");
    // Each reference attribute falls back to 0 when it is absent.
    this.icon = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "icon", 0);
    this.label = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "label", 0);
    this.contentDescription = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "content_description", 0);
    this.languages = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "languages", 0);
    this.accessPointEnabled = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "access_point_enabled", 0);
    this.accessPointLocales = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "access_point_locales", 0);
    // An absent start_strategy falls back to ON_DEMAND.
    this.startStrategy = (ModuleDef.StartStrategy) ResourceAttrUtils.getEnumAttribute(parser.context, attrs, "start_strategy", ModuleDef.StartStrategy.class, ModuleDef.StartStrategy.ON_DEMAND);
    this.className = ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "class");
    try {
      // Children are parsed after the module's own attributes have been read.
      parser.parseChildren(this);
    } catch (IOException | XmlPullParserException e) {
      // Checked parser errors are rethrown unchanged without being declared.
      throw ModuleDefBuilder.<RuntimeException>sneakyThrow(e);
    }
    return this;
  }

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
