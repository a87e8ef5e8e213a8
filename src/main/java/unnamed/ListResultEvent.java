/*
 * Captures an onDownloadsScheduled call's pack id, tag list and version and replays them on the
 * listener passed to accept.
 */
package unnamed;

import java.util.List;

final class ListResultEvent implements Callback {
    public final Version details;
    public final PackId source;
    public final List tags;

    ListResultEvent( PackId entry, List list, Version connectionConfig) {
        this.source = entry;
        this.tags = list;
        this.details = connectionConfig;
    }

    @Override
    public final void accept(Object obj) {
        PackId entry = this.source;
        List list = this.tags;
        ((PackEventListener) obj).onDownloadsScheduled(entry, list, this.details);
    }
}
