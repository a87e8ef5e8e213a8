package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.core.PermissionsUtil;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds the definition of an input method ({@link SoftKeyProperties}) from an {@code <ime>}
 * node: its name, ime class, language and label, its keyboard groups
 * ({@code <keyboard_group>}, one per layout), its {@code <extra_values>} and the processors
 * ({@code <processor>}) of a processor-based ime.
 */
public final class KeyboardDefBuilder {
    /** Told which layout a definition was built for. */
    public interface LayoutCallback {
        void onLayoutSelected(String layoutName);
    }

    public StatementNodeHandlerManager handlerManager;
    public String name;
    public String imeClassName;
    public String label;
    public int labelResId;
    /** The language of the input method, such as "zh-CN". */
    public String legacyLabel;
    public String text;
    public PrimeKeyboardType primeKeyboardType = PrimeKeyboardType.PRIME_KEYBOARD_SOFT;
    public List<LayoutConfig> layoutConfigs = new ArrayList<>();
    /** Class names of the processors ({@code <processor class>}) of a processor-based ime. */
    public List<String> processors = new ArrayList<>();
    public boolean enabled;
    public boolean visible = true;
    public String iconName;
    public boolean sticky;
    public int flags;
    public int[] codes;
    public long timeout;
    public KeyType keyType;
    public int popupResId;
    public boolean repeatable;
    public final ResourceValuesBuilder extraValuesBuilder = new ResourceValuesBuilder();
    public final KeyArrayBuilder extraMetaBuilder = KeySet.builder();
    public boolean hasExtras;
    public int width;
    public int height;
    public boolean shifted;
    public boolean locked;
    public boolean hidden;
    /** Whether the keyboards of this ime show no popup of the composing text. */
    public boolean composingTextPopupDisabled;
    public String tag;
    public LayoutCallback layoutCallback;

    public KeyboardDefBuilder reset() {
        name = null;
        imeClassName = null;
        label = null;
        labelResId = 0;
        legacyLabel = null;
        text = null;
        primeKeyboardType = PrimeKeyboardType.PRIME_KEYBOARD_SOFT;
        layoutConfigs = new ArrayList<>();
        processors = new ArrayList<>();
        enabled = false;
        visible = true;
        iconName = null;
        sticky = false;
        flags = 0;
        codes = null;
        timeout = 0;
        keyType = null;
        popupResId = 0;
        repeatable = false;
        extraValuesBuilder.reset();
        hasExtras = false;
        width = 0;
        height = 0;
        shifted = false;
        locked = false;
        hidden = false;
        composingTextPopupDisabled = false;
        tag = null;
        layoutCallback = null;
        return this;
    }

    /** The definition with the keyboard group of the layout (the first group when none matches). */
    public SoftKeyProperties build(String layoutName) {
        return new SoftKeyProperties(this, layoutName);
    }

    public SoftKeyProperties build() {
        return build(null);
    }

    /** Reads the {@code <ime>} node of an XML resource. */
    public KeyboardDefBuilder parse(Context context, int resId) {
        SimpleXmlParser parser = SimpleXmlParser.create(context, resId);
        try {
            parser.parse(new SimpleXmlParser.INodeHandler() {
                @Override
                public void handleNode(SimpleXmlParser node)
                        throws IOException, XmlPullParserException {
                    if ("ime".equals(node.getName())) {
                        parse(node);
                    }
                }
            });
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException("Failed to load ime definition "
                    + ComponentSettings.getResourceName(context, resId), e);
        } finally {
            parser.close();
        }
        return this;
    }

    /** Reads the {@code <ime>} node the parser stands on, with its children. */
    public KeyboardDefBuilder parse(SimpleXmlParser parser)
            throws IOException, XmlPullParserException {
        AttributeSet attrs = parser.getAttributeSet();
        for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
            String attr = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if ("id".equals(attr) || "name".equals(attr)) {
                name = value;
            } else if ("class".equals(attr)) {
                imeClassName = value;
            } else if ("label".equals(attr)) {
                labelResId = attrs.getAttributeResourceValue(i, 0);
                label = labelResId != 0 ? parser.context.getString(labelResId) : value;
            } else if ("language".equals(attr)) {
                legacyLabel = value;
            } else if ("prime_keyboard_type".equals(attr)) {
                primeKeyboardType = PermissionsUtil.parseEnum(
                        value.toUpperCase(Locale.US), primeKeyboardType);
            } else if ("tag".equals(attr)) {
                tag = value;
            } else if ("enabled".equals(attr)) {
                enabled = attrs.getAttributeBooleanValue(i, enabled);
            } else if ("visible".equals(attr)) {
                visible = attrs.getAttributeBooleanValue(i, visible);
            } else if ("hidden".equals(attr)) {
                hidden = attrs.getAttributeBooleanValue(i, hidden);
            } else if ("composing_text_popup_disabled".equals(attr)) {
                composingTextPopupDisabled = attrs.getAttributeBooleanValue(i, false);
            }
        }
        parser.parseChildNodes(new SimpleXmlParser.INodeHandler() {
            @Override
            public void handleNode(SimpleXmlParser node) throws IOException, XmlPullParserException {
                String nodeName = node.getName();
                if ("keyboard_group".equals(nodeName)) {
                    layoutConfigs.add(LayoutConfig.builder().parse(node).build());
                } else if ("extra_values".equals(nodeName)) {
                    extraValuesBuilder.parse(node);
                    hasExtras = true;
                } else if ("processor".equals(nodeName)) {
                    processors.add(node.getAttributeSet().getAttributeValue(null, "class"));
                } else {
                    throw node.newException("Unexpected node in ime: " + nodeName);
                }
            }
        });
        return this;
    }
}
