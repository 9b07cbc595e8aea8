/*
 * A foreground service that keeps one receiver registered for screen on and off and package added,
 * removed and replaced broadcasts. onCreate shows the ongoing notification and registers the
 * receiver, onStartCommand registers again only if the receiver is missing, and onDestroy
 * unregisters it. Returning START_REDELIVER_INTENT asks the system to restart the service with its
 * last intent if it is killed.
 */
package com.prinetec.phototouchpass_sp.system;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import tool.video.touch.lock.screen.R;

public class ScreenService extends Service {

    /**
     * Null until registerScreenReceiver runs; onDestroy checks it before unregistering.
     */
    private ScreenReceiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        showForegroundNotification();
        registerScreenReceiver();
        Log.d("TAG", "SERVICE onCreate");
    }

    @SuppressLint("NewApi")
    private void showForegroundNotification() {
        NotificationCompat.Builder notificationCompat;
        // The package name serves as the channel id.
        String channelId = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "My Background Service", NotificationManager.IMPORTANCE_NONE);
            channel.setLightColor(Color.BLUE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            notificationCompat = new NotificationCompat.Builder(this, channelId);
            notificationCompat.setOngoing(true);
            notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
            notificationCompat.setContentTitle("App is running in background");
            // On Android 8.0 and later the channel importance decides how the notification
            // appears, so this priority has no effect there.
            notificationCompat.setPriority(Notification.PRIORITY_HIGH);
            notificationCompat.setCategory(NotificationCompat.CATEGORY_SERVICE);
            // The newer path uses id 2 and sets a title; the older path below uses id 1 with no
            // title.
            startForegroundCompat(2, notificationCompat.build());
        } else {
            notificationCompat = new NotificationCompat.Builder(this, channelId);
            notificationCompat.setOngoing(true);
            notificationCompat.setSmallIcon(R.mipmap.ic_launcher);
            // Before Android 8.0 there are no channels, so this priority decides how the
            // notification appears.
            notificationCompat.setPriority(Notification.PRIORITY_HIGH);
            notificationCompat.setShowWhen(false);
            notificationCompat.setContentIntent(null);
            startForegroundCompat(1, notificationCompat.build());
        }
    }

    private void startForegroundCompat(int notificationId, Notification notification) {
        startForeground(notificationId, notification);
    }

    private void registerScreenReceiver() {
        // One receiver handles all five actions; registering it from the service ties it to the
        // service's lifetime.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "SERVICE onDestroy");
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only intents with an action trigger the check, and only a null receiver is registered
        // again; a null intent changes nothing.
        if (intent != null && intent.getAction() != null) {
            if (screenReceiver == null) {
                registerScreenReceiver();
            }
        }
        return START_REDELIVER_INTENT;
    }
}
