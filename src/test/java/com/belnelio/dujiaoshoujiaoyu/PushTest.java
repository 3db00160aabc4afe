package com.belnelio.dujiaoshoujiaoyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.belnelio.dujiaoshoujiaoyu.ui.setting.OrderListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** What opens the app from outside: push notifications and deep links. */
public class PushTest extends AppTest {

    @Test
    public void aPushNotificationsClickOpensTheScreenItsExtrasName() throws Exception {
        MainActivity main = logInAs("13800138000", "123456");
        for (int i = 0; i < 20; i++) idle();
        main.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage(main.getPackageName())
                .putExtra("title", "订单提醒").putExtra("content", "您有一个订单尚未支付")
                .putExtra("extras", "{\"activity\": \"" + OrderListActivity.class.getName() + "\"}"));
        idle();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0).contentIntent.send();
        idle();
        next(OrderListActivity.class);
    }
}
