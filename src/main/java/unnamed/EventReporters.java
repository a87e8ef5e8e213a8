package unnamed;

/** The one Metrics of the process, under each name the callers use for it. */
public final class EventReporters {
    public static final Metrics INSTANCE = new Metrics();
    public static final Metrics instance = INSTANCE;
    public static final Metrics DEFAULT = INSTANCE;
    public static final Metrics defaultReporter = INSTANCE;
    public static final Metrics metrics = INSTANCE;
    public static final Metrics themeReporter = INSTANCE;

    private EventReporters() {
    }
}
