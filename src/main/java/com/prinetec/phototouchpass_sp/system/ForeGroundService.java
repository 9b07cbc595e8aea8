/*
 * A service that briefly enters the foreground with a minimum-priority notification, then stops
 * itself from onCreate. On Android 8.0 and later it first creates a notification channel; earlier
 * versions build the notification with an empty channel id, which those versions ignore. Any
 * exception while starting the foreground state is swallowed.
 */
package com.prinetec.phototouchpass_sp.system;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class ForeGroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification(ForeGroundService.this);
        // Stops right after startForeground, so the service does not keep running; onDestroy then
        // removes the notification.
        stopSelf();
    }

    @TargetApi(26)
    private synchronized String createNotificationChannel() {
        String CHANNEL_ID = "snap map channel";
        String CHANNEL_NAME = "snap map fake location ";
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            stopSelf();
        }
        return CHANNEL_ID;
    }

    public Notification buildNotification(Context context){
        String channelID = "", title = "snap map fake location";
        // Channels exist only from API 26, matching the TargetApi mark on
        // createNotificationChannel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            channelID = createNotificationChannel();


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID);
        builder.setSmallIcon(android.R.drawable.ic_menu_mylocation);
        builder.setContentTitle(title);
        builder.setPriority(Notification.PRIORITY_MIN);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        return builder.build();
    }

    public void startForegroundNotification(Service context) {
        Notification notification = null;
        try {
            if (context != null) {
                notification = buildNotification(context);
                if (notification != null) {
                    // 1220 is the notification id shown for the foreground state.
                    context.startForeground(1220, notification);
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true removes the notification together with the foreground state.
        stopForeground(true);
    }
}
