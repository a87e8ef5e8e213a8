package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.TimeUnit;

/**
 * Runs foreground work by starting its service, at once or after the delay, and cancels it by
 * stopping the service. It rejects background params, which the job dispatcher takes.
 */
public final class ForegroundTaskScheduler implements Scheduler {
    public final Context context;
    public final Class<? extends Service> serviceClass;
    public final Handler handler = new Handler(Looper.getMainLooper());

    private ForegroundTaskScheduler(Context context, Class<? extends Service> serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    public static ForegroundTaskScheduler create(Context context, Class<? extends Service> serviceClass) {
        return new ForegroundTaskScheduler(context.getApplicationContext(), serviceClass);
    }

    @Override
    public void schedule(SchedulerParams params, int delaySeconds) {
        if (!params.isForeground()) {
            throw new UnsupportedOperationException("This scheduler only runs in foreground");
        }
        Runnable start = () -> context.startForegroundService(new Intent(context, serviceClass));
        if (delaySeconds == 0) {
            start.run();
        } else {
            handler.postDelayed(start, TimeUnit.SECONDS.toMillis(delaySeconds));
        }
    }

    @Override
    public void cancel(SchedulerParams params) {
        if (params.isForeground()) {
            handler.removeCallbacksAndMessages(null);
            context.stopService(new Intent(context, serviceClass));
        }
    }

    @Override
    public String toString() {
        return "ForegroundTaskScheduler{service=" + serviceClass.getName() + "}";
    }
}
