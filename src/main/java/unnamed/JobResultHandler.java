/*
 * Completion listener for jobs run by SuperpacksJobService; the payload is the job's
 * JobParameters.
 */
package unnamed;

import com.firebase.jobdispatcher.JobParameters;

final class JobResultHandler implements ResultListener {
    public final SuperpacksJobService service;

    JobResultHandler(SuperpacksJobService superpacksJobService) {
        this.service = superpacksJobService;
    }

    @Override
    public final void onSuccess(Object obj) {
        JobParameters jobParams = (JobParameters) obj;
        // Passing false tells the job service that the job needs no reschedule.
        this.service.jobFinished(jobParams, false);
    }

    @Override
    public final void onFailure(Object obj) {
        JobParameters jobParams = (JobParameters) obj;
        // Throws IllegalStateException before the slot release below when the service's scheduler
        // holds no FirebaseTaskScheduler.
        SuperpacksJobService.findFirebaseScheduler(this.service.buildComponent().getScheduler());
        FirebaseTaskScheduler.removeBufferedSchedule(jobParams);
    }
}
