/*
 * Describes one module read from a `module` XML node. ModuleBuilder.parse reads the node's
 * attributes into its public fields, then passes each child node to handleNode, which fills either
 * the keyboard group or the extra values sub-builder. build copies the fields into a ModuleDef
 * whose fields are final. reset clears the builder so it can be used again for the next node.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.LayoutConfig;
import unnamed.LayoutConfigBuilder;
import unnamed.ResourceAttrUtils;
import unnamed.ResourceValues;
import unnamed.ResourceValuesBuilder;

public class ModuleDef {
  /**
   * Scalar fields are copied as they are, while the keyboard group is built from its sub-builder
   * at this point.
   */
  ModuleDef(ModuleBuilder builder) {
    this.id = builder.id;
    this.className = builder.className;
    this.icon = builder.icon;
    this.label = builder.label;
    this.contentDescription = builder.contentDescription;
    this.prefKey = builder.prefKey;
    this.keyboardGroup = builder.keyboardGroupBuilder.build();
    this.languages = builder.languages;
    builder.extraValuesBuilder.build();
  }

  public static final class ModuleBuilder
      implements IBuilder<ModuleDef>, SimpleXmlParser.INodeHandler {

    public String id;
    public String className;
    public int icon;
    public String label;
    public String contentDescription;
    public String prefKey;
    public LayoutConfigBuilder keyboardGroupBuilder = LayoutConfig.builder();
    public final ResourceValuesBuilder extraValuesBuilder = ResourceValues.newBuilder();
    public int languages;

    @Override
    public final ModuleBuilder reset() {
      this.className = null;
      this.id = null;
      this.icon = 0;
      this.label = null;
      this.contentDescription = null;
      this.prefKey = null;
      this.languages = 0;
      this.extraValuesBuilder.reset();
      this.keyboardGroupBuilder.reset();
      return this;
    }

    @Override
    public final ModuleBuilder parseFrom(Context context, Object o) {
      return this;
    }

    @Override
    public final ModuleDef build() {
      return new ModuleDef(this);
    }

    @Override
    public final ModuleBuilder parse(SimpleXmlParser parser) throws IOException, XmlPullParserException {
      // The node name is checked before any attribute is read.
      ResourceAttrUtils.checkNodeName(parser, "module");
      AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());

      this.id = ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "id");
      // icon and languages are resource references that fall back to 0.
      this.icon = ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "icon", 0);
      this.label = ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "label");
      this.contentDescription =
          ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "content_description");
      this.languages =
          ResourceAttrUtils.getReferenceAttribute(parser.context, attrs, null, "languages", 0);
      this.className = ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "class");
      this.prefKey = ResourceAttrUtils.getStringAttribute(parser.context, attrs, null, "pref-key");

      // Attributes are read first, while the parser is on the module node; passing this builder as
      // the handler sends each child node to handleNode.
      parser.parseChildNodes(this);

      return this;
    }

    @Override
    public final void handleNode(SimpleXmlParser parser) throws IOException, XmlPullParserException {
      String name = parser.getXmlParser().getName();
      // Each sub-builder is reset before parsing, so a repeated keyboard_group or extra_values
      // node replaces the earlier one instead of merging with it.
      if ("keyboard_group".equals(name)) {
        keyboardGroupBuilder.reset().parse(parser);
      } else if ("extra_values".equals(name)) {
        extraValuesBuilder.reset().parse(parser);
      } else {
        // Any other child name fails the whole parse; for example, a child named foo gives the
        // message "Unexpected xml node:foo".
        String valueOf = String.valueOf(parser.getXmlParser().getName());
        throw parser.createParseException(valueOf.length() != 0
            ? "Unexpected xml node:".concat(valueOf) : new String("Unexpected xml node:"));
      }
    }
  }

  public final String className;
  public final String id;
  public final int icon;
  public final String label;
  public final String contentDescription;
  public final String prefKey;
  public final LayoutConfig keyboardGroup;
  public final int languages;
}
