package unnamed;

import com.google.common.collect.ImmutableMap;
/**
 * Builder of {@link BatchOptions}.
 */
public final class PropertyBagBuilder {
    public ImmutableMap.Builder<String, Object> builder;
    public ImmutableMap<String, Object> map;

    public PropertyBagBuilder() {}

    /**
     * Constructs the final BatchOptions object; without properties its map is empty.
     */
    public final BatchOptions build() {
        // A builder, when present, replaces any map set earlier. The map falls back to
        // ImmutableMap.of() only when both are null.
        if (builder != null) {
            map = builder.build();
        } else if (map == null) {
            map = ImmutableMap.of();
        }
        return new PropertyBag(map);
    }
}
