// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.xpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** The chat's push: a message that comes while no chat is open shows as a notification that opens the chat screen. */
public class XPush {
    private static Class<?> clickActivity;

    public static void setNotificationClickToActivity(Context context, Class<?> activity) {
        clickActivity = activity;
    }

    /** A chat message pushed by the chat service: its notification's click opens the screen set above. */
    public static void onPushMessage(Context context, String settingId, String text) {
        Intent intent = new Intent(context, clickActivity).putExtra("settingid", settingId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("xpush", "在线客服", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(settingId.hashCode(), new Notification.Builder(context, "xpush").setContentTitle("在线客服").setContentText(text)
                .setSmallIcon(android.R.drawable.sym_action_chat).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)).build());
    }
}
