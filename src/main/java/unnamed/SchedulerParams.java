package unnamed;

import com.firebase.jobdispatcher.JobParameters;

/** What to schedule: the job's key, and whether it runs in a foreground service. */
public final class SchedulerParams {
    public final JobKey key;
    public final boolean foreground;

    SchedulerParams(JobKey key, boolean foreground) {
        this.key = key;
        this.foreground = foreground;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The params of a job that the dispatcher started: always background ones. */
    public static SchedulerParams from(JobParameters params) {
        return builder().setKey(JobKey.from(params)).setForeground(false).build();
    }

    public JobKey getKey() {
        return key;
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SchedulerParams)) {
            return false;
        }
        SchedulerParams that = (SchedulerParams) o;
        return key.equals(that.key) && foreground == that.foreground;
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 2 + (foreground ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SchedulerParams{key=" + key + ", foreground=" + foreground + "}";
    }

    public static final class Builder {
        private JobKey key;
        private boolean foreground;

        public Builder setKey(JobKey key) {
            if (key == null) {
                throw new NullPointerException("Null key");
            }
            this.key = key;
            return this;
        }

        public Builder setForeground(boolean foreground) {
            this.foreground = foreground;
            return this;
        }

        public SchedulerParams build() {
            if (key == null) {
                throw new IllegalStateException("Missing required properties: key");
            }
            return new SchedulerParams(key, foreground);
        }
    }
}
