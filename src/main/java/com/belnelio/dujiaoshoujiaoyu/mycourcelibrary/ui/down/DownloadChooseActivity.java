/*
 * Shows a lesson list as three grids of numbered cells, for handouts, videos and audio, where the
 * user picks items to queue for download. The rows start as the bean in the "datas" intent extra
 * and are replaced by a server list fetched through HttpUtils. All three adapters share the one
 * mdatas list, and each reads its own status field and chosen flag on every row. Cell taps and the
 * three select-all checkboxes add or remove info objects in three pending lists; the add and view
 * buttons hand these lists to DownloadDataManager and then empty them. Row statuses are recomputed
 * from Realm records and the manager's in-progress list on create, on resume, after queuing, and
 * when a download service broadcast reports a finished item.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadJiangyiInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.LessionlistBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.MyCourceActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadAudioService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadJiangyiService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadVideoService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.Constants;

import io.realm.Realm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载选择页
 */
public class DownloadChooseActivity extends BaseActivity implements View.OnClickListener, HttpUtils.ICommonResult {
    //初始化网路请求的标识
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownloadChooseActivity" + System.currentTimeMillis();
    /**
     * The three adapters are built in setDatas, or rebuilt in refreshSetedData. onResume and
     * onStop call them without null checks, so setDatas must have run in onCreate first.
     */
    private JiangyiAdapter jiangyiAdapter;
    private VedioAdapter videoAdapter;
    private AudioAdapter audioAdapter;
    /**
     * Opened in onCreate and closed in onDestroy. It is used only to write the level-name record
     * in initChoosesVideosAndAudios; the listeners and initDataIsDownloaded each open and close
     * their own default instance.
     */
    private Realm realm = null;
    /**
     * Selections not yet handed to DownloadDataManager. Taps build a fresh info object and test it
     * with contains and remove, which use equals, so deselecting works only if two infos built
     * from the same row compare equal on the fields set before that test.
     */
    private List<DownloadAudioInfo> choosedAudioInfos = new ArrayList<>();
    private List<DownloadVideoInfo> choosedVideoInfos = new ArrayList<>();
    private List<DownloadJiangyiInfo> choosedJiangyiInfos = new ArrayList<>();
    private TextView tollbar_title;
    private View back_tv;
    private View back_iv;
    private View back_home;
    private CheckBox cb_jiangyi_all;
    private CheckBox cb_video_all;
    private CheckBox cb_audio_all;
    private GridView gv_jiangyi;
    private GridView gv_video;
    private GridView gv_audio;
    private Button bt_add_download;
    private Button bt_look_download;
    /**
     * Bean passed in the "datas" extra. It may be null, and then the rows come only from the
     * server response, which is written straight into mdatas.
     */
    private LessionlistBean lessionlistBean;
    /**
     * Passed by reference to all three adapters, so clearing or refilling it changes every grid. A
     * status of 0 on a row means the cell can be chosen; any other value draws it gray and
     * disabled, and taps on it are ignored.
     */
    private List<LessionlistBean.Data> mdatas = new ArrayList<>();
    /**
     * Each flag decides what the next toggle of its select-all checkbox does; the checkbox's own
     * checked state is never read. False means the next toggle selects and true means it
     * deselects, and each handler flips its flag after its loop.
     */
    private boolean isChooseAllV = false;
    private boolean isChooseAllA = false;
    private boolean isChooseAllPDF = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before initView, because every findViewById there reads this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_choose);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);//设置全局颜色
        realm = Realm.getDefaultInstance();
        // Order matters: initView reads the intent bean, setDatas builds the adapters that the
        // listeners and onResume use, and initReceiver only then registers listeners that touch
        // those adapters. loadAllData comes last and replaces the rows once the response arrives.
        initView();
        setDatas();
        initReceiver();
        loadAllData();
    }

    public void initView() {
        // getSerializableExtra returns null when the extra is absent. setDatas then leaves mdatas
        // empty until the server list loads.
        lessionlistBean = (LessionlistBean) getIntent().getSerializableExtra("datas");
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("下载选择");
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_home = findViewById(R.id.back_home);
        cb_jiangyi_all = findViewById(R.id.cb_jiangyi_all);
        cb_video_all = findViewById(R.id.cb_video_all);
        cb_audio_all = findViewById(R.id.cb_audio_all);
        gv_jiangyi = findViewById(R.id.gv_jiangyis);
        gv_video = findViewById(R.id.gv_videos);
        gv_audio = findViewById(R.id.gv_audio);
        bt_add_download = findViewById(R.id.bt_add_download);
        bt_look_download = findViewById(R.id.bt_look_download);


        //讲义的全选按钮
        cb_jiangyi_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The isChecked argument is ignored and isChooseAllPDF decides the direction. Only
                // rows with both a handout url and an id take part, and rows whose JiangyiStatus
                // is not 0 are skipped so they keep their gray state. Example: with the flag false
                // and selectable rows at positions 0 and 2, both are added with status 100 and
                // flagged chosen. The flag then becomes true, so the next toggle removes those
                // same two.
                for (int i = 0; i < mdatas.size(); i++) {
                    if (!TextUtils.isEmpty(mdatas.get(i).jiangyiurl) && !TextUtils.isEmpty(mdatas.get(i).id)) {
                        //如果讲义已存在，就不去做后续操作了，不给改变此item的状态
                        if (mdatas.get(i).JiangyiStatus != 0) {
                            continue;
                        }
                        // Only id and url are set before the membership test, matching what a cell
                        // tap sets, so an item picked by tap is found here too. Title and status
                        // are filled in only when the item is added.
                        final DownloadJiangyiInfo info = new DownloadJiangyiInfo();
                        info.realmSet$isChooes(false);
                        info.realmSet$id(mdatas.get(i).id);
                        info.realmSet$jiangyiurl(mdatas.get(i).jiangyiurl);
                        // Selecting never adds a duplicate, and deselecting does nothing for a row
                        // that was not in the list.
                        if (isChooseAllPDF && choosedJiangyiInfos.contains(info)) {
                            choosedJiangyiInfos.remove(info);
                        } else if (!isChooseAllPDF && !choosedJiangyiInfos.contains(info)) {
                            info.realmSet$title(mdatas.get(i).title);
                            info.realmSet$jiangyiurl(mdatas.get(i).jiangyiurl);
                            info.realmSet$status(100);
                            choosedJiangyiInfos.add(info);
                        }
                        // The row flag follows the new direction even when the list did not
                        // change. A row picked by tap stays blue on select-all and turns white on
                        // deselect-all.
                        mdatas.get(i).isJiangyiChooes = !isChooseAllPDF;
                    }
                }
                jiangyiAdapter.notifyDataSetChanged();
                isChooseAllPDF = !isChooseAllPDF;
            }
        });
        //视频的全选按钮
        cb_video_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Video rows need only a non-empty vid. The courseId read dereferences
                // Constants.usergroup, so it must be non-null whenever a selectable video row is
                // being added.
                for (int i = 0; i < mdatas.size(); i++) {
                    if (!TextUtils.isEmpty(mdatas.get(i).vid)) {
                        //如果视频已存在，就不去做后续操作了，不改变此item的状态
                        if (mdatas.get(i).VedioStatus != 0) {
                            continue;
                        }
                        // Matched on id and videoId. The handout url is copied onto the video info
                        // as well. Unlike the single-cell tap, this path sets no order value.
                        final DownloadVideoInfo info = new DownloadVideoInfo();
                        info.realmSet$isChooes(false);
                        info.realmSet$id(mdatas.get(i).id);
                        info.realmSet$videoId(mdatas.get(i).vid);
                        if (isChooseAllV && choosedVideoInfos.contains(info)) {
                            choosedVideoInfos.remove(info);
                        } else if (!isChooseAllV && !choosedVideoInfos.contains(info)) {
                            info.realmSet$title(mdatas.get(i).title);
                            info.realmSet$jiangyiurl(mdatas.get(i).jiangyiurl);
                            info.realmSet$status(100);
                            info.realmSet$courseId(Constants.usergroup.examtypeid);
                            info.realmSet$username(SharedpreferencesUtil.getUserName(getApplicationContext()));
                            choosedVideoInfos.add(info);
                        }
                        mdatas.get(i).isVideoChooes = !isChooseAllV;
                    }
                }
                videoAdapter.notifyDataSetChanged();
                isChooseAllV = !isChooseAllV;
            }
        });
        //音频的全选按钮
        cb_audio_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Audio rows qualify by voiceurl2, but audioId is taken from vid, the same field
                // video uses. initDataIsDownloaded and the audio finish listener both look records
                // up by audioId equal to vid.
                for (int i = 0; i < mdatas.size(); i++) {
                    if (!TextUtils.isEmpty(mdatas.get(i).voiceurl2)) {
                        //如果声音已存在，就不去做后续操作了，不给改变此item的状态
                        if (mdatas.get(i).AudioStatus != 0) {
                            continue;
                        }
                        final DownloadAudioInfo info = new DownloadAudioInfo();
                        info.realmSet$isChooes(false);
                        info.realmSet$id(mdatas.get(i).id);
                        info.realmSet$audioId(mdatas.get(i).vid);
                        if (isChooseAllA && choosedAudioInfos.contains(info)) {
                            choosedAudioInfos.remove(info);
                        } else if (!isChooseAllA && !choosedAudioInfos.contains(info)) {
                            info.realmSet$title(mdatas.get(i).title);
                            info.realmSet$audioUrl(mdatas.get(i).voiceurl2);
                            info.realmSet$status(100);
                            info.realmSet$courseId(Constants.usergroup.examtypeid);
                            info.realmSet$username(SharedpreferencesUtil.getUserName(DownloadChooseActivity.this));
                            choosedAudioInfos.add(info);
                        }
                        mdatas.get(i).isAudioChooes = !isChooseAllA;
                    }
                }
                audioAdapter.notifyDataSetChanged();
                isChooseAllA = !isChooseAllA;
            }
        });
        //GridView不获取焦点
        gv_jiangyi.setFocusable(false);
        gv_video.setFocusable(false);
        gv_audio.setFocusable(false);

        // The home, back text, back icon and both buttons all route to onClick below.
        back_home.setOnClickListener(this);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        bt_add_download.setOnClickListener(this);
        bt_look_download.setOnClickListener(this);
    }

    /**
     * 赋适配器
     */
    public void setDatas() {
        // With no bean, mdatas is left as it is, which is empty on the first call.
        // initDataIsDownloaded runs before the adapters are bound, so already-downloaded cells are
        // gray on the first draw.
        if (lessionlistBean != null) {
            mdatas.clear();
            mdatas.addAll(lessionlistBean.data);
        }
        initDataIsDownloaded();
        jiangyiAdapter = new JiangyiAdapter(this, mdatas);
        videoAdapter = new VedioAdapter(this, mdatas);
        audioAdapter = new AudioAdapter(this, mdatas);
        gv_jiangyi.setAdapter(jiangyiAdapter);
        gv_video.setAdapter(videoAdapter);
        gv_audio.setAdapter(audioAdapter);
    }

    private DownloadJiangyiService.JiangyiDownloadBroadcastReceiver jiangyiBroadcastReceiver;
    /**
     * On each finished handout, every row's JiangyiStatus is recomputed from Realm alone. A row
     * counts as downloaded when a DownloadJiangyiInfo with its id has a status other than -100.
     * Example: one record for id "7" with status 100 gives count 1, so that row gets status 1 and
     * is drawn gray. Unlike initDataIsDownloaded, this listener does not look at the manager's
     * in-progress list.
     */
    private DownloadJiangyiService.JiangyiDownloadBroadcastReceiver.DownJiangyiBroadcastReceiverListener jiangyiListener = new DownloadJiangyiService.JiangyiDownloadBroadcastReceiver.DownJiangyiBroadcastReceiverListener() {

        @Override
        public void onFinishOneJiangyiDownload(int dataManagerIndex, String jiangyiurl) {
            Realm realmInstance = Realm.getDefaultInstance();
            for (int i = 0; i < mdatas.size(); i++) {
                int count = realmInstance.where(DownloadJiangyiInfo.class).equalTo("id", mdatas.get(i).id).notEqualTo("status", -100).findAll().size();
                if ((count > 0)) {
                    mdatas.get(i).JiangyiStatus = 1;
                } else {
                    mdatas.get(i).JiangyiStatus = 0;
                }
            }
            realmInstance.close();
            jiangyiAdapter.notifyDataSetChanged();
        }

        // The start, pause and per-item start or pause callbacks are handled with no effect on
        // this screen.
        @Override
        public void onStartAll() {

        }

        @Override
        public void onPauseAll() {

        }

        @Override
        public void onStartOneJiangyiDownload(int dataManagerIndex, String jiangyiurl) {

        }

        @Override
        public void onPauseOneJiangyiDownload(int dataManagerIndex, String jiangyiurl) {

        }
    };
    private DownloadVideoService.VedioDownloadBroadcastReceiver videoBroadcastReceiver;
    /**
     * onAddDownloadData and onDelete only redraw and do not recompute statuses. Only a finished
     * video recomputes VedioStatus, by matching each row's vid against videoId in Realm and
     * ignoring records whose status is -100.
     */
    private DownloadVideoService.VedioDownloadBroadcastReceiver.DownVedioBroadcastReceiverListener vedioListener = new DownloadVideoService.VedioDownloadBroadcastReceiver.DownVedioBroadcastReceiverListener() {
        @Override
        public void onAddDownloadData() {
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinishedOneVideoDownload(int index, String id) {
            Realm realmInstance = Realm.getDefaultInstance();
            for (int i = 0; i < mdatas.size(); i++) {
                int count = realmInstance.where(DownloadVideoInfo.class).equalTo("videoId", mdatas.get(i).vid).notEqualTo("status", -100).findAll().size();
                if ((count > 0)) {
                    mdatas.get(i).VedioStatus = 1;
                } else {
                    mdatas.get(i).VedioStatus = 0;
                }
            }
            realmInstance.close();
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStartAll() {

        }

        @Override
        public void onPauseAll() {

        }

        @Override
        public void onDelete() {
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
        }

    };
    private DownloadAudioService.AudioDownloadBroadcastReceiver audioBroadcastReceiver;
    /**
     * Recomputes AudioStatus by matching each row's vid against audioId in Realm, ignoring records
     * whose status is -100. audioAdapter is used without a null check; it is set in setDatas
     * before initReceiver registers this listener.
     */
    private DownloadAudioService.AudioDownloadBroadcastReceiver.DownAudioBroadcastReceiverListener audioListener = new DownloadAudioService.AudioDownloadBroadcastReceiver.DownAudioBroadcastReceiverListener() {
        @Override
        public void onFinishedOneAudioDownload(int index, String audioid) {
            Realm realmInstance = Realm.getDefaultInstance();
            for (int i = 0; i < mdatas.size(); i++) {
                int count = realmInstance.where(DownloadAudioInfo.class).equalTo("audioId", mdatas.get(i).vid).notEqualTo("status", -100).findAll().size();
                if ((count > 0)) {
                    mdatas.get(i).AudioStatus = 1;
                } else {
                    mdatas.get(i).AudioStatus = 0;
                }
            }
            realmInstance.close();
            audioAdapter.notifyDataSetChanged();
        }

        @Override
        public void onStartAll() {

        }

        @Override
        public void onPauseAll() {

        }

    };

    /**
     * 初始化接受广播
     */
    private void initReceiver() {
        // All three receivers are registered on the application's LocalBroadcastManager and are
        // unregistered in onDestroy. The handout actions are string literals, while audio and
        // video use the services' action constants. The handout receiver takes listeners through
        // addListener; the other two take one through setListener.
        jiangyiBroadcastReceiver = new DownloadJiangyiService.JiangyiDownloadBroadcastReceiver();
        jiangyiBroadcastReceiver.addListener(jiangyiListener);
        IntentFilter filter_jiangyi = new IntentFilter();
        filter_jiangyi.addAction("ixdedex.jiangyidownloadservice.pauseall");
        filter_jiangyi.addAction("ixdedex.jiangyidownloadservice.startall");
        filter_jiangyi.addAction("ixdedex.jiangyidownloadservice.finishonejiangyidownload");
        filter_jiangyi.addAction("ixdedex.jiangyidownloadservice.pauseonejiangyidownload");
        filter_jiangyi.addAction("ixdedex.jiangyidownloadservice.startonejiangyidownload");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(jiangyiBroadcastReceiver, filter_jiangyi);

        audioBroadcastReceiver = new DownloadAudioService.AudioDownloadBroadcastReceiver();
        audioBroadcastReceiver.setListener(audioListener);
        IntentFilter filter_audio = new IntentFilter();
        filter_audio.addAction(DownloadAudioService.PAUSEALL_ACTION);
        filter_audio.addAction(DownloadAudioService.STARTALL_ACTION);
        filter_audio.addAction(DownloadAudioService.FINISHED_ACTION);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(audioBroadcastReceiver, filter_audio);

        videoBroadcastReceiver = new DownloadVideoService.VedioDownloadBroadcastReceiver();
        videoBroadcastReceiver.setListener(vedioListener);
        IntentFilter filter_vedio = new IntentFilter();
        filter_vedio.addAction(DownloadVideoService.PAUSEALL_ACTION);
        filter_vedio.addAction(DownloadVideoService.STARTALL_ACTION);
        filter_vedio.addAction(DownloadVideoService.FINISHED_ONEVIDEO_DOWNLOAD_ACTION);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(videoBroadcastReceiver, filter_vedio);
    }

    /**
     * 全部加载
     */
    public void loadAllData() {
        // Returns without a dialog or a request unless the user group and all four of its ids are
        // present. Both the initial load and the "更多" cells come through here, and because the
        // response handler clears the rows before refilling them, each call replaces the whole
        // list rather than appending to it.
        if (!(Constants.usergroup != null && !TextUtils.isEmpty(Constants.usergroup.examtypeid) && !TextUtils.isEmpty(Constants.usergroup.classexamid) && !TextUtils.isEmpty(Constants.usergroup.subjectexamid) && !TextUtils.isEmpty(Constants.usergroup.yearexamid))) {
            return;
        }
        showProDialog();
        HttpUtils.setICommonResult(this);
        // The request carries the fixed arguments "0" and "200". Its result reaches
        // getCoomonResult because this activity was just set as the HttpUtils result callback.
        HttpUtils.mycourse_video_list_notime(TAG, SharedpreferencesUtil.getUserName(DownloadChooseActivity.this), Constants.usergroup.examtypeid, Constants.usergroup.classexamid, Constants.usergroup.subjectexamid, Constants.usergroup.yearexamid, "0", "200");

    }

    /**
     * 初始化选择的声音和视频
     */
    public void initChoosesVideosAndAudios() {
        // Hands all three pending lists to DownloadDataManager and then clears them. A second
        // press of add right afterwards queues nothing new until more cells are chosen.
        if (choosedAudioInfos == null) {
            choosedAudioInfos = new ArrayList<>();
        }

        if (choosedVideoInfos == null) {
            choosedVideoInfos = new ArrayList<>();
        }

        if (!(choosedJiangyiInfos != null && choosedJiangyiInfos != null && choosedJiangyiInfos != null)) {
            return;
        }
        DownloadDataManager.addJiangyiDownloadList(choosedJiangyiInfos, this);
        DownloadDataManager.addAudioDownloadList(choosedAudioInfos, this);
        DownloadDataManager.addVideoDownloadList(choosedVideoInfos, this);
        choosedJiangyiInfos.clear();
        choosedAudioInfos.clear();
        choosedVideoInfos.clear();
        // The level-name record is written only when at least one of the four stored level names
        // is empty. Its combined name joins the four names with "-", so "A", "", "C" and "D" give
        // "A--C-D". The write goes through the activity's realm inside a transaction.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getLevelName1(this)) || TextUtils.isEmpty(SharedpreferencesUtil.getLevelName2(this)) || TextUtils.isEmpty(SharedpreferencesUtil.getLevelName3(this)) || TextUtils.isEmpty(SharedpreferencesUtil.getLevelName4(this))) {
            DownloadVALevelName levelName = new DownloadVALevelName();
            levelName.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(this));
            levelName.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(this));
            levelName.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(this));
            levelName.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(this));
            levelName.realmSet$levelName(SharedpreferencesUtil.getLevelName1(this) + "-" + SharedpreferencesUtil.getLevelName2(this) + "-" + SharedpreferencesUtil.getLevelName3(this) + "-" + SharedpreferencesUtil.getLevelName4(this));
            realm.beginTransaction();
            realm.insertOrUpdate(levelName);
            realm.commitTransaction();
        }
        // Clears every chosen flag and then recomputes statuses, so items that now have Realm
        // records or appear in the manager's in-progress list are drawn gray.
        for (int i = 0; i < mdatas.size(); i++) {
            mdatas.get(i).isAudioChooes = false;
            mdatas.get(i).isVideoChooes = false;
            mdatas.get(i).isJiangyiChooes = false;
        }
        initDataIsDownloaded();
        jiangyiAdapter.notifyDataSetChanged();
        audioAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Add and view both flush the pending selections first, so opening the download list keeps
        // the current choices. Home sends MyCourceActivity.BACKHOME as a local broadcast and does
        // not finish this activity itself.
        if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
            finish();
        } else if (v.getId() == R.id.bt_add_download) {//加入下载
            initChoosesVideosAndAudios();
            showToast("已添加到下载任务列表");
        } else if (v.getId() == R.id.bt_look_download) {//查看下载
            initChoosesVideosAndAudios();
            Intent intent = new Intent(this, DownLoadingActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.back_home) {
            Intent intent = new Intent(MyCourceActivity.BACKHOME);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    protected void onResume() {
        // Statuses are recomputed because downloads may have changed while the screen was away.
        // This also runs right after onCreate, so on the first show statuses are computed twice.
        super.onResume();
        initDataIsDownloaded();
        videoAdapter.notifyDataSetChanged();
        audioAdapter.notifyDataSetChanged();
        jiangyiAdapter.notifyDataSetChanged();
    }

    /**
     * For each row, a type's status becomes 1 when Realm has a record of that type for the row
     * with a status other than -100, or when DownloadDataManager.getDownloadingAudioInfos()
     * contains the row's key. Otherwise it becomes 0. Example: a row with vid "v1", no audio
     * records, and "v1" in that list gets AudioStatus 1.
     */
    private void initDataIsDownloaded() {
        Realm realmInstance = Realm.getDefaultInstance();
        for (int i = 0; i < mdatas.size(); i++) {
            int count = realmInstance.where(DownloadAudioInfo.class).equalTo("audioId", mdatas.get(i).vid).notEqualTo("status", -100).findAll().size();
            if ((count > 0) || DownloadDataManager.getDownloadingAudioInfos().contains(mdatas.get(i).vid)) {
                mdatas.get(i).AudioStatus = 1;
            } else {
                mdatas.get(i).AudioStatus = 0;
            }
            count = realmInstance.where(DownloadVideoInfo.class).equalTo("videoId", mdatas.get(i).vid).notEqualTo("status", -100).findAll().size();
            // For the video status, the in-progress test checks vidold against the same list that
            // the audio test uses.
            if (count > 0 || DownloadDataManager.getDownloadingAudioInfos().contains(mdatas.get(i).vidold)) {
                mdatas.get(i).VedioStatus = 1;
            } else {
                mdatas.get(i).VedioStatus = 0;
            }
            count = realmInstance.where(DownloadJiangyiInfo.class).equalTo("id", mdatas.get(i).id).notEqualTo("status", -100).findAll().size();
            // For the handout status, both the Realm lookup and the in-progress test use the row
            // id.
            if (count > 0 || DownloadDataManager.getDownloadingAudioInfos().contains(mdatas.get(i).id)) {
                mdatas.get(i).JiangyiStatus = 1;
            } else {
                mdatas.get(i).JiangyiStatus = 0;
            }
        }
        realmInstance.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Every chosen flag is cleared and the grids are redrawn, so the cells are white when the
        // screen returns. The pending lists themselves are left untouched.
        for (int i = 0; i < mdatas.size(); i++) {
            mdatas.get(i).isAudioChooes = false;
            mdatas.get(i).isVideoChooes = false;
            mdatas.get(i).isJiangyiChooes = false;
        }
        videoAdapter.notifyDataSetChanged();
        audioAdapter.notifyDataSetChanged();
        jiangyiAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Closes the activity's realm and unregisters all three receivers. Only the handout
        // receiver has its listener removed before it is unregistered.
        if (realm != null) {
            realm.close();
        }
        if (jiangyiBroadcastReceiver != null) {
            if (jiangyiListener != null) {
                jiangyiBroadcastReceiver.removeListener(jiangyiListener);
            }
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(jiangyiBroadcastReceiver);
        }
        if (audioBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(audioBroadcastReceiver);
        }
        if (videoBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(videoBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * When the bean exists, its rows are copied into mdatas. Otherwise the response handler has
     * already filled mdatas. Because mdatas is shared by reference, the existing adapters see the
     * new rows, and the else branch only builds and binds adapters when none exist yet.
     */
    public void refreshSetedData() {
        if (lessionlistBean != null) {
            mdatas.clear();
            videoAdapter.notifyDataSetChanged();
            audioAdapter.notifyDataSetChanged();
            jiangyiAdapter.notifyDataSetChanged();
            mdatas.addAll(lessionlistBean.data);
            videoAdapter.notifyDataSetChanged();
            audioAdapter.notifyDataSetChanged();
            jiangyiAdapter.notifyDataSetChanged();
        }
        initDataIsDownloaded();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
            audioAdapter.notifyDataSetChanged();
            jiangyiAdapter.notifyDataSetChanged();
        } else {
            jiangyiAdapter = new JiangyiAdapter(this, mdatas);
            videoAdapter = new VedioAdapter(this, mdatas);
            audioAdapter = new AudioAdapter(this, mdatas);
            gv_jiangyi.setAdapter(jiangyiAdapter);
            gv_video.setAdapter(videoAdapter);
            gv_audio.setAdapter(audioAdapter);
        }

    }

    /**
     * Draws each row as one numbered audio cell in the shared down_choose_item_list layout, using
     * the same three-case pattern as the handout and video adapters. getCount includes the rows
     * whose id is "-1".
     */
    public class AudioAdapter extends BaseAdapter {

        private Context context;
        private List<LessionlistBean.Data> datas;


        public AudioAdapter(Context mcontext, List<LessionlistBean.Data> datas) {
            this.context = mcontext;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class Holder {
            TextView tv_number;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            // Held final so the click listener below can use it. The row listener is replaced on
            // every getView call, so on a recycled view it always refers to the row now bound
            // there.
            final LessionlistBean.Data data = datas.get(i);
            Holder h = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.down_choose_item_list, null);
                h = new Holder();
                h.tv_number = convertView
                        .findViewById(R.id.tv_number);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            // There are three cases. A row with no voiceurl2 and an id other than "-1" becomes a
            // disabled "无音频" cell. An id of "-1" becomes the "更多" cell. Any other row shows its
            // number, styled first by status and then by chosen flag. data.id must be non-null,
            // because equals is called on it.
            if (TextUtils.isEmpty(data.voiceurl2) && !data.id.equals("-1")) {
                h.tv_number.setText("无音频");
                h.tv_number.setEnabled(false);
                h.tv_number.setTextColor(Color.BLACK);
                h.tv_number.setBackgroundResource(R.drawable.bg_corner_wight);
            } else if (data.id.equals("-1")) {//插入更多按钮
                h.tv_number.setText("更多");
                h.tv_number.setEnabled(true);
                h.tv_number.setBackgroundColor(Color.WHITE);
                // This listener is on the TextView rather than on the row, so tapping the text
                // reloads the list through loadAllData.
                h.tv_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //下载更多
                        loadAllData();
                    }
                });
            } else {
                // The label is the list position plus one, so rows without audio and the "更多" row
                // still use up numbers. Example: if position 1 has no audio, position 2 still
                // shows "3".
                h.tv_number.setText(MessageFormat.format("{0}", i + 1));
                if (data.AudioStatus != 0) {
                    h.tv_number.setTextColor(Color.WHITE);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_gray);
                    h.tv_number.setEnabled(false);
                } else if (data.isAudioChooes) {
                    h.tv_number.setTextColor(Color.WHITE);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_blue);

                } else {
                    h.tv_number.setTextColor(Color.BLACK);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_white);
                }
            }
            final Holder finalH = h;
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Toggles only rows that have audio and a status of 0. The info is matched on
                    // id and audioId, and username and courseId are filled only when it is added.
                    // datas.get(i) and data are the same row unless the list was refilled after
                    // this view was bound.
                    if (!TextUtils.isEmpty(data.voiceurl2) && data.AudioStatus == 0) {
                        final DownloadAudioInfo info = new DownloadAudioInfo();
                        info.realmSet$isChooes(false);
                        info.realmSet$id(data.id);
                        info.realmSet$audioId(data.vid);
                        if (choosedAudioInfos.contains(info)) {
                            choosedAudioInfos.remove(info);
                            datas.get(i).isAudioChooes = false;
                            data.isAudioChooes = false;
                        } else {
                            info.realmSet$title(data.title);
                            info.realmSet$audioUrl(data.voiceurl2);
                            info.realmSet$status(100);
                            info.realmSet$courseId(Constants.usergroup.examtypeid);
                            info.realmSet$username(SharedpreferencesUtil.getUserName(context));
                            choosedAudioInfos.add(info);
                            datas.get(i).isAudioChooes = true;
                            data.isAudioChooes = true;
                        }
                        // The holder is recolored at once, and notifyDataSetChanged then redraws
                        // the grid from the row flags.
                        if (data.isAudioChooes) {
                            finalH.tv_number.setTextColor(Color.WHITE);
                            finalH.tv_number.setBackgroundResource(R.drawable.text_color_blue);

                        } else {
                            finalH.tv_number.setTextColor(Color.BLACK);
                            finalH.tv_number.setBackgroundResource(R.drawable.text_color_white);
                        }
                        notifyDataSetChanged();
                    }

                }
            });
            return convertView;
        }

    }

    // 整个讲义的适配器
    public class JiangyiAdapter extends BaseAdapter {

        /**
         * The handout adapter follows the audio adapter's pattern, but it keys on jiangyiurl and
         * JiangyiStatus and writes the label by string concatenation.
         */
        private Context context;
        private List<LessionlistBean.Data> datas;


        public JiangyiAdapter(Context mcontext, List<LessionlistBean.Data> datas) {
            this.context = mcontext;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class Holder {
            TextView tv_number;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            final LessionlistBean.Data data = datas.get(i);

            Holder h = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.down_choose_item_list, null);
                h = new Holder();
                h.tv_number = convertView
                        .findViewById(R.id.tv_number);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            // A row with no handout url and an id other than "-1" becomes a disabled "无讲义" cell,
            // and a row with id "-1" becomes the "更多" cell. Any other row is numbered by position,
            // and setEnabled is set on every branch.
            if (TextUtils.isEmpty(data.jiangyiurl) && !data.id.equals("-1")) {
                h.tv_number.setText("无讲义");
                h.tv_number.setEnabled(false);
                h.tv_number.setTextColor(Color.BLACK);
                h.tv_number.setBackgroundResource(R.drawable.bg_corner_wight);
            } else if (data.id.equals("-1")) {//插入更多按钮
                h.tv_number.setText("更多");
                h.tv_number.setEnabled(true);
                h.tv_number.setBackgroundColor(Color.WHITE);
                h.tv_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //下载更多
                        loadAllData();
                    }
                });
            } else {
                h.tv_number.setText((i + 1) + "");
                if (data.JiangyiStatus != 0) {
                    h.tv_number.setTextColor(Color.WHITE);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_gray);
                    h.tv_number.setEnabled(false);
                } else if (data.isJiangyiChooes) {
                    h.tv_number.setTextColor(Color.WHITE);
                    h.tv_number.setEnabled(true);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_blue);
                } else {
                    h.tv_number.setEnabled(true);
                    h.tv_number.setTextColor(Color.BLACK);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_white);
                }
            }

            final Holder finalH = h;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap requires a url, an id and a status of 0, the same conditions the
                    // handout select-all uses. No notifyDataSetChanged follows, so the cell shows
                    // its new state only through the holder recoloring below.
                    if (!TextUtils.isEmpty(data.jiangyiurl) && !TextUtils.isEmpty(data.id) && data.JiangyiStatus == 0) {
                        final DownloadJiangyiInfo info = new DownloadJiangyiInfo();
                        info.realmSet$isChooes(false);
                        info.realmSet$id(data.id);
                        info.realmSet$jiangyiurl(data.jiangyiurl);
                        if (choosedJiangyiInfos.contains(info)) {
                            choosedJiangyiInfos.remove(info);
                            datas.get(i).isJiangyiChooes = false;
                            data.isJiangyiChooes = (false);
                        } else {
                            info.realmSet$title(data.title);
                            info.realmSet$jiangyiurl(data.jiangyiurl);
                            info.realmSet$status(100);
                            choosedJiangyiInfos.add(info);
                            datas.get(i).isJiangyiChooes = true;
                            data.isJiangyiChooes = (true);
                        }
                        if (data.isJiangyiChooes) {
                            finalH.tv_number.setTextColor(Color.WHITE);
                            finalH.tv_number.setBackgroundResource(R.drawable.text_color_blue);

                        } else {
                            finalH.tv_number.setTextColor(Color.BLACK);
                            finalH.tv_number.setBackgroundResource(R.drawable.text_color_white);
                        }
                    }
                }
            });
            return convertView;
        }

    }

    /**
     * The video adapter follows the same pattern, but it keys on vid and VedioStatus. Its "更多"
     * cell uses the white drawable rather than a plain white background.
     */
    public class VedioAdapter extends BaseAdapter {

        private Context context;
        private List<LessionlistBean.Data> datas;


        public VedioAdapter(Context mcontext, List<LessionlistBean.Data> datas) {
            this.context = mcontext;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        class Holder {
            TextView tv_number;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {

            final LessionlistBean.Data data = datas.get(i);

            Holder h = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.down_choose_item_list, null);
                h = new Holder();
                h.tv_number = convertView
                        .findViewById(R.id.tv_number);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }
            if (TextUtils.isEmpty(data.vid) && !data.id.equals("-1")) {
                h.tv_number.setText("无视频");
                h.tv_number.setEnabled(false);
                h.tv_number.setTextColor(Color.BLACK);
                h.tv_number.setBackgroundResource(R.drawable.bg_corner_wight);
            } else if (data.id.equals("-1")) {//插入更多按钮
                h.tv_number.setText("更多");
                h.tv_number.setEnabled(true);
                h.tv_number.setBackgroundResource(R.drawable.text_color_white);
                h.tv_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //下载更多
                        loadAllData();
                    }
                });
            } else {
                h.tv_number.setText((i + 1) + "");
                if (data.VedioStatus != 0) {
                    h.tv_number.setTextColor(Color.WHITE);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_gray);
                    h.tv_number.setEnabled(false);
                } else if (data.isVideoChooes) {
                    h.tv_number.setTextColor(Color.WHITE);
                    h.tv_number.setEnabled(true);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_blue);
                } else {
                    h.tv_number.setEnabled(true);
                    h.tv_number.setTextColor(Color.BLACK);
                    h.tv_number.setBackgroundResource(R.drawable.text_color_white);
                }
            }

            final Holder finalH = h;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap requires a vid and a status of 0. When the video is added, its order
                    // is set from lessionno and its handout url is copied. As with the handout
                    // adapter, no notifyDataSetChanged follows.
                    if (!TextUtils.isEmpty(data.vid) && data.VedioStatus == 0) {
                        final DownloadVideoInfo info = new DownloadVideoInfo();
                        info.realmSet$isChooes(false);
                        info.realmSet$id(data.id);
                        info.realmSet$videoId(data.vid);
                        if (choosedVideoInfos.contains(info)) {
                            choosedVideoInfos.remove(info);
                            datas.get(i).isVideoChooes = false;
                            data.isVideoChooes = false;
                        } else {
                            info.realmSet$order(data.lessionno);
                            info.realmSet$title(data.title);
                            info.realmSet$jiangyiurl(data.jiangyiurl);
                            info.realmSet$status(100);
                            info.realmSet$courseId(Constants.usergroup.examtypeid);
                            info.realmSet$username(SharedpreferencesUtil.getUserName(getApplicationContext()));
                            choosedVideoInfos.add(info);
                            datas.get(i).isVideoChooes = true;
                            data.isVideoChooes = true;
                        }
                        if (data.isVideoChooes) {
                            finalH.tv_number.setTextColor(Color.WHITE);
                            finalH.tv_number.setBackgroundResource(R.drawable.text_color_blue);

                        } else {
                            finalH.tv_number.setTextColor(Color.BLACK);
                            finalH.tv_number.setBackgroundResource(R.drawable.text_color_white);
                        }
                    }

                }
            });
            return convertView;
        }


    }

    /**
     * Handles only results whose tag string contains this instance's TAG. The tag ends in the
     * creation time, so two open instances do not take each other's results. The progress dialog
     * is dismissed for every matching result, whether it succeeded or failed.
     */
    @Override
    public void getCoomonResult(String string, CommonResult commonResult) {
        if (string.contains(TAG) && commonResult != null) {
            if (commonResult != null) {
                // Only code "1" changes the rows. code must be non-null, because equals is called
                // on it.
                if (commonResult.code.equals("1")) {
                    JSONArray array = JSON.parseArray(commonResult.data);
                    // A null or empty array leaves the rows unchanged.
                    if (array != null && array.size() > 0) {
                        // Rows are replaced in place in lessionlistBean, and refreshSetedData then
                        // copies them into mdatas; without lessionlistBean they go into mdatas.
                        if (lessionlistBean != null) {
                            lessionlistBean.data.clear();
                        } else {
                            mdatas.clear();
                        }
                        for (int i = 0; i < array.size(); i++) {
                            // Each element is turned back into a JSON string and parsed into a row
                            // with fastjson, and uid is then copied from vid. Example: three
                            // objects with a bean present make the bean's data those three rows,
                            // which refreshSetedData then copies into mdatas.
                            LessionlistBean.Data data = JSONObject.parseObject(array.get(i).toString(), LessionlistBean.Data.class);
                            data.uid = data.vid;
                            if (lessionlistBean != null) {
                                lessionlistBean.data.add(data);
                            } else {
                                mdatas.add(data);
                            }
                        }
                        refreshSetedData();
                    }
                }
            }

            dismissProDialog();
        }
    }
}
