/*
 * Posts a high-importance notification for a critical error. It has a fixed title, the short
 * message as content and, if given, the long message as expandable big text. On Android O and
 * later it first registers the notification channel while the static flag is unset, then builds on
 * that channel. Below O the flag stays false, so the builder is made without a channel.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import com.google.android.apps.inputmethod.wear.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CriticalErrorNotifier {
    /**
     * Process-wide flag, read again after registration to choose which builder constructor to use.
     */
    public static final AtomicBoolean channelCreated = new AtomicBoolean(false);

    public static void show(Context context, String message, String longMessage) {
        // Without a context nothing can be resolved, so the error is only logged.
        if (context == null) {
            Logger.error("CriticalError", "Cannot show notification without a context", new Object[0]);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelCreated.get()) {
            CharSequence channelName = context.getString(R.string.critical_error_notification_channel_name);
            NotificationChannel notificationChannel = new NotificationChannel(
                context.getString(R.string.critical_error_notification_channel_id),
                channelName, NotificationManager.IMPORTANCE_HIGH
            );
            // Registering a channel is idempotent; the flag is set only once the channel exists.
            ((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE
            )).createNotificationChannel(notificationChannel);
            channelCreated.set(true);
        }

        NotificationBuilder notificationBuilder;
        if (channelCreated.get()) {
            notificationBuilder = new NotificationBuilder(context, context.getString(
                R.string.critical_error_notification_channel_id
            ));
        } else {
            notificationBuilder = new NotificationBuilder(context);
        }

        // setOngoing(false) lets the user dismiss the notification.
        notificationBuilder.setOngoing(false)
            .setSmallIcon(R.drawable.ic_notification_small_icon)
            .setContentText(message)
            .setContentTitle(context.getString(R.string.critical_error_dialog_title));

        if (longMessage != null) {
            notificationBuilder.setStyle(new Notification.BigTextStyle().bigText(longMessage));
        }

        // A fixed null tag and id 0 mean each new error replaces the one already shown instead of
        // adding another.
        NotificationManagerCompat.from(context).notify( null  ,
            0 , notificationBuilder.build());
    }
}
