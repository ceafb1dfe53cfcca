/*
 * Posts one ongoing notification, id 1001, whose text follows the static isRunning flag; tapping
 * it broadcasts to NotificationReceiver. createNotification stores the application context, so
 * updateNotification can redraw later without being given one. builder creates the channel where
 * needed, and MediaProjectionUtil shares it for the capture notice.
 */
package fun.talrevel.accessibility.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import fun.talrevel.accessibility.R;
import fun.talrevel.accessibility.receiver.NotificationReceiver;

/**
 * The status-bar switch of automatic bookkeeping. Tapping it broadcasts to NotificationReceiver,
 * which flips isRunning and redraws it. Reading is on when the service starts.
 */
public class NotificationUtil {
    /**
     * The flag is read only when the notification is built, so a change shows after the next
     * updateNotification.
     */
    public static boolean isRunning = true;
    private static final int ID = 1001;
    private static final String CHANNEL = "auto_account";
    private static Context context;

    public static void createNotification(Context ctx) {
        if (ctx == null) return;
        context = ctx.getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across redraws. Android
        // 12 and later require an explicit mutability flag such as FLAG_IMMUTABLE.
        PendingIntent toggle = PendingIntent.getBroadcast(context, 0,
                new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(ID, builder(context, CHANNEL).setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.notification_title))
                .setContentText(context.getString(isRunning ? R.string.notification_running : R.string.notification_paused))
                .setContentIntent(toggle)
                .setOngoing(true)
                .build());
    }

    /** A builder on the given channel, which is created first where the system has channels. */
    static Notification.Builder builder(Context context, String channel) {
        // Below Android 8 there are no channels, so the plain builder is used. Otherwise the
        // channel is created on each call; for an id that already exists, this only updates its
        // name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return new Notification.Builder(context);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                new NotificationChannel(channel, context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(context, channel);
    }

    public static void removeNotification(Context ctx) {
        // This only cancels the notification; isRunning and the stored context keep their values.
        if (ctx == null) return;
        ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ID);
    }

    public static void updateNotification() {
        // Uses the context stored by the last createNotification. Before any such call it is null,
        // and nothing is posted.
        createNotification(context);
    }
}
