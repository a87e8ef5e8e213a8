/*
 * Immutable property set built once from a KeyboardDefBuilder and a layout name. The constructor
 * copies the builder's fields and picks the LayoutConfig matching the name, else the first one,
 * else LayoutConfig.INSTANCE. It builds extraValues and extraMeta from the builder's sub-builders.
 * It then notifies the builder's layout callback, if any. createBuilder supplies a builder wired
 * to a handler manager, and getLabel resolves the label resource.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class SoftKeyProperties {

    public final String name;

    public final String label;

    public final int labelResId;

    public final String text;

    @Deprecated
    public final String legacyLabel;

    public final LanguageTag keyCodeSpec;

    /** The keyboard group of the chosen layout: which keyboards the ime has, and their definitions. */
    public final LayoutConfig subKeys;

    public final String className;

    /** Class names of the processors that a processor-based ime chains, in order. */
    public final List<String> processors;

    public final PrimeKeyboardType primeKeyboardType;

    public final boolean enabled;

    public final boolean visible;

    public final ResourceValues extraValues;

    public final boolean shifted;

    public final boolean locked;

    public final int version;

    public final boolean hidden;
    /** Whether the keyboards of this ime show no popup of the composing text. */
    public final boolean composingTextPopupDisabled;

    /**
     * layoutName may be null, in which case no name matching is tried.
     */
    SoftKeyProperties(KeyboardDefBuilder builder, String layoutName) {
        this.name = builder.name;
        this.label = builder.label;
        this.legacyLabel = builder.legacyLabel;
        // Parsed from legacyLabel, not from label.
        this.keyCodeSpec = LanguageTag.fromString(builder.legacyLabel);
        this.labelResId = builder.labelResId;
        this.text = builder.text;

        // Use the config named after the layout, else the first one.
        LayoutConfig matchedLayoutConfig = LayoutConfig.INSTANCE;
        // A null or empty list keeps LayoutConfig.INSTANCE. Example: layoutName "qwerty" with no
        // config of that name selects configs.get(0).
        List<LayoutConfig> configs = builder.layoutConfigs;
        if (configs != null && !configs.isEmpty()) {
            boolean matched = false;
            if (layoutName != null) {
                for (LayoutConfig config : (ArrayList<LayoutConfig>) configs) {
                    if (layoutName.equals(config.name)) {
                        matchedLayoutConfig = config;
                        matched = true;
                        break;
                    }
                }
            }
            if (!matched) {
                matchedLayoutConfig = configs.get(0);
            }
        }

        this.subKeys = matchedLayoutConfig;
        this.className = builder.imeClassName;
        // A new list, so later changes to the builder's list do not reach this object.
        this.processors = new ArrayList<>(builder.processors);
        this.primeKeyboardType = builder.primeKeyboardType;

        this.enabled = builder.enabled;
        this.visible = builder.visible;
        this.iconName = builder.iconName;
        this.sticky = builder.sticky;
        this.flags = builder.flags;
        this.codes = builder.codes;
        this.timeout = builder.timeout;
        // A builder without a key type yields SOFT.
        this.keyType = builder.keyType == null
                ? KeyType.SOFT : builder.keyType;
        this.popupResId = builder.popupResId;
        this.repeatable = builder.repeatable;
        // Both sub-builders are built here, once, at construction.
        this.extraValues = builder.extraValuesBuilder.build();
        this.extraMeta = builder.extraMetaBuilder.build();
        this.hasExtras = builder.hasExtras;
        this.width = builder.width;
        this.height = builder.height;
        this.shifted = builder.shifted;
        this.locked = builder.locked;
        this.hidden = builder.hidden;
        this.composingTextPopupDisabled = builder.composingTextPopupDisabled;
        this.tag = builder.tag;
        // Runs after all builder fields are copied. It receives layoutName as given, even when no
        // config matched or it is null.
        if (builder.layoutCallback != null) {
            builder.layoutCallback.onLayoutSelected(layoutName);
        }
        // Every instance made by this constructor has version 0.
        this.version = 0;
    }

    /**
     * The handler manager is stored on the builder for processing extra values.
     */
    public static KeyboardDefBuilder createBuilder(
            StatementNodeHandlerManager extraValuesHandlerManager) {
        KeyboardDefBuilder builder = new KeyboardDefBuilder();
        builder.handlerManager = extraValuesHandlerManager;
        return builder;
    }

    public final String getLabel(Context context) {
        // Null when there is no label resource; otherwise the string is resolved through the given
        // context.
        return labelResId != 0 ? context.getString(labelResId) : null;
    }

    public final String iconName;

    public final boolean sticky;

    public final int flags;

    public final int[] codes;

    public final long timeout;

    public final KeyType keyType;

    public final int popupResId;

    public final boolean repeatable;

    public final KeySet extraMeta;

    public final boolean hasExtras;

    public final int width;

    public final int height;

    public final String tag;
}
