package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
/**
 * Matches only background params, the ones that can wait for the job dispatcher.
 */
public final class DeferrableJobPredicate implements Predicate {
    public static final Predicate INSTANCE = new DeferrableJobPredicate();

    private DeferrableJobPredicate() {
    }

    @Override
    public final boolean apply(Object obj) {
        return !Preconditions.checkNotNull((SchedulerParams) obj).isForeground();
    }
}
