/*
 * Captures the four arguments of an onListenerFailed call and replays them, unchanged and in
 * order, on the listener passed to accept.
 */
package unnamed;

import java.util.List;

final class ListErrorEvent implements Callback {
    public final Version details;
    public final PackId source;
    public final List tags;
    public final  Throwable error;

    /**
     * References are stored as given, nulls included.
     */
    ListErrorEvent( PackId entry,  List list,  Version connectionConfig,  Throwable body) {
        this.source = entry;
        this.tags = list;
        this.details = connectionConfig;
        this.error = body;
    }

    @Override
    public final void accept(Object obj) {
        PackId entry = this.source;
        List list = this.tags;
        ((PackEventListener) obj).onListenerFailed(entry, list, this.details, this.error);
    }
}
