package unnamed;

import com.firebase.jobdispatcher.JobParameters;

/**
 * The conditions a download job waits for: charging and a network. Jobs are tagged by their key,
 * so a job handed back by the dispatcher gives its key again.
 */
public final class JobKey {
    public final boolean requiresCharging;
    public final boolean requiresNetwork;

    JobKey(boolean requiresCharging, boolean requiresNetwork) {
        this.requiresCharging = requiresCharging;
        this.requiresNetwork = requiresNetwork;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isRequiresCharging() {
        return requiresCharging;
    }

    public boolean isRequiresNetwork() {
        return requiresNetwork;
    }

    /** The job tag for this key under the given prefix, e.g. "superpacks-main-c0-n1". */
    public static String tag(JobKey key, String prefix) {
        return prefix + "-c" + (key.requiresCharging ? 1 : 0) + "-n" + (key.requiresNetwork ? 1 : 0);
    }

    /** The key of a dispatched job, read back from its tag. */
    public static JobKey from(JobParameters params) {
        String tag = params.getTag();
        return new JobKey(tag.contains("-c1-"), tag.endsWith("-n1"));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof JobKey)) {
            return false;
        }
        JobKey that = (JobKey) o;
        return requiresCharging == that.requiresCharging && requiresNetwork == that.requiresNetwork;
    }

    @Override
    public int hashCode() {
        return (requiresCharging ? 2 : 0) + (requiresNetwork ? 1 : 0);
    }

    @Override
    public String toString() {
        return "JobKey{requiresCharging=" + requiresCharging + ", requiresNetwork=" + requiresNetwork + "}";
    }

    public static final class Builder {
        private boolean requiresCharging;
        private boolean requiresNetwork;

        public Builder setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return this;
        }

        public Builder setRequiresNetwork(boolean requiresNetwork) {
            this.requiresNetwork = requiresNetwork;
            return this;
        }

        public JobKey build() {
            return new JobKey(requiresCharging, requiresNetwork);
        }
    }
}
