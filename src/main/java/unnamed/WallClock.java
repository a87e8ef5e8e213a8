package unnamed;

/** The system's wall clock. */
public final class WallClock implements Clock {
    public static final WallClock INSTANCE = new WallClock();

    private WallClock() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
