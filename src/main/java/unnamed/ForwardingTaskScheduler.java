/*
 * Immutable holder of an ordered list of scheduler routes, with value equality against any router
 * that exposes an equal list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class ForwardingTaskScheduler extends SchedulerRouter {
    public final ImmutableList<SchedulerRoute> schedulers;

    public ForwardingTaskScheduler(ImmutableList<SchedulerRoute> immutableList) {
        this.schedulers = immutableList;
    }

    @Override
    final ImmutableList<SchedulerRoute> getSchedulers() {
        return this.schedulers;
    }

    @Override
    public final String toString() {
        String schedulersText = String.valueOf(this.schedulers);
        // 36 is the length of the two literal pieces, "ForwardingTaskScheduler{schedulers=" and
        // "}", so the builder is sized exactly.
        return new StringBuilder(String.valueOf(schedulersText).length() + 36).append("ForwardingTaskScheduler{schedulers=").append(schedulersText).append("}").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equals;
        if (obj == this) {
            equals = true;
        } else if (obj instanceof SchedulerRouter) {
            // ImmutableList equality is element-wise and order-sensitive, so the same routes in a
            // different order do not match.
            equals = this.schedulers.equals(((SchedulerRouter) obj).getSchedulers());
        } else {
            equals = false;
        }
        return equals;
    }

    @Override
    public final int hashCode() {
        return this.schedulers.hashCode() ^ 1000003;
    }
}
