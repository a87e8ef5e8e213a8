package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Builds a notification, on its channel where the platform has channels.
 */
public final class NotificationBuilder {
    private final Notification.Builder builder;
    /** Opened when the notification is tapped; may be set directly. */
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context) {
        this(context, null);
    }

    public NotificationBuilder(Context context, String channelId) {
        builder = channelId != null
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
    }

    public NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public NotificationBuilder setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationBuilder setContentText(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public NotificationBuilder setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public NotificationBuilder setStyle(Notification.Style style) {
        builder.setStyle(style);
        return this;
    }

    public Notification build() {
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }
}
