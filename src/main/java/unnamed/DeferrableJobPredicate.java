package unnamed;

/**
 * Matches only params whose config reports not deferrable.
 */
public final class DeferrableJobPredicate implements cox {
    public static final cox INSTANCE = new DeferrableJobPredicate();

    private DeferrableJobPredicate() {
    }

    @Override
    public final boolean a(Object obj) {
        return !ConfigRegistry.INSTANCE.configFor((SchedulerParams) obj).isDeferrable();
    }
}
