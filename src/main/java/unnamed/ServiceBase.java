package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.google.common.flogger.FluentLogger;

/**
 * A started service that runs its work in the foreground: it starts the work with each start
 * command, under its notification, and stops it when destroyed or when a cancel broadcast comes.
 */
public abstract class ServiceBase extends Service {
    static final FluentLogger logger = FluentLogger.forEnclosingClass();
    static final String ACTION_CANCEL =
            "com.google.android.libraries.micore.superpacks.AbstractForegroundTaskService.fg_cancel";

    /** Whether the work runs: set by a start command, cleared by {@link #finish()}. */
    boolean running;
    private CancelReceiver cancelReceiver;

    protected abstract void startWork();

    protected abstract void stopWork();

    protected abstract int getNotificationId();

    protected abstract Notification createNotification();

    @Override
    public void onCreate() {
        super.onCreate();
        cancelReceiver = new CancelReceiver(this);
        registerReceiver(cancelReceiver, new IntentFilter(ACTION_CANCEL), RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(getNotificationId(), createNotification());
        running = true;
        startWork();
        return START_NOT_STICKY;
    }

    /** Stops the work and leaves the foreground. */
    void finish() {
        running = false;
        stopWork();
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        if (running) {
            finish();
        }
        unregisterReceiver(cancelReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
