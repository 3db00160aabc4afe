/*
 * Promotes this service to the foreground with a high-importance notification when it is started,
 * then after about one second a worker thread takes the notification away and stops the service.
 * onStartCommand returns at once; the removal happens later on the worker thread.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

public class DissmissNotificationUpPermissionService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification.Builder mBuilder = new android.app.Notification.Builder(this)
                .setSmallIcon(R.mipmap.icon_app);
        // From Android O on, a notification must name an existing channel, so the channel is
        // created here and its id is set on the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channelId","channelName", NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
            mBuilder.setChannelId("channelId");
        }
        // The id 250 must match the cancel(250) call on the worker thread, or the notification
        // would stay visible.
        startForeground(250, mBuilder.build());

        // 短暂进入前台后移除通知并停止服务
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps on a separate thread, so the pause does not block onStartCommand or the
                // main thread.
                SystemClock.sleep(1000);
                stopForeground(true);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(250);
                stopSelf();
                stopForeground(true);
                new android.app.Notification.Builder(DissmissNotificationUpPermissionService.this).build();
            }
        }).start();

        // Returns the base Service's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
