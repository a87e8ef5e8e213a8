/*
 * Schedules background tasks with AlarmManager and runs them when the alarm broadcast arrives.
 * schedule packs the task tag, runner class name, extras and retry settings into intent extras,
 * then sets either a repeating alarm or a windowed one. TaskAlarmReceiver reads these extras back,
 * creates the runner by reflection with a Context argument, runs it, and reports the result with
 * the elapsed seconds. When a runner asks for a retry, a one-shot alarm is set whose delay doubles
 * (policy 1) or grows by the initial delay, limited by a maximum total retry time. The updated
 * retry counters travel in the same intent.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import unnamed.EventReporters;
import unnamed.ComponentSettings;
import unnamed.ImeLogEvent;
import unnamed.Logger;
import unnamed.PeriodicalTaskRunner;
import unnamed.TaskInfo;
import unnamed.TaskRegistry;
import unnamed.TaskResult;
import unnamed.BackgroundTaskScheduler;
import unnamed.TaskSource;

public final class AlarmTaskScheduler implements BackgroundTaskScheduler {
    /**
     * Retry alarms may fire anywhere within this one-minute window after their trigger time.
     */
    public static final long WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(1L);
    public final AlarmManager alarmManager;
    public final Context context;

    public static class TaskAlarmReceiver extends BroadcastReceiver implements FutureCallback {
        /**
         * The start time and tag are kept in fields so that the future callbacks can report
         * against the same task.
         */
        public long startTimeMillis;
        public String taskInfoTag;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Taken from the same clock that reportTaskResult subtracts from.
            this.startTimeMillis = SystemClock.elapsedRealtime();
            Logger.debug("AlarmReceiver", "onReceive", new Object[0]);
            this.taskInfoTag = intent.getStringExtra("task_info_tag");
            // Without a tag nothing can be reported, so the broadcast is dropped.
            if (this.taskInfoTag == null) {
                Logger.warn("AlarmReceiver", "Failed to retrieve task: %s.", this.taskInfoTag);
                return;
            }
            String className = intent.getStringExtra("task_runner_class_name");
            PeriodicalTaskRunner runner = null;
            try {
                // The runner class must have a constructor that takes a Context. Any exception is
                // logged and leaves runner null, which is reported as a creation failure.
                runner = (PeriodicalTaskRunner) ComponentSettings.newInstance(context.getClassLoader(), className, new Class[]{Context.class}, new Object[]{context});
            } catch (Exception e) {
                Logger.logThrowable("AlarmReceiver", e, "Failed to create instance from: %s", className);
            }
            if (runner == null) {
                reportTaskResult(this.taskInfoTag, this.startTimeMillis, TaskResult.ON_FAILURE_TO_CREATE_TASK_RUNNER);
                Logger.error("AlarmReceiver", "Failed to create instance of: %s for task: %s.", className, this.taskInfoTag);
                return;
            }
            ListenableFuture future = runner.onRunTask(new TaskInfo(this.taskInfoTag, intent.getBundleExtra("task_bundle_extras")));
            // The sentinel futures are compared by identity; any other future is treated as
            // asynchronous work and reported by the callbacks when it completes.
            if (future == PeriodicalTaskRunner.FINISHED) {
                reportTaskResult(this.taskInfoTag, this.startTimeMillis, TaskResult.ON_SUCCESS);
                Logger.debug("AlarmReceiver", "task: %s finished.", this.taskInfoTag);
            } else if (future == PeriodicalTaskRunner.NEEDS_RETRY) {
                reportTaskResult(this.taskInfoTag, this.startTimeMillis, TaskResult.ON_SUCCESS);
                if (intent.getIntExtra("task_retry_policy", 0) != 0) {
                    long delay = 0;
                    long nextRetryMillis = intent.getLongExtra("task_retry_next_millis", 0);
                    if (nextRetryMillis <= 0) {
                        delay = 0;
                    } else {
                        long allRetryMillis = intent.getLongExtra("task_retry_all_millis", 0);
                        long allowedMaxMillis = intent.getLongExtra("task_retry_max_millis", -1L);
                        // Max -1 means no limit. Example with policy 1, initial 1000 and max 5000:
                        // the first retry waits 1000 and stores next 2000 and all 1000; the second
                        // waits 2000 and stores next 4000 and all 3000; the third finds 4000+3000
                        // > 5000, so its delay is 0 and retries stop.
                        if (allowedMaxMillis != -1 && nextRetryMillis + allRetryMillis > allowedMaxMillis) {
                            nextRetryMillis = 0;
                        } else {
                            int retryPolicy = intent.getIntExtra("task_retry_policy", 1);
                            // The current delay is used now; the stored one is for the following retry.
                            if (retryPolicy == 1) {
                                intent.putExtra("task_retry_next_millis", nextRetryMillis * 2);
                                intent.putExtra("task_retry_all_millis", nextRetryMillis + allRetryMillis);
                            } else {
                                // Additive policy: each delay adds the initial delay, giving 1000,
                                // 2000, 3000 for an initial value of 1000.
                                long initialRetryMillis = intent.getLongExtra("task_retry_initial_millis", 0);
                                if (initialRetryMillis <= 0) {
                                    nextRetryMillis = 0;
                                } else {
                                    intent.putExtra("task_retry_next_millis", nextRetryMillis + initialRetryMillis);
                                    intent.putExtra("task_retry_all_millis", nextRetryMillis + allRetryMillis);
                                }
                            }
                        }
                        delay = nextRetryMillis;
                    }
                    if (delay > 0) {
                        // The retry alarm carries this intent with the counters already advanced,
                        // so the next broadcast computes the following delay.
                        PendingIntent retryIntent = AlarmTaskScheduler.createRetryPendingIntent(context, intent, this.taskInfoTag);
                        AlarmTaskScheduler.setWindowAlarm((AlarmManager) context.getSystemService("alarm"), SystemClock.elapsedRealtime() + delay, AlarmTaskScheduler.WINDOW_MILLIS, retryIntent);
                    }
                }
            } else {
                // The direct executor runs the callback on whichever thread completes the future.
                Futures.addCallback(future, this, MoreExecutors.directExecutor());
            }
        }

        @Override
        public final void onFailure(Throwable t) {
            reportTaskResult(this.taskInfoTag, this.startTimeMillis, TaskResult.ON_FAILURE);
            Logger.logThrowable("AlarmReceiver", t, "Task failed: %s", this.taskInfoTag);
        }

        private static void reportTaskResult(String taskInfoTag, long startTimeMillis, TaskResult result) {
            // Elapsed time is truncated to whole seconds and cast to int.
            int timeSpentInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(SystemClock.elapsedRealtime() - startTimeMillis);
            EventReporters.instance.report(ImeLogEvent.TASK_FINISHED, taskInfoTag, Integer.valueOf(timeSpentInSeconds), result, TaskSource.ALARM_TASK_SCHEDULER);
        }

        @Override
        public final void onSuccess(Object res) {
            reportTaskResult(this.taskInfoTag, this.startTimeMillis, TaskResult.ON_SUCCESS);
            Logger.debug("AlarmReceiver", "Task succeed: %s", this.taskInfoTag);
        }
    }

    public AlarmTaskScheduler(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService("alarm");
    }

    @Override
    public final boolean schedule(TaskRegistry registry) {
        Context context = this.context;
        Intent intent = new Intent(context, TaskAlarmReceiver.class);
        intent.putExtra("task_info_tag", registry.taskInfo.tag);
        intent.putExtra("task_runner_class_name", registry.taskRunnerClassName);
        intent.putExtra("task_bundle_extras", registry.taskInfo.extras);
        intent.putExtra("task_retry_policy", registry.retryPolicy);
        if (registry.retryPolicy != 0) {
            intent.putExtra("task_retry_initial_millis", registry.initialRetryMillis);
            intent.putExtra("task_retry_policy", registry.retryPolicy);
            intent.putExtra("task_retry_next_millis", registry.initialRetryMillis);
            intent.putExtra("task_retry_max_millis", registry.maxRetryMillis);
            intent.putExtra("task_retry_all_millis", 0L);
        }
        // cancelCurrent decides whether an existing pending intent for this tag is cancelled and
        // replaced, or kept with its extras updated.
        PendingIntent alarmIntent = createPendingIntent(context, registry.taskInfo.tag, intent, null, registry.cancelCurrent ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
        if (registry.periodic) {
            // Trigger times are measured from boot and do not wake the device.
            this.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, registry.firstTriggerMillis, registry.periodMillis, alarmIntent);
        } else {
            // A window start of -1 means none was given and is treated as 0; the window length is
            // the end minus that start. For example, start -1 and end 60000 give trigger 0 and
            // window 60000. schedule always returns true.
            setWindowAlarm(this.alarmManager, registry.windowStartMillis != -1 ? registry.windowStartMillis : 0, registry.windowEndMillis - (registry.windowStartMillis != -1 ? registry.windowStartMillis : 0), alarmIntent);
        }
        return true;
    }

    static PendingIntent createRetryPendingIntent(Context context, Intent intent, String taskInfoTag) {
        // The "retry" suffix gives a separate data URI and request code, so the
        // retry alarm does not replace the task's own alarm.
        return createPendingIntent(context, taskInfoTag, intent, "retry", PendingIntent.FLAG_ONE_SHOT);
    }

    private static PendingIntent createPendingIntent(Context context, String taskInfoTag, Intent intent, String suffix, int alarmFlag) {
        String alarmActionId;
        String action = "taskscheduler://";
        String tag = String.valueOf(taskInfoTag);
        // An empty tag leaves only the scheme prefix.
        if (tag.length() != 0) {
            alarmActionId = action.concat(tag);
        } else {
            alarmActionId = new String(action);
        }
        if (suffix != null) {
            alarmActionId = alarmActionId + "/" + suffix;
        }
        // Sets the data and action on the caller's intent itself.
        intent.setData(Uri.parse(alarmActionId));
        intent.setAction("com.google.android.apps.inputmethod.libs.framework.core.ALARM_TASK_SCHEDULER");
        if (suffix != null) {
            taskInfoTag = taskInfoTag + "_" + suffix;
        }
        return PendingIntent.getBroadcast(context, taskInfoTag.hashCode(), intent, alarmFlag);
    }

    /**
     * Shared by schedule and the retry path, so one-off tasks and retries use the same alarm type.
     */
    static void setWindowAlarm(AlarmManager alarmManager, long triggerAtMillis, long windowMillis, PendingIntent alarmIntent) {
        alarmManager.setWindow(2, triggerAtMillis, windowMillis, alarmIntent);
    }
}
