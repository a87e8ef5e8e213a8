package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds named resources so they can all be released at once.
 */
public final class ResourceRegistry {

    public final HashMap<String, PathDataUtils> entries = new HashMap<String, PathDataUtils>();

    /**
     * Releases every entry before emptying the map. A throwing release leaves the map uncleared.
     */
    public void releaseAll() {
        for (Iterator<PathDataUtils> iter = entries.values().iterator(); iter.hasNext();) {
            iter.next().release();
        }
        entries.clear();
    }
}
