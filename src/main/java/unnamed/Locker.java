package unnamed;

import java.io.IOException;
import java.io.PrintWriter;

/** Dumps the synced versions of a {@link CachingIdMap} under its lock. */
final class Locker implements Reportable {
    public final CachingIdMap map;

    private Locker(CachingIdMap map) {
        this.map = map;
    }

    static Locker create(CachingIdMap map) {
        return new Locker(map);
    }

    @Override
    public void dump(PrintWriter writer, boolean verbose) {
        writer.println("## Synced superpack versions");
        try {
            for (Version version : map.getAll()) {
                writer.println(version.name() + ": " + version.number());
            }
        } catch (IOException e) {
            writer.println("Error reading synced versions: " + e.getMessage());
        }
    }
}
