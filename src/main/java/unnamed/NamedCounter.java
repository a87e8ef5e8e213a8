/*
 * Pairs a file with a count guarded by its own lock object. toString reads both under that lock
 * and prints name:count, for example data.bin:3.
 */
package unnamed;

import java.io.File;

final class NamedCounter {
    public final Object lock = new Object();
    public final File file;
    public int count = 0;

    @Override
    public final String toString() {
        synchronized (this.lock) {
            String name = this.file.getName();
            int currentCount = this.count;
            return new StringBuilder(String.valueOf(name).length() + 12).append(name).append(":").append(currentCount).toString();
        }
    }

    NamedCounter(File file) {
        this.file = file;
    }
}
