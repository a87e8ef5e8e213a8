package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a LayoutConfig from a keyboard_group node: its name, theme, size and label, and one
 * keyboard child per keyboard type, naming the keyboard definition files of that type.
 */
public final class LayoutConfigBuilder implements SimpleXmlParser.INodeHandler, IBuilder<LayoutConfig> {
  public String name;
  public String label;
  public int width;
  public int height;
  public int theme = LayoutConfig.DEFAULT_THEME;
  public final Map<Keyboard2, PackDescriptor> keyData = new HashMap<>();

  @Override
  public LayoutConfigBuilder parseFrom(Context context, Object o) {
    return this;
  }

  @Override
  public LayoutConfigBuilder parse(SimpleXmlParser parser) throws java.io.IOException, XmlPullParserException {
    if (!"keyboard_group".equals(parser.getName())) {
      throw parser.newParseException("Unexpected xml node:" + parser.getName());
    }
    AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
    for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
      String attr = attrs.getAttributeName(i);
      if ("name".equals(attr)) {
        name = attrs.getAttributeValue(i);
      } else if ("label".equals(attr)) {
        label = attrs.getAttributeValue(i);
      } else if ("theme".equals(attr)) {
        theme = attrs.getAttributeResourceValue(i, theme);
      } else if ("width".equals(attr)) {
        width = attrs.getAttributeIntValue(i, width);
      } else if ("height".equals(attr)) {
        height = attrs.getAttributeIntValue(i, height);
      }
    }
    parser.parseChildNodes(this);
    return this;
  }

  /** A keyboard child: its type, its definition files or downloaded packs, its initial states. */
  @Override
  public void handleNode(SimpleXmlParser parser) throws XmlPullParserException {
    if (!"keyboard".equals(parser.getName())) {
      throw parser.newParseException("Unexpected xml node:" + parser.getName());
    }
    AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
    String type = attrs.getAttributeValue(null, "type");
    if (TextUtils.isEmpty(type)) {
      throw parser.newParseException("Keyboard type is not set.");
    }
    ResourceLoader descriptor = PackDescriptor.newBuilder();
    int def = attrs.getAttributeResourceValue(null, "def", 0);
    if (def != 0) {
      descriptor.addResourceId(def);
    }
    String pack = attrs.getAttributeValue(null, "downloaded_def");
    if (!TextUtils.isEmpty(pack)) {
      descriptor.addPackName(pack);
    }
    String states = attrs.getAttributeValue(null, "initial_states");
    if (states != null) {
      descriptor.version = KeyboardState.parseState(states);
    }
    try {
      keyData.put(Keyboard2.create(type), descriptor.build());
    } catch (RuntimeException e) {
      throw parser.newParseException("Keyboard definition file is not set or invalid.");
    }
  }

  @Override
  public LayoutConfig build() {
    return new LayoutConfig(this);
  }

  @Override
  public LayoutConfigBuilder reset() {
    name = null;
    label = null;
    width = 0;
    height = 0;
    theme = LayoutConfig.DEFAULT_THEME;
    keyData.clear();
    return this;
  }
}
