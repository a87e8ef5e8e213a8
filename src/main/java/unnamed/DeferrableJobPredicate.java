package unnamed;

import com.google.common.base.Predicate;
/**
 * Matches only params whose config reports not deferrable.
 */
public final class DeferrableJobPredicate implements Predicate {
    public static final Predicate INSTANCE = new DeferrableJobPredicate();

    private DeferrableJobPredicate() {
    }

    @Override
    public final boolean apply(Object obj) {
        return !ConfigRegistry.INSTANCE.configFor((SchedulerParams) obj).isDeferrable();
    }
}
