// Stand-in for the Firebase job dispatcher's Job (not served): a job description for the dispatcher.
package com.firebase.jobdispatcher;

public final class Job {
  public final Class<? extends JobService> service;
  public final String tag;
  public final int[] constraints;
  public final boolean recurring;
  public final JobTrigger trigger;
  public final int lifetime;
  public final boolean replaceCurrent;

  Job(Builder builder) {
    service = builder.service;
    tag = builder.tag;
    constraints = builder.constraints;
    recurring = builder.recurring;
    trigger = builder.trigger;
    lifetime = builder.lifetime;
    replaceCurrent = builder.replaceCurrent;
  }

  public static final class Builder {
    private Class<? extends JobService> service;
    private String tag;
    private int[] constraints = new int[0];
    private boolean recurring;
    private JobTrigger trigger = Trigger.NOW;
    private int lifetime;
    private boolean replaceCurrent;

    Builder() {}

    public Builder setService(Class<? extends JobService> service) {
      this.service = service;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder setConstraints(int... constraints) {
      this.constraints = constraints;
      return this;
    }

    public Builder setRecurring(boolean recurring) {
      this.recurring = recurring;
      return this;
    }

    public Builder setTrigger(JobTrigger trigger) {
      this.trigger = trigger;
      return this;
    }

    public Builder setLifetime(int lifetime) {
      this.lifetime = lifetime;
      return this;
    }

    public Builder setReplaceCurrent(boolean replaceCurrent) {
      this.replaceCurrent = replaceCurrent;
      return this;
    }

    public Job build() {
      if (service == null || tag == null) {
        throw new IllegalStateException("a job needs a service and a tag");
      }
      return new Job(this);
    }
  }
}
