/*
 * Runs feedback report uploads as a scheduled job. For job id 1, it submits a task to the shared
 * upload executor. That task lists stored reports of every upload type, skips those whose file
 * path already has an upload in uploadTasks, starts an upload for each remaining report and
 * records its future under the path. Stopping the job cancels and forgets every recorded upload,
 * and finishIfIdle ends the job only when none are recorded.
 */
package com.google.android.apps.xcn.libraries.feedback.uploader;
import com.google.common.util.concurrent.MoreExecutors;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import android.app.job.JobParameters;
import android.app.job.JobService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;

import unnamed.FeedbackComponents;
import unnamed.FeedbackUploadScheduler;
import unnamed.FeedbackUploads;
import unnamed.PendingReportValue;
import unnamed.ReportStore;
import unnamed.ReportUploadCallback;
import unnamed.ReportUploader;
import unnamed.UploadTaskTracker;
import unnamed.UploadJobCallback;
import unnamed.UploadType;
import com.google.common.flogger.FluentLogger;

/**
 * {@link JobService} to upload feedback reports.
 */
public final class FeedbackUploadService extends JobService {

    public static final FluentLogger uploadLogger = FluentLogger.forEnclosingClass();

    /**
     * A pending report is a feedback report file and an upload type.
     */
    public abstract static class PendingReport {

        public abstract File getFile();

        public abstract UploadType getType();
    }

    public FeedbackUploadScheduler uploadScheduler;
    public ReportStore reportStore;
    /**
     * Holds in-flight uploads keyed by each report file's absolute path. A path present here is
     * skipped by the next scan, and the put and clear calls in this class happen while holding
     * this map's monitor.
     */
    public final Map<String, ListenableFuture<Integer>> uploadTasks = new HashMap<>();

    /**
     * The shared feedback component implements this. This service calls initialize from onCreate,
     * and the FeedbackReceiver constructor calls shutdown.
     */
    public interface UploadLifecycle {

        void initialize();

