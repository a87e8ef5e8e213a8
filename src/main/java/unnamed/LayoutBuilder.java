package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.PermissionsUtil;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds a {@link Layout2}, one view of a keyboard definition, from a {@code <keyboard_view>}
 * node or from its metadata. In XML the view holds {@code <key_mapping states="...">} nodes of
 * {@code <softkey>} and {@code <softkey_list id="...">} definitions, and
 * {@code <motion_event_handler>} nodes.
 */
public final class LayoutBuilder {
    public int identifier;
    public Layout2.SectionType type = Layout2.SectionType.BODY;
    public int layoutId;
    public boolean isFullWidth;
    public boolean isScalable;
    public Layout2.TextDirection direction = Layout2.TextDirection.INHERIT;
    public final KeyDefTable.Builder keyDefs = new KeyDefTable.Builder();
    public final List<KeyRow> rows = new ArrayList<>();

    private final SoftKeyDef.SoftKeyDefBuilder softKeyDefBuilder = SoftKeyDef.newBuilder();
    /** The states of the key mapping being read; 0 outside of one. */
    private long mappingStates;
    /** The keys of the soft key list being read, or null outside of one. */
    private List<SoftKeyDef> listDefs;

    public LayoutBuilder reset() {
        identifier = 0;
        type = Layout2.SectionType.BODY;
        layoutId = 0;
        isFullWidth = false;
        isScalable = false;
        direction = Layout2.TextDirection.INHERIT;
        keyDefs.reset();
        rows.clear();
        mappingStates = 0;
        listDefs = null;
        return this;
    }

    public Layout2 build() {
        return new Layout2(this);
    }

    /** Reads the node the parser stands on, with its children. */
    public LayoutBuilder parse(SimpleXmlParser parser) {
        String name = parser.getXmlParser().getName();
        AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
        try {
            if ("keyboard_view".equals(name)) {
                parseViewAttributes(attrs);
                parser.parseChildNodes(new BuilderNodeHandler(this));
            } else if ("key_mapping".equals(name)) {
                mappingStates = KeyboardState.parseState(attrs.getAttributeValue(null, "states"));
                parser.parseChildNodes(new BuilderNodeHandler(this));
                mappingStates = 0;
            } else if ("softkey".equals(name)) {
                SoftKeyDef def = softKeyDefBuilder.reset().parse(parser).build();
                if (listDefs != null) {
                    listDefs.add(def);
                } else if (def != null) {
                    keyDefs.put(def.id, mappingStates, def);
                }
            } else if ("softkey_list".equals(name)) {
                int listId = attrs.getIdAttributeResourceValue(0);
                listDefs = new ArrayList<>();
                parser.parseChildNodes(new BuilderNodeHandler(this));
                keyDefs.put(listId, mappingStates, listDefs.toArray(new SoftKeyDef[listDefs.size()]));
                listDefs = null;
            } else if ("motion_event_handler".equals(name)) {
                rows.add(new KeyRow(attrs.getAttributeValue(null, "class"),
                        attrs.getAttributeValue(null, "preference_key"),
                        attrs.getAttributeBooleanValue(null, "reverse_preference", false)));
            } else {
                throw parser.createException("Unexpected node in keyboard_view: " + name);
            }
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    private void parseViewAttributes(AttributeSet attrs) {
        for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
            String attr = attrs.getAttributeName(i);
            if ("id".equals(attr)) {
                identifier = attrs.getAttributeResourceValue(i, 0);
            } else if ("type".equals(attr)) {
                type = PermissionsUtil.parseEnum(
                        attrs.getAttributeValue(i).toUpperCase(Locale.US), type);
            } else if ("layout".equals(attr)) {
                layoutId = attrs.getAttributeResourceValue(i, 0);
            } else if ("direction".equals(attr)) {
                direction = PermissionsUtil.parseEnum(
                        attrs.getAttributeValue(i).toUpperCase(Locale.US), direction);
            } else if ("scalable".equals(attr)) {
                isScalable = attrs.getAttributeBooleanValue(i, false);
            } else if ("full_width".equals(attr)) {
                isFullWidth = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    /** Reads a view of a keyboard definition file. */
    public LayoutBuilder parseFrom(Context context, KeyboardViewDefMetadata view) {
        if (view.hasId()) {
            identifier = AppUtils.getResourceId(context, view.getId(), "id");
        }
        if (view.hasType()) {
            type = Layout2.SectionType.valueOf(view.getType().name());
        }
        if (view.hasLayout()) {
            layoutId = AppUtils.getResourceId(context, view.getLayout(), "layout");
        }
        if (view.hasDirection()) {
            TextDirection textDirection = view.getDirection();
            direction = textDirection == TextDirection.LOCALE_DEPENDENT
                    ? Layout2.TextDirection.LOCALE : Layout2.TextDirection.valueOf(textDirection.name());
        }
        if (view.hasScalable()) {
            isScalable = view.getScalable();
        }
        for (KeyMappingMetadata mapping : view.getKeyMappingsList()) {
            long states = KeyboardState.parseState(mapping.getState());
            for (Map.Entry<String, SoftKeyDefMetadata> entry : mapping.getSoftKeyMap().entrySet()) {
                SoftKeyDef def = softKeyDefBuilder.reset().parseFrom(context, entry.getValue()).build();
                if (def != null) {
                    keyDefs.put(AppUtils.getResourceId(context, entry.getKey(), "id"), states, def);
                }
            }
        }
        for (KeyGroupMappingMetadata group : view.getKeyGroupMappingsList()) {
            List<SoftKeyDef> defs = new ArrayList<>();
            for (SoftKeyDefMetadata key : group.getSoftKeysList()) {
                defs.add(softKeyDefBuilder.reset().parseFrom(context, key).build());
            }
            keyDefs.put(AppUtils.getResourceId(context, group.getGroupViewId(), "id"),
                    KeyboardState.parseState(group.getState()), defs.toArray(new SoftKeyDef[defs.size()]));
        }
        for (MotionEventHandlerInfoMetadata handler : view.getMotionEventHandlersList()) {
            rows.add(new KeyRow(handler.getClassName(),
                    handler.hasPreferenceKey() ? handler.getPreferenceKey() : null,
                    handler.getReversePreference()));
        }
        return this;
    }
}
