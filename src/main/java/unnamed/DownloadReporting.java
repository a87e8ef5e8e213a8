package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Where downloads report: the network monitors of every Superpacks instance, and the report of them. */
final class DownloadReporting {
    private DownloadReporting() {}

    static final List<PackEventListener> networkListeners = new CopyOnWriteArrayList<>();

    static final Dumper reporter = (out, verbose) -> {
        out.println("## Downloads");
        out.printf("- network listeners: %d\n", networkListeners.size());
    };
}
