package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts notifications through the system notification manager.
 */
public final class NotificationManagerWrapper {
    public final NotificationManager notificationManager;

    private NotificationManagerWrapper(NotificationManager notificationManager) {
        this.notificationManager = notificationManager;
    }

    public static NotificationManagerWrapper from(Context context) {
        return new NotificationManagerWrapper(
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    public void notify(String tag, int id, Notification notification) {
        notificationManager.notify(tag, id, notification);
    }
}
