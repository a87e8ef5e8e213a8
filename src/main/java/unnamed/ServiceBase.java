package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that runs its work in the foreground: it starts the work with each start
 * command, under its notification, and stops it when destroyed.
 */
public abstract class ServiceBase extends Service {
    protected abstract void startWork();

    protected abstract void stopWork();

    protected abstract int getNotificationId();

    protected abstract Notification createNotification();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(getNotificationId(), createNotification());
        startWork();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stopWork();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
