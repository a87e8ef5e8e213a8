package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One access point shown in the access points bar or panel: its id, icons, label and content
 * description. Points with the same id share a stable number, which caches key definitions.
 */
public final class AccessPoint {
    private static final Map<String, Integer> stableIds = new HashMap<>();

    public final String id;
    public final int stableId;
    public final int iconId;
    /** Icon shown while the point is primary; 0 means the normal icon. */
    public final int activeIconId;
    public final CharSequence label;
    public final CharSequence contentDescription;
    /** Whether its key shows as activated while its feature is open. */
    public final boolean activatable;
    /** Whether opening its feature makes it the highlighted point of the bar. */
    public final boolean highlightable;
    /** An icon marking the point as opened, 0 for none. */
    public final int openedIndicatorId;

    public AccessPoint(String id, int iconId, int activeIconId, CharSequence label,
            CharSequence contentDescription) {
        this(id, iconId, activeIconId, label, contentDescription, true, true, 0);
    }

    public AccessPoint(String id, int iconId, int activeIconId, CharSequence label,
            CharSequence contentDescription, boolean activatable, boolean highlightable,
            int openedIndicatorId) {
        this.activatable = activatable;
        this.highlightable = highlightable;
        this.openedIndicatorId = openedIndicatorId;
        this.id = id;
        this.stableId = stableIdOf(id);
        this.iconId = iconId;
        this.activeIconId = activeIconId;
        this.label = label;
        this.contentDescription = contentDescription;
    }

    private static int stableIdOf(String id) {
        synchronized (stableIds) {
            Integer stableId = stableIds.get(id);
            if (stableId == null) {
                stableId = stableIds.size() + 1;
                stableIds.put(id, stableId);
            }
            return stableId;
        }
    }
}
