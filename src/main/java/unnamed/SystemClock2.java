package unnamed;

/** The system's wall clock. */
public final class SystemClock2 implements Clock {
    public static final SystemClock2 INSTANCE = new SystemClock2();

    private SystemClock2() {
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
