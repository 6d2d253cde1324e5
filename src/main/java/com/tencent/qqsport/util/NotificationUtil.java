package com.tencent.qqsport.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtil {

    private static final String CHANNEL_ID = "message";
    private static final String CHANNEL_NAME = "消息";

    /**
     * Shows (or replaces) notification notifyId; tapping it starts the activity of intent.
     *
     * @param ongoing     the user can't swipe it away
     * @param autoCancel  it goes away when tapped
     * @param iconRes     small icon
     * @param priority    NotificationCompat.PRIORITY_* (1 = high, shown as a heads-up)
     * @param useDefaults with the default sound, vibration and light
     */
    public static void showNotifycation(Context context, Intent intent, int notifyId, boolean ongoing,
                                        boolean autoCancel, int iconRes, int priority, String title,
                                        String content, boolean useDefaults) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    priority > 0 ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT));
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId, intent, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setOngoing(ongoing)
                .setAutoCancel(autoCancel)
                .setPriority(priority)
                .setContentIntent(pendingIntent);
        if (useDefaults) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        }
        manager.notify(notifyId, builder.build());
    }
}
