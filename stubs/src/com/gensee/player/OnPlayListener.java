// Stand-in for the Gensee live SDK's OnPlayListener (live SDK not served, native): the callbacks this app implements.
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.MedalPraiseResult;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onJoin(int result);

    void onLeave(int reason);

    void onReconnecting();

    void onErr(int error);

    void onCaching(boolean isCaching);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int width, int height, boolean isAs);

    void onVideoDataNotify();

    void onAudioLevel(int level);

    void onMicNotify(int opt);

    void onCameraNotify(int opt);

    void onInvite(int mediaType, boolean isUpgrade);

    void onRollcall(int timeOut);

    void onLottery(int command, String info);

    void onPublish(boolean isPublish);

    void onSubject(String subject);

    void onPageSize(int pos, int w, int h);

    void onDocSwitch(int pageId, String docPath);

    void onScreenStatus(boolean isAs);

    void onModuleFocus(int module);

    void onPublicMsg(BroadCastMsg msg);

    void onLiveText(String lang, String text);

    void onRosterTotal(int total);

    void onUserJoin(UserInfo userInfo);

    void onUserLeave(UserInfo userInfo);

    void onUserUpdate(UserInfo userInfo);

    void onGetUserInfo(UserInfo[] userInfos);

    void onFileShare(int cmd, String fileName, String fileUrl);

    void onFileShareDl(int ret, String fileUrl, String filePath);

    void onGotoPay(PayInfo payInfo);

    void onHongbaoEnable(boolean enable);

    void onRewordEnable(boolean enable, boolean enable2);

    void onRedBagTip(RewardResult rewardResult);

    void onMedalPraise(MedalPraiseResult medalPraiseResult);

    void onThirdVote(String url);

    void onIdcList(List<PingEntity> list);

    void onLiveInfo(LiveInfo liveInfo);

    void onDoubleTeacherStatusChange(int status);
}
