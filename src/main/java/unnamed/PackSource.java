package unnamed;

import java.io.IOException;
import java.util.List;

/** The queue of scheduled pack downloads. */
public interface PackSource {
    /** The queued downloads; with {@code includeCompleted}, also the finished ones. */
    List<PackEntry> list(boolean includeCompleted) throws IOException;

    /** Queues a download, replacing a queued one of the same id. */
    void put(PackEntry entry);
}
