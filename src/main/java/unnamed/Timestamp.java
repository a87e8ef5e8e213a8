/*
 * Records the wall-clock time in milliseconds when each instance is created.
 */
package unnamed;

public final class Timestamp {
    public long timestamp;

    public Timestamp() {
        this.timestamp = System.currentTimeMillis();
    }
}
