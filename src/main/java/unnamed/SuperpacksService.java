/*
 * Service that runs the same download work with fixed default params instead of job parameters.
 * startWork dispatches SchedulerDefaults.DEFAULT_PARAMS with the flag true and no payload, and
 * stopWork cancels them. On success the ResultDispatcher stops the service through
 * ServiceStopHandler. Its config uses a foreground scheduler, ServiceModulesProvider and no
 * backoff policy.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import android.content.Context;

import java.util.concurrent.Executor;

public abstract class SuperpacksService extends ServiceBase {
    public ResultDispatcher<Void> dispatcher;

    private final ResultDispatcher<Void> getDispatcher() {
        // Built on the first startWork or stopWork call and kept afterwards.
        if (this.dispatcher == null) {
            Context applicationContext = getApplicationContext();
            SchedulerComponentBuilder builder = DownloadJobConfig.builder().setContext(applicationContext).setDownloadQueue(DownloadQueueFactory.create(ApplicationStoreFactory.create(applicationContext))).setControlExecutor(getControlExecutor());
            builder.downloadProtocolsFactory = new ServiceModulesProvider(this);
            builder.backoffPolicy = null;
            this.dispatcher = ResultDispatcher.create(builder.setScheduler(createScheduler(applicationContext)).build(), new ServiceStopHandler(this));
        }
        return this.dispatcher;
    }

    @Override
    protected final void startWork() {
        // The payload is null because the dispatcher is typed on Void, and ServiceStopHandler
        // never reads it.
        getDispatcher().dispatch(SchedulerDefaults.DEFAULT_PARAMS, true, null);
    }

    @Override
    protected final void stopWork() {
        getDispatcher().cancel(SchedulerDefaults.DEFAULT_PARAMS);
    }

    public Executor getExecutor() {
        return TaskExecutors.taskExecutor;
    }

    public ListeningScheduledExecutorService getControlExecutor() {
        return ControlExecutors.controlExecutor;
    }

    public Scheduler createScheduler(Context context) {
        // getClass() gives the concrete subclass, since this class is abstract.
        return ForegroundTaskScheduler.create(context, getClass());
    }
}
