package unnamed;

import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableSet;

/**
 * The emoji sequences known to the app as a whole, whose glyph and hash are looked up under one
 * key. No list of them ships, so none is known: every sequence is then checked cluster by cluster
 * against the glyphs of the system font.
 */
public final class KnownEmojis {
    private static final Supplier<ImmutableSet<String>> SUPPLIER = new Supplier<ImmutableSet<String>>() {
        @Override
        public ImmutableSet<String> get() {
            return ImmutableSet.of();
        }
    };

    private KnownEmojis() {
    }

    public static Supplier<ImmutableSet<String>> supplier() {
        return SUPPLIER;
    }
}
