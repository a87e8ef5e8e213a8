package unnamed;

import java.io.IOException;
import java.io.PrintWriter;

/** Makes the dumper of a {@link CacheStore}: one line per entry, with its file as formatted. */
final class DumperFactory {
    private DumperFactory() {}

    static Reportable create(final CacheStore store, final EntryFormatter formatter) {
        return new Reportable() {
            @Override
            public void dump(PrintWriter writer, boolean verbose) {
                writer.println("## Pack metadata");
                try {
                    for (CacheEntry entry : store.getAll()) {
                        writer.println(entry + " " + formatter.format(entry));
                    }
                } catch (IOException e) {
                    writer.println("Error reading pack metadata: " + e.getMessage());
                }
            }
        };
    }
}