        void shutdown();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        uploadLogger.at(Level.FINE).withInjectedLogSite("com/google/android/apps/xcn/libraries/feedback/uploader/FeedbackUploadService", "onCreate", 69, "FeedbackUploadService.java")
                .log("FeedbackUploadService created");
        ((UploadLifecycle) FeedbackComponents.get()).initialize();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Only job id 1 is handled; any other id returns false at once, without touching the
        // tracker.
        if (params.getJobId() == 1) {
            UploadTaskTracker manager = FeedbackComponents.get().taskTracker;
            // beginUploadJob is matched by endTask in finally, which runs once the task is
            // submitted, not when the uploads end. The per-report callbacks and the job callback
            // are wrapped by the same tracker.
            manager.beginUploadJob();
            try {
                Callable<Void> uploadTask =
                        () -> {
                            List<PendingReport> pending = new ArrayList<>();
                            // Each kind of report is listed from its own store and paired with that kind.
                            for (UploadType reportType : UploadType.values()) {
                                ReportStore store = new ReportStore(this, reportType);
                                for (File file : store.listReports()) {
                                    pending.add(new PendingReportValue(file, reportType));
                                }
                            }
                            // The duplicate check and the put both happen under this lock, so
                            // onStopJob cannot clear the map between them.
                            synchronized (uploadTasks) {
                                List<PendingReport> unuploaded = new ArrayList<>();
                                ArrayList pendingList = (ArrayList) pending;
                                int size = pendingList.size();

                                int i = 0;
                                while (i < size) {
                                    Object entry = pendingList.get(i);
                                    i++;
                                    PendingReport pendingReport = (PendingReport) entry;
                                    // For example, with reports a and b stored and a still
                                    // uploading from an earlier run, only b is started.
                                    if (!uploadTasks
                                            .containsKey(pendingReport.getFile().getAbsolutePath())) {
                                        unuploaded.add(pendingReport);
                                    }
                                }
                                // With nothing new to start, this finishes the job without
                                // rescheduling, but only if the map is empty. If earlier uploads
                                // are still recorded, the call does nothing.
                                if (unuploaded.isEmpty()) {
                                    finishIfIdle(params, true);
                                }
                                uploadLogger.at(Level.INFO).withInjectedLogSite("com/google/android/apps/xcn/libraries/feedback/uploader/FeedbackUploadService", "parallelUpload", 175, "FeedbackUploadService.java")
                                        .log("Found %d feedback reports to upload.", unuploaded.size());
                                ArrayList unuploadedList = (ArrayList) unuploaded;
                                int count = unuploadedList.size();

                                int j = 0;
                                while (j < count) {
                                    Object entry = unuploadedList.get(j);
                                    j++;
                                    PendingReport report = (PendingReport) entry;

                                    Map<String, ListenableFuture<Integer>> tasks = uploadTasks;
                                    String absolutePath = report.getFile().getAbsolutePath();
                                    report.getFile();
                                    report.getType();
                                    ReportUploader reportUploader = FeedbackUploads.prepare(this, report);
                                    manager.beginReportUpload();
                                    ListenableFuture stampedUpload = reportUploader.upload();
                                    Futures.addCallback(stampedUpload, manager.wrappedCallback(
                                            new ReportUploadCallback(this, report, params)), MoreExecutors.directExecutor());
                                    // Recording the future under the file path marks the report as
                                    // in flight for later scans and lets onStopJob cancel it.
                                    tasks.put(absolutePath, stampedUpload);
                                }
                            }
                            return null;
                        };

                ListeningScheduledExecutorService uploadExecutor = FeedbackComponents.get().uploadExecutor;
                // The scan and the upload starts run on the shared upload executor, not on the
                // thread calling onStartJob. UploadJobCallback receives the outcome of that
                // submitted task, not of each upload.
                ListenableFuture parallelUpload = uploadExecutor.submit(manager.wrappedCallable(uploadTask));
                Futures.addCallback(parallelUpload, manager.wrappedCallback(new UploadJobCallback(this, params)),
                        MoreExecutors.directExecutor());
            } finally {
                manager.endTask();
            }
        } else {
            return false;
        }
        // Returning true keeps the job active until jobFinished is called for params.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // cancel(true) may interrupt uploads already running; it runs each report's callback at
        // once, which removes that entry, so the loop goes over a copy. Clearing the map lets the
        // next run pick up every stored report again.
        synchronized (uploadTasks) {
            for (ListenableFuture<Integer> task : new ArrayList<>(uploadTasks.values())) {
                task.cancel(true);
            }
            uploadTasks.clear();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        uploadLogger.at(Level.FINE).withInjectedLogSite("com/google/android/apps/xcn/libraries/feedback/uploader/FeedbackUploadService", "onDestroy", 79, "FeedbackUploadService.java")
                .log("FeedbackUploadService destroyed");
        super.onDestroy();
    }

    /**
     * Finishes the job once no upload tasks remain.
     *
     * @param params the job parameters
     * @param success whether the job succeeded; an unsuccessful job is rescheduled
     */
    public void finishIfIdle(JobParameters params, boolean success) {
        // Nothing happens while any upload is still recorded. With success true, jobFinished is
        // passed wantsReschedule false.
        if (uploadTasks.size() == 0) {
            uploadLogger.at(Level.INFO).withInjectedLogSite("com/google/android/apps/xcn/libraries/feedback/uploader/FeedbackUploadService", "stop", 230, "FeedbackUploadService.java")
                    .log("Feedback uploading service is stopping");
            jobFinished(params, !success);
        }
    }

    public static boolean isRetryable(int responseCode) {
        // Integer division keeps the hundreds digit. For example, 503/100 = 5 returns false, while
        // 404/100 = 4 and 200/100 = 2 return true, as does any code outside 500 to 599.
        switch (responseCode / 100) {
            // Server errors
            case 5:
                return false;
            default:
                return true;
        }
    }
}
