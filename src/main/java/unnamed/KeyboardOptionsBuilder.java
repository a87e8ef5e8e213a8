package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.apps.inputmethod.libs.framework.core.PermissionsUtil;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Builds {@link KeyboardOptions} from {@code <keyboard>} nodes of XML files (each file holds its
 * {@code <keyboard>} under a root node) or from keyboard definition files. Each definition read
 * adds to the earlier ones: its attributes replace theirs, and its views replace the views of the
 * same section and id.
 */
public final class KeyboardOptionsBuilder {
    public long hashHigh;
    public long hashLow;
    public StatementNodeHandlerManager handlers;

    public String name;
    public String className;
    public Keyboard2 type;
    public long initialStates;
    public long persistentStates;
    public long resetStates;
    public String customPersistentStateKey;
    public ActionsMode recentKeyMode = ActionsMode.NONE_ACTIONS;
    public int recentKeyLayoutId;
    public int recentKeyPopupLayoutId;
    public int popupLayout;
    public float keyTextSizeRatio = 1.0f;
    public float candidateTextSizeRatio = 1.0f;
    public final List<Layout2> layouts = new ArrayList<>();
    private final LayoutBuilder layoutBuilder = new LayoutBuilder();

    public KeyboardOptionsBuilder reset() {
        name = null;
        className = null;
        type = null;
        initialStates = 0;
        persistentStates = 0;
        resetStates = 0;
        customPersistentStateKey = null;
        recentKeyMode = ActionsMode.NONE_ACTIONS;
        recentKeyLayoutId = 0;
        recentKeyPopupLayoutId = 0;
        popupLayout = 0;
        keyTextSizeRatio = 1.0f;
        candidateTextSizeRatio = 1.0f;
        layouts.clear();
        return this;
    }

    public KeyboardOptions build() {
        return new KeyboardOptions(this);
    }

    /** Reads the {@code <keyboard>} nodes of an XML resource; a failure is thrown unchecked. */
    public KeyboardOptionsBuilder loadCode(Context context, int code) {
        SimpleXmlParser parser = SimpleXmlParser.create(context, code);
        try {
            parser.parse(new SimpleXmlParser.INodeHandler() {
                @Override
                public void handleNode(SimpleXmlParser node) {
                    if ("keyboard".equals(node.getXmlParser().getName())) {
                        parse(node);
                    }
                }
            });
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException(e);
        } finally {
            parser.close();
        }
        return this;
    }

    /** Reads the {@code <keyboard>} node the parser stands on, with its views. */
    public KeyboardOptionsBuilder parse(SimpleXmlParser parser) {
        AttributeSet attrs = Xml.asAttributeSet(parser.getXmlParser());
        for (int i = 0, count = attrs.getAttributeCount(); i < count; i++) {
            String attr = attrs.getAttributeName(i);
            String value = attrs.getAttributeValue(i);
            if ("name".equals(attr)) {
                name = value;
            } else if ("class".equals(attr)) {
                className = value;
            } else if ("initial_states".equals(attr)) {
                initialStates = KeyboardState.parseState(value);
            } else if ("persistent_states".equals(attr)) {
                persistentStates = KeyboardState.parseState(value);
            } else if ("persistent_states_pref_key".equals(attr)) {
                customPersistentStateKey = value;
            } else if ("session_states".equals(attr)) {
                resetStates = KeyboardState.parseState(value);
            } else if ("remember_recent_key".equals(attr)) {
                recentKeyMode = PermissionsUtil.parseEnum(value.toUpperCase(Locale.US), recentKeyMode);
            } else if ("recent_key_type".equals(attr)) {
                type = Keyboard2.create(value);
            } else if ("recent_key_layout".equals(attr)) {
                recentKeyLayoutId = attrs.getAttributeResourceValue(i, 0);
            } else if ("recent_key_popup_layout".equals(attr)) {
                recentKeyPopupLayoutId = attrs.getAttributeResourceValue(i, 0);
            } else if ("popup".equals(attr)) {
                popupLayout = attrs.getAttributeResourceValue(i, 0);
            } else if ("key_text_size_ratio".equals(attr)) {
                keyTextSizeRatio = attrs.getAttributeFloatValue(i, keyTextSizeRatio);
            } else if ("candidate_text_size_ratio".equals(attr)) {
                candidateTextSizeRatio = attrs.getAttributeFloatValue(i, candidateTextSizeRatio);
            }
        }
        try {
            parser.parseChildNodes(new SimpleXmlParser.INodeHandler() {
                @Override
                public void handleNode(SimpleXmlParser node) throws XmlPullParserException {
                    if (!"keyboard_view".equals(node.getXmlParser().getName())) {
                        throw node.createException(
                                "Unexpected node in keyboard: " + node.getXmlParser().getName());
                    }
                    addLayout(layoutBuilder.reset().parse(node).build());
                }
            });
        } catch (IOException | XmlPullParserException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Reads a keyboard definition file. */
    public KeyboardOptionsBuilder parseFrom(Context context, KeyboardDefMetadata def) {
        if (def.hasStringId()) {
            name = def.getStringId();
        }
        if (def.hasClassName()) {
            className = def.getClassName();
        }
        if (def.hasInitialStates()) {
            initialStates = KeyboardState.parseState(def.getInitialStates());
        }
        if (def.hasPersistentStates()) {
            persistentStates = KeyboardState.parseState(def.getPersistentStates());
        }
        if (def.hasPersistentStatesPrefKey()) {
            customPersistentStateKey = def.getPersistentStatesPrefKey();
        }
        if (def.hasSessionStates()) {
            resetStates = KeyboardState.parseState(def.getSessionStates());
        }
        if (def.hasRememberRecentKey()) {
            recentKeyMode = def.getRememberRecentKey();
        }
        if (def.hasRecentKeyType() && !TextUtils.isEmpty(def.getRecentKeyType())) {
            type = Keyboard2.create(def.getRecentKeyType());
        }
        if (def.hasRecentKeyLayout()) {
            recentKeyLayoutId = AppUtils.getResourceId(context, def.getRecentKeyLayout(), "layout");
        }
        if (def.hasRecentKeyPopupLayout()) {
            recentKeyPopupLayoutId =
                    AppUtils.getResourceId(context, def.getRecentKeyPopupLayout(), "layout");
        }
        if (def.hasPopup()) {
            popupLayout = AppUtils.getResourceId(context, def.getPopup(), "layout");
        }
        if (def.hasKeyTextSizeRatio()) {
            keyTextSizeRatio = def.getKeyTextSizeRatio();
        }
        if (def.hasCandidateTextSizeRatio()) {
            candidateTextSizeRatio = def.getCandidateTextSizeRatio();
        }
        for (KeyboardViewDefMetadata view : def.getKeyboardViewsList()) {
            addLayout(layoutBuilder.reset().parseFrom(context, view).build());
        }
        return this;
    }

    private void addLayout(Layout2 layout) {
        for (int i = 0; i < layouts.size(); i++) {
            Layout2 existing = layouts.get(i);
            if (existing.type == layout.type && existing.identifier == layout.identifier) {
                layouts.set(i, layout);
                return;
            }
        }
        layouts.add(layout);
    }
}
