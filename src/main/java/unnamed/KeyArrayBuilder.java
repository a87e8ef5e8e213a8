package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects the keys of a {@link KeySet}. */
public final class KeyArrayBuilder {
    private final List<KeyInfo> keys = new ArrayList<>();

    public KeySet build() {
        return keys.isEmpty() ? KeySet.EMPTY : new KeySet(keys.toArray(new KeyInfo[keys.size()]));
    }
}
