package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.IBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builder for the keyboard_types node of a module: its value attribute lists keyboard type names
 * separated by commas, e.g. value="primary,emoji". Repeated types are kept once.
 */
public final class KeyboardTypesBuilder implements IBuilder<KeyboardTypes> {
    private final List<Keyboard2> types = new ArrayList<>();

    @Override
    public IBuilder<KeyboardTypes> parseFrom(Context context, Object object) {
        return this;
    }

    @Override
    public IBuilder<KeyboardTypes> parse(SimpleXmlParser parser) throws XmlPullParserException {
        if (!"keyboard_types".equals(parser.getName())) {
            throw parser.newParseException("Unexpected xml node:" + parser.getName());
        }
        AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
        int resId = attrs.getAttributeResourceValue(null, "value", 0);
        String value = resId != 0 ? parser.context.getString(resId) : attrs.getAttributeValue(null, "value");
        if (value != null) {
            for (String name : value.split(",")) {
                String trimmed = name.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                Keyboard2 type = Keyboard2.create(trimmed.toLowerCase(Locale.ROOT));
                if (!types.contains(type)) {
                    types.add(type);
                }
            }
        }
        return this;
    }

    @Override
    public KeyboardTypes build() {
        return types.isEmpty() ? KeyboardTypes.EMPTY : new KeyboardTypes(types.toArray(new Keyboard2[0]));
    }

    @Override
    public KeyboardTypesBuilder reset() {
        types.clear();
        return this;
    }
}
