package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download queue of the application: the superpacks sources put their downloads in, and the
 * download jobs (foreground service or scheduled job) take them out.
 */
final class DownloadQueueFactory {
    private DownloadQueueFactory() {}

    private static final Map<Context, PackSource> queues = new java.util.WeakHashMap<>();

    static synchronized PackSource create(Context store) {
        PackSource queue = queues.get(store);
        if (queue == null) {
            queue = new Queue();
            queues.put(store, queue);
        }
        return queue;
    }

    /** Downloads by id, in the order they were queued. */
    static final class Queue implements PackSource {
        private final Map<String, PackEntry> entries = new LinkedHashMap<>();

        @Override
        public synchronized List<PackEntry> list(boolean includeCompleted) {
            List<PackEntry> list = new ArrayList<>();
            for (PackEntry entry : entries.values()) {
                if (includeCompleted || !entry.result.isDone()) {
                    list.add(entry);
                }
            }
            return list;
        }

        @Override
        public synchronized void put(PackEntry entry) {
            entries.put(entry.descriptor.getId(), entry);
        }
    }
}
