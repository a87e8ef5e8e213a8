/*
 * Hands each XML node named "module" to the wrapped ModuleDefBuilder to parse and ignores every
 * other node, so one parser pass fills the builder from the module tags.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

/**
 * Implementation of {@link SimpleXmlParser.INodeHandler} to handle module def
 * tags.
 */
final class ModuleDefNodeHandler implements SimpleXmlParser.INodeHandler {

  public final ModuleDefBuilder moduleDef;

  ModuleDefNodeHandler(ModuleDefBuilder def) {
    moduleDef = def;
  }

  @Override
  public final void handleNode(SimpleXmlParser parser) {
    if ("module".equals(parser.getXmlParser().getName())) {
      moduleDef.parse(parser);
    }
  }
}
