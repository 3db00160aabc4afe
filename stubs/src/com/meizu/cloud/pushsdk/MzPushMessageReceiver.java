// Stand-in for the Meizu push SDK (not served): a pushed message (the broadcast com.meizu.flyme.push.intent.MESSAGE
// with extras title, content and extras) shows as a notification; its click comes back here as onNotificationClicked.
package com.meizu.cloud.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // This stub handles only the message broadcast, so onRegister, onRegisterStatus,
        // onPushStatus, onUnRegister and the other status callbacks are never called here, unlike
        // the Meizu push SDK, whose receiver also delivers registration and switch results to
        // them.
        if (!"com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction())) {
            return;
        }
        MzPushMessage message = new MzPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("extras"));
        if (intent.getBooleanExtra("clicked", false)) {
            onNotificationClicked(context, message);
            return;
        }
        onNotificationArrived(context, message);
        Intent click = new Intent(intent).setClass(context, getClass()).putExtra("clicked", true);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("mzpush", "push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(message.title.hashCode(), new Notification.Builder(context, "mzpush").setContentTitle(message.title)
                .setContentText(message.content).setSmallIcon(android.R.drawable.stat_notify_chat).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, message.title.hashCode(), click, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build());
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onRegister(Context context, String pushId);

    public abstract void onUnRegister(Context context, boolean success);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public abstract void onNotificationClicked(Context context, MzPushMessage message);

    public abstract void onNotificationArrived(Context context, MzPushMessage message);

    public abstract void onNotifyMessageArrived(Context context, String data);
}
