/*
 * A mutable point with a timestamp. The constructor and setPosition set all three fields together,
 * so an instance can be reused.
 */
package unnamed;

public final class TimedPoint {
    public long timestamp;
    public float x;
    public float y;

    public TimedPoint(float x, float y, float pressure, long timestamp) {
        setPosition(x, y, timestamp);
    }

    public final void setPosition(float x, float y, long timestamp) {
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
    }
}
