package unnamed;

public final class TimedPoint {
    public long timestamp;
    public float x;
    public float y;

    /**
     * Goes through setPosition so the same point can later be moved and re-timed.
     */
    public TimedPoint(float x2, float y2, float pressure, long timestamp2) {
        setPosition(x2, y2, timestamp2);
    }

    public final void setPosition(float x2, float y2, long timestamp2) {
        this.x = x2;
        this.y = y2;
        this.timestamp = timestamp2;
    }
}
