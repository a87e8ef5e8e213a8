/*
 * Collects the parts of a DownloadJobConfig: scheduler, context, control executor, download
 * protocols factory, download queue and a backoff policy. Four setters reject null at once with
 * NullPointerException and return the builder for chaining. downloadProtocolsFactory and
 * backoffPolicy are public fields that callers assign directly. build checks the five required
 * parts and either returns a DownloadJobConfigValue or throws IllegalStateException naming each
 * missing one.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import android.content.Context;

public final class SchedulerComponentBuilder {
    public Scheduler scheduler;
    public Context context;
    /**
     * The only field that build does not check, so it may stay null; SuperpacksService sets it to
     * null.
     */
    public BackoffPolicy backoffPolicy;
    public ListeningScheduledExecutorService controlExecutor;
    public DownloadProtocolsFactory downloadProtocolsFactory;
    public PackSource downloadQueue;

    public SchedulerComponentBuilder() {
    }

    public final SchedulerComponentBuilder setScheduler(Scheduler scheduler) {
        if (scheduler != null) {
            this.scheduler = scheduler;
            return this;
        }
        throw new NullPointerException("Null scheduler");
    }

    public final SchedulerComponentBuilder setContext(Context context) {
        if (context != null) {
            this.context = context;
            return this;
        }
        throw new NullPointerException("Null context");
    }

    public final SchedulerComponentBuilder setControlExecutor(ListeningScheduledExecutorService controlExecutor) {
        if (controlExecutor != null) {
            this.controlExecutor = controlExecutor;
            return this;
        }
        throw new NullPointerException("Null controlExecutor");
    }

    public final SchedulerComponentBuilder setDownloadQueue(PackSource downloadQueue) {
        if (downloadQueue != null) {
            this.downloadQueue = downloadQueue;
            return this;
        }
        throw new NullPointerException("Null downloadQueue");
    }

    public final DownloadJobConfig build() {
        // Each missing property appends a space and its name; for example, a missing context and
        // downloadQueue give " context downloadQueue".
        String missingProperties = "";
        if (this.scheduler == null) {
            missingProperties = String.valueOf(missingProperties).concat(" scheduler");
        }
        if (this.context == null) {
            missingProperties = String.valueOf(missingProperties).concat(" context");
        }
        if (this.controlExecutor == null) {
            missingProperties = String.valueOf(missingProperties).concat(" controlExecutor");
        }
        if (this.downloadProtocolsFactory == null) {
            missingProperties = String.valueOf(missingProperties).concat(" downloadProtocolsFactory");
        }
        if (this.downloadQueue == null) {
            missingProperties = String.valueOf(missingProperties).concat(" downloadQueue");
        }
        // Only the five required fields are tested here, so a null backoffPolicy never blocks the
        // build.
        if (this.scheduler != null && this.context != null && this.controlExecutor != null && this.downloadProtocolsFactory != null && this.downloadQueue != null) {
            return new DownloadJobConfigValue(this.scheduler, this.context, this.backoffPolicy, this.controlExecutor, this.downloadProtocolsFactory, this.downloadQueue);
        }
        String missing = String.valueOf(missingProperties);
        // The message is the prefix plus the collected names, for example "Missing required
        // properties: context downloadQueue".
        throw new IllegalStateException(missing.length() != 0 ? "Missing required properties:".concat(missing) : new String("Missing required properties:"));
    }

    /**
     * The byte argument is ignored, and the call goes to the no-argument constructor.
     */
    SchedulerComponentBuilder(byte unused) {
        this();
    }
}
