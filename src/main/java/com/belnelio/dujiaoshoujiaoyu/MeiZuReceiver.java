/*
 * Receives Meizu push callbacks and hands each one, with the same arguments and nothing added, to
 * MobPush's Meizu plugin receiver. The plugin instance is created once in the constructor and kept
 * in a field, so all ten overrides share it for the life of this receiver object. No callback does
 * any work of its own, so a change in handling belongs in the plugin or in a new step placed
 * before or after a forwarding call.
 */
package com.belnelio.dujiaoshoujiaoyu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.mob.pushsdk.plugins.meizu.PushMeiZuRevicer;

public class MeiZuReceiver extends MzPushMessageReceiver {
    /**
     * Assigned in the constructor and never reassigned, so it is non-null in every callback, and
     * whatever state the plugin keeps belongs to this receiver instance alone.
     */
    private PushMeiZuRevicer mobpushMeiZuReceiver;
    public MeiZuReceiver(){
        mobpushMeiZuReceiver = new PushMeiZuRevicer();
    }
    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        mobpushMeiZuReceiver.onPushStatus(context, pushSwitchStatus);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        mobpushMeiZuReceiver.onRegisterStatus(context, registerStatus);
    }

    @Override
    public void onRegister(Context context, String s) {
        mobpushMeiZuReceiver.onRegister(context, s);
    }

    @Override
    public void onUnRegister(Context context, boolean b) {
        mobpushMeiZuReceiver.onUnRegister(context, b);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        mobpushMeiZuReceiver.onUnRegisterStatus(context, unRegisterStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        mobpushMeiZuReceiver.onSubTagsStatus(context, subTagsStatus);
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        mobpushMeiZuReceiver.onSubAliasStatus(context, subAliasStatus);
    }

    /**
     * The message object is passed by reference, so the plugin sees the same instance the Meizu
     * SDK delivered here.
     */
    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        mobpushMeiZuReceiver.onNotificationClicked(context, mzPushMessage);
    }

    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
        mobpushMeiZuReceiver.onNotificationArrived(context, mzPushMessage);
    }

    /**
     * 转交给MobPush的魅族插件处理。
     * @param data 透传数据
     */
    @Override
    public void onNotifyMessageArrived(Context context, String data) {
        mobpushMeiZuReceiver.onNotifyMessageArrived(context, data);
    }
}
