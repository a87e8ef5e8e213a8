/*
 * Job service that runs superpacks work when the job dispatcher starts one of its jobs. Each start
 * turns the job parameters into SchedulerParams and hands them to a lazily built ResultDispatcher
 * whose completion listener is JobResultHandler; each stop cancels the same params. The
 * dispatcher's config comes from application-scoped parts, a FirebaseTaskScheduler that targets
 * this service class, and BackoffPolicy.DEFAULT. Subclasses may override the executor,
 * control-executor and scheduler hooks.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import com.firebase.jobdispatcher.JobTrigger;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobService;

import com.google.common.collect.ImmutableList;
import android.content.Context;

import java.util.concurrent.Executor;

public class SuperpacksJobService extends JobService {
    public ResultDispatcher<JobParameters> dispatcher;

    /**
     * Returns the scheduler itself or, for a router, a FirebaseTaskScheduler from its routes. All
     * routes are scanned, so the last match wins. Any other Scheduler type, or a router without
     * one, throws IllegalStateException.
     */
    static FirebaseTaskScheduler findFirebaseScheduler(Scheduler scheduler) {
        FirebaseTaskScheduler firebaseTaskScheduler;
        if (scheduler instanceof FirebaseTaskScheduler) {
            firebaseTaskScheduler = (FirebaseTaskScheduler) scheduler;
        } else if (scheduler instanceof SchedulerRouter) {
            FirebaseTaskScheduler found = null;
            ImmutableList<SchedulerRoute> schedulers = (ImmutableList) ((SchedulerRouter) scheduler).getSchedulers();
            int size = schedulers.size();
            int i = 0;
            while (true) {
                int i2 = i;
                // found is copied into the result before the bounds check, so at loop exit the
                // result holds the last match or null.
                firebaseTaskScheduler = found;
                if (i2 >= size) {
                    break;
                }
                i = i2 + 1;
                SchedulerRoute route = schedulers.get(i2);
                if (route.scheduler instanceof FirebaseTaskScheduler) {
                    found = (FirebaseTaskScheduler) route.scheduler;
                }
            }
        } else {
            firebaseTaskScheduler = null;
        }
        if (firebaseTaskScheduler != null) {
            return firebaseTaskScheduler;
        }
        throw new IllegalStateException("Could not find the Firebase task scheduler for this service");
    }

    private final ResultDispatcher<JobParameters> getDispatcher() {
        // Created on the first start or stop call and reused for the life of this service
        // instance.
        if (this.dispatcher == null) {
            this.dispatcher = ResultDispatcher.create(buildComponent(), new JobResultHandler(this));
        }
        return this.dispatcher;
    }

    /**
     * The dispatch flag uses the same JobTrigger.ImmediateTrigger test as FirebaseTaskScheduler.removeBufferedSchedule.
     */
    @Override
    public final boolean onStartJob(JobParameters jobParams) {
        // The flag is true only for jobs with an immediate trigger, which are the zero-delay
        // one-off jobs.
        getDispatcher().dispatch(SchedulerParams.from(jobParams), jobParams.getTrigger() instanceof JobTrigger.ImmediateTrigger, jobParams);
        // Returning true tells the job service that the work goes on asynchronously until
        // jobFinished is called.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParams) {
        getDispatcher().cancel(SchedulerParams.from(jobParams));
        // Returning false asks for no reschedule of the stopped job.
        return false;
    }

    public Executor getExecutor() {
        return TaskExecutors.taskExecutor;
    }

    public ListeningScheduledExecutorService getControlExecutor() {
        return ControlExecutors.controlExecutor;
    }

    public Scheduler createScheduler(Context context) {
        FirebaseTaskSchedulerBuilder builder = FirebaseTaskScheduler.builder();
        builder.context = context;
        // getClass() is the runtime subclass, so scheduled jobs start that same service class.
        builder.serviceClass = getClass();
        return builder.build();
    }

    /**
     * Each call builds a new store, queue and scheduler; JobResultHandler calls it again on
     * failure to reach the scheduler.
     */
    protected final DownloadJobConfig buildComponent() {
        Context applicationContext = getApplicationContext();
        SchedulerComponentBuilder builder = DownloadJobConfig.builder().setContext(applicationContext).setDownloadQueue(DownloadQueueFactory.create(ApplicationStoreFactory.create(applicationContext))).setControlExecutor(getControlExecutor());
        // The factory and policy are assigned as fields because the builder has no setters for
        // them.
        builder.downloadProtocolsFactory = new JobServiceModulesProvider(this);
        builder.backoffPolicy = BackoffPolicy.DEFAULT;
        return builder.setScheduler(createScheduler(applicationContext)).build();
    }
}
