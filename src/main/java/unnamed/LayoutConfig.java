/*
 * Holds settings for one keyboard layout: size, theme, label, name and a map from each Keyboard2
 * variant to its PackDescriptor. Instances come either from LayoutConfigBuilder, whose key map is
 * copied into an immutable map, or from the shared INSTANCE, which has zero size, the default
 * theme and no key data. Every lookup method returns a fallback (null, 0 or false) for a variant
 * missing from the map.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import com.google.android.apps.inputmethod.wear.R;

/**
 * Container for layout config data.
 * Created via {@linkplain LayoutConfigBuilder}
 */
public final class LayoutConfig {

    public static final LayoutConfig INSTANCE = new LayoutConfig();

    public final int width;
    public final int height;
    public final int theme;
    public final String label;
    public final String name;
    public final ImmutableMap<Keyboard2, PackDescriptor> keyData;

    public static final int DEFAULT_THEME = R.style.KeyboardLayoutTheme;

    LayoutConfig(LayoutConfigBuilder builder) {

        // Setup basic info
        name = builder.name != null ? builder.name : "";

        width = builder.width;
        theme = builder.theme;

        // setup key data.
        keyData = ImmutableMap.copyOf(builder.keyData);
        height = builder.height;
        this.label = builder.label;
    }

    /**
     * Backs INSTANCE. Here label is null while name is an empty string.
     */
    private LayoutConfig() {
        name = "";
        width = 0;
        theme = DEFAULT_THEME;
        height = 0;
        keyData = ImmutableMap.of();
        this.label = null;
    }

    public int[] getCodesFor(Keyboard2 variant) {
        PackDescriptor desc = keyData.get(variant);
        return (desc != null) ? desc.resourceIds : null;
    }

    /**
     * Returns the descriptor's version field, or 0 when the variant has no entry. A stored version
     * of 0 therefore looks the same as a missing variant.
     */
    public long getTimeFor(Keyboard2 variant) {
        PackDescriptor desc = keyData.get(variant);
        return (desc != null) ? desc.version : 0L;
    }

    /**
     * ImmutableMap holds no null values, so this is true exactly when getCodesFor finds a
     * descriptor.
     */
    public boolean hasKeyData(Keyboard2 variant) {
        return keyData.containsKey(variant);
    }

    public static LayoutConfigBuilder builder() {
        return new LayoutConfigBuilder();
    }
}
