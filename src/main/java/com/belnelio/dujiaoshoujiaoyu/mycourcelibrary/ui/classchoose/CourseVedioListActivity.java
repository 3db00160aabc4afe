/*
 * Shows the signed-in user's course lessons as a list and opens the video, audio or handout screen
 * for a chosen row. onCreate and the pull-to-refresh and load-more handlers page through the
 * lesson list over HttpUtils, and the result comes back in getCoomonResult. That callback rebuilds
 * several parallel arrays (ids, play lengths, video ids, titles, handout urls) and two
 * download-info lists, all indexed by row position, and then refreshes MyAdapter. It also starts a
 * Realm transaction that finds local video paths and stores lesson records. The row click and the
 * adapter's audio and handout buttons read this shared state to build Intents. Storage permission
 * is handled through the PermissionsDispatcher generated class.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.mylhyl.circledialog.CircleDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadJiangyiInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.VideoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.EndHistoryVideo;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.LessionlistBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownloadChooseActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.AudioPlayActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.JiangyiPreviewAndDownloadActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge.PopMenu;
import com.zhy.autolayout.AutoLinearLayout;

import io.realm.Realm;
import io.realm.RealmResults;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//查看视频列表
@RuntimePermissions
public class CourseVedioListActivity extends BaseActivity implements HttpUtils.ICommonResult, View.OnClickListener {
    private View back_iv = null;
    private View back_tv = null;

    /**
     * One DownloadAudioInfo per lesson, built in the same loop and order as lessionlistBean.data,
     * so MyAdapter.getView can index it with the row position.
     */
    private List<DownloadAudioInfo> currentAudioDatas = new ArrayList<>();
    /**
     * One DownloadJiangyiInfo per lesson, in row order; the handout button refreshes each entry's
     * status from Realm before it is handed to the preview screen.
     */
    private List<DownloadJiangyiInfo> currentjiangyiDatas = new ArrayList<>();
    /**
     * Video quality code sent to the player: 10 for the first menu item and 20 for the second, set
     * in initDefinitionPopMenu.
     */
    private int defaultDefinition = 10;

    private List<String> downloadedAudioLTitles = new ArrayList<>();
    /**
     * Lesson ids and play lengths by row position, rebuilt on each successful response; a missing
     * play length is stored as "0".
     */
    public String[] ids = new String[]{};
    public String[] playlengths = new String[]{};

    private TextView tv_definition;
    private PopMenu definitionMenu;
    private String[] definitionArray;

    private LessionlistBean lessionlistBean;
    private MyAdapter myAdapter = null;
    private ListView mycourse_coursevideo_list = null;
    /**
     * Parallel per-row arrays filled in getCoomonResult and passed to the player and handout
     * screens. playVideosPaths is replaced only when the Realm lookup finishes.
     */
    public String[] playVideoIds = new String[]{};
    public String[] playVideosPaths = new String[]{};
    public String[] playVideoJiangyiurls = new String[]{};
    public String[] playVideoTitles = new String[]{};
    private View todownload_al = null;
    private View back_home = null;
    private MaterialRefreshLayout swipe_refresh_list = null;
    /**
     * Paging offset sent with each list request; refreshData resets it to 0 and loadMore advances
     * it by length.
     */
    private int start = 0;
    /**
     * Page size sent with each request, so with 200 the second page starts at offset 200.
     */
    private int length = 200;
    /**
     * Index one past the last visible row and the total row count, written in onScroll; when they
     * are equal the last row is on screen.
     */
    private int last_index = 0;
    private int total_index = 0;
    /**
     * Static, so every instance of this activity shares the values; read from preferences in
     * onCreate and written into each VideoBean saved in getCoomonResult.
     */
    private static String topclassid;
    private static String classid;
    private TextView tollbar_title;
    private TextView todownload_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_video_list);

        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        initDefinitionPopMenu();
        // These two ids must be loaded before any list response arrives, because the Realm
        // transaction in getCoomonResult copies them into each VideoBean.
        topclassid = SharedpreferencesUtil.getLastPlayVideoTopClassId(this);
        classid = SharedpreferencesUtil.getLastPlayVideoClassId(this);
        // A non-empty stored password is the sign-in test here; without one the user gets a login
        // prompt and no request is sent.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            if (Constants.usergroup != null) {

                // Registers this activity as the HTTP result receiver before the request, so the
                // reply reaches getCoomonResult.
                HttpUtils.setICommonResult(this);
                if (Constants.usergroup != null) {
                    // The request goes out only when all four group ids are non-empty; otherwise
                    // the list stays empty and no error is shown.
                    if (!TextUtils.isEmpty(Constants.usergroup.examtypeid) && !TextUtils.isEmpty(Constants.usergroup.classexamid) &&
                            !TextUtils.isEmpty(Constants.usergroup.subjectexamid) && !TextUtils.isEmpty(Constants.usergroup.yearexamid))
                        HttpUtils.mycourse_video_list(getClass().getName(), SharedpreferencesUtil.getUserName(this),
                                Constants.usergroup.examtypeid, Constants.usergroup.classexamid, Constants.usergroup.subjectexamid,
                                Constants.usergroup.yearexamid, "" + start, "" + length);

                }
            }
        } else {
            showToLoginTipDialog();
        }
        // Shows the storage permission dialog without asking the system first; the dialog's
        // positive button starts the actual request.
        if (!isHasPermiss(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            OnPermissionDenied();
        }
    }


    //下拉刷新
    public void refreshData() {
        // Returns to the first page and re-sends the same request as onCreate with offset 0.
        start = 0;

        HttpUtils.setICommonResult(this);
        if (Constants.usergroup != null) {
            if (!TextUtils.isEmpty(Constants.usergroup.examtypeid) && !TextUtils.isEmpty(Constants.usergroup.classexamid) &&
                    !TextUtils.isEmpty(Constants.usergroup.subjectexamid) && !TextUtils.isEmpty(Constants.usergroup.yearexamid))
                HttpUtils.mycourse_video_list(getClass().getName(), SharedpreferencesUtil.getUserName(this),
                        Constants.usergroup.examtypeid, Constants.usergroup.classexamid, Constants.usergroup.subjectexamid,
                        Constants.usergroup.yearexamid, "" + start, "" + length);

        }
    }

    //上拉加载
    public void loadMore() {
        // Moves the offset one page ahead before the request, e.g. from 0 to 200. Each successful
        // response replaces the whole list rather than adding to it.
        start += length;
        HttpUtils.setICommonResult(this);
        if (Constants.usergroup != null) {
            if (!TextUtils.isEmpty(Constants.usergroup.examtypeid) && !TextUtils.isEmpty(Constants.usergroup.classexamid) &&
                    !TextUtils.isEmpty(Constants.usergroup.subjectexamid) && !TextUtils.isEmpty(Constants.usergroup.yearexamid))
                HttpUtils.mycourse_video_list(getClass().getName(), SharedpreferencesUtil.getUserName(this), Constants.usergroup.examtypeid, Constants.usergroup.classexamid,
                        Constants.usergroup.subjectexamid, Constants.usergroup.yearexamid, "" + start, "" + length);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the views, sets up refresh and scroll paging and the click handlers, and creates the
     * adapter over lessionlistBean.data. getCoomonResult later fills that same list in place.
     */
    private void initView() {
        swipe_refresh_list = findViewById(R.id.swipe_refresh_list);
        // Turns on the pull-up gesture, whose listener calls loadMore.
        swipe_refresh_list.setLoadMore(true);
        swipe_refresh_list.setMaterialRefreshListener(new MaterialRefreshListener() {


            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadMore();
            }
        });
        // Starts the refresh animation as soon as the list is set up.
        swipe_refresh_list.autoRefresh();
        mycourse_coursevideo_list = findViewById(R.id.mycourse_coursevideo_list);
        mycourse_coursevideo_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滑动停止的时候，判断
                if ((last_index == total_index) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    // Reached when scrolling stops with the last row visible, for example 10 + 5
                    // == 15 rows, so the next page is requested.
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem plus visibleItemCount equals totalItemCount only when the final
                // row is on screen.
                last_index = firstVisibleItem + visibleItemCount;
                total_index = totalItemCount;
            }
        });

        tollbar_title = findViewById(R.id.tollbar_title);
        tv_definition = findViewById(R.id.tv_definition);
        todownload_tv = findViewById(R.id.todownload_tv);
        back_home = findViewById(R.id.back_home);

        tollbar_title.setText("课程列表");
        todownload_tv.setText("下载");

        todownload_al = findViewById(R.id.todownload_al);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        todownload_al.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        back_tv.setOnClickListener(this);
        tv_definition.setOnClickListener(this);
        back_home.setOnClickListener(this);
        lessionlistBean = new LessionlistBean();
        lessionlistBean.data = new ArrayList<LessionlistBean.Data>();
        // The download entry is shown only when the stored flag is exactly "1".
        if (SharedpreferencesUtil.getIsDownload(this).equals("1")) {
            todownload_al.setVisibility(View.VISIBLE);
        } else {
            todownload_al.setVisibility(View.GONE);
        }

        // The adapter keeps a reference to lessionlistBean.data rather than a copy, so clearing
        // and refilling that list followed by notifyDataSetChanged updates the rows.
        myAdapter = new MyAdapter(lessionlistBean.data, this);
        mycourse_coursevideo_list.setAdapter(myAdapter);
        mycourse_coursevideo_list.setDividerHeight(0);
        mycourse_coursevideo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //播放
                if (lessionlistBean != null && lessionlistBean.data != null && lessionlistBean.data.size() > position) {
                    // Rows whose title contains this text do not open the player.
                    if (!lessionlistBean.data.get(position).title.contains("视频近期更新")) {

                        // The current row and all per-row arrays are serialized to JSON and stored
                        // through setBottomView before the player starts.
                        EndHistoryVideo endHistoryVideo = new EndHistoryVideo();
                        endHistoryVideo.item = position;
                        endHistoryVideo.vid = lessionlistBean.data.get(position).vid;
                        endHistoryVideo.selectplay = lessionlistBean.data.get(position).selectplay;
                        endHistoryVideo.baolivid = lessionlistBean.data.get(position).baolivid;
                        endHistoryVideo.lessionno = lessionlistBean.data.get(position).lessionno;
                        endHistoryVideo.title = lessionlistBean.data.get(position).title;
                        endHistoryVideo.defaultDefinition = defaultDefinition;
                        endHistoryVideo.playVideoIds = playVideoIds;
                        endHistoryVideo.playVideosPaths = playVideosPaths;
                        endHistoryVideo.lessionlistBean = lessionlistBean;
                        endHistoryVideo.playVideoJiangyiurls = playVideoJiangyiurls;
                        endHistoryVideo.playVideoTitles = playVideoTitles;
                        endHistoryVideo.ids = ids;
                        endHistoryVideo.playlengths = playlengths;
                        endHistoryVideo.teacherImg = lessionlistBean.data.get(position).imgurl;
                        String json = JSON.toJSONString(endHistoryVideo);
                        SharedpreferencesUtil.setBottomView(CourseVedioListActivity.this, json);
                        // The player gets the chosen video id, the full lesson list and the
                        // parallel arrays, so it can move between lessons.
                        Intent i = new Intent(CourseVedioListActivity.this, MediaPlayActivity.class);

                        i.putExtra("sub_id", "");
                        i.putExtra("lessionno", lessionlistBean.data.get(position).lessionno);
                        // With selectplay "2" the vid is tried first and baolivid is the fallback;
                        // any other value prefers baolivid. "change" is true exactly when baolivid
                        // was chosen. The same rule fills playVideoIds in getCoomonResult.
                        if (lessionlistBean.data.get(position).selectplay.equals("2")) {
                            if (!TextUtils.isEmpty(lessionlistBean.data.get(position).vid)) {
                                i.putExtra("videoId", lessionlistBean.data.get(position).vid);
                                i.putExtra("change", false);
                            } else {
                                i.putExtra("videoId", lessionlistBean.data.get(position).baolivid);
                                i.putExtra("change", true);
                            }
                        } else {
                            if (!TextUtils.isEmpty(lessionlistBean.data.get(position).baolivid)) {
                                i.putExtra("videoId", lessionlistBean.data.get(position).baolivid);
                                i.putExtra("change", true);
                            } else {
                                i.putExtra("videoId", lessionlistBean.data.get(position).vid);
                                i.putExtra("change", false);
                            }
                        }
                        i.putExtra("title", lessionlistBean.data.get(position).title);
                        //视频画质定义
                        i.putExtra("defaultDefinition", defaultDefinition);
                        // These arrays share row indexes with the "datas" list; playVideosPaths
                        // may still be the previous one if the Realm path lookup has not finished.
                        i.putExtra("videoIds", playVideoIds);
                        i.putExtra("playVideosPaths", playVideosPaths);
                        //视频列表
                        i.putExtra("datas", lessionlistBean);

                        i.putExtra("jiangyiurls", playVideoJiangyiurls);
                        i.putExtra("titles", playVideoTitles);
                        i.putExtra("Ids", ids);
                        i.putExtra("playlengths", playlengths);
                        // The four level names come from preferences and are also written into the
                        // audio and handout download records.
                        i.putExtra("levelName1", SharedpreferencesUtil.getLevelName1(CourseVedioListActivity.this));
                        i.putExtra("levelName2", SharedpreferencesUtil.getLevelName2(CourseVedioListActivity.this));
                        i.putExtra("levelName3", SharedpreferencesUtil.getLevelName3(CourseVedioListActivity.this));
                        i.putExtra("levelName4", SharedpreferencesUtil.getLevelName4(CourseVedioListActivity.this));
                        // false marks this as online playback, not playback of a local file.
                        i.putExtra("localplay", false);
                        startActivity(i);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both back views close this screen; the home view sends a local broadcast with
        // MyCourceActivity.BACKHOME instead of finishing.
        if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
            finish();
        } else if (v.getId() == R.id.todownload_al) {
            Intent intent = new Intent(this, DownloadChooseActivity.class);
            // The download picker gets the whole current lesson list, the same object the adapter
            // shows.
            intent.putExtra("datas", lessionlistBean);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_definition) {
            // definitionMenu is created right after initView in onCreate, so it exists before this
            // view can be clicked.
            definitionMenu.showAsDropDown(v);
        } else if (v.getId() == R.id.back_home) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MyCourceActivity.BACKHOME));
        }
    }

    /**
     * Builds the two-item quality menu; picking an item sets defaultDefinition and shows the
     * item's label on tv_definition.
     */
    private void initDefinitionPopMenu() {

        definitionMenu = new PopMenu(this, R.drawable.mpop_bg, 0, getResources().getDimensionPixelSize(R.dimen.popmenu_height_min));
        definitionArray = new String[]{"清晰", "高清"};
        definitionMenu.addItems(definitionArray);

        definitionMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // Index 0 maps to code 10 and every other index to 20.
                if (index == 0) {
                    defaultDefinition = 10;
                } else {
                    defaultDefinition = 20;
                }
                tv_definition.setText(definitionArray[index]);
            }
        });
    }


    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // Results are broadcast by tag, so this compares the tag against this class name, which is
        // the tag used for every request made here.
        if(tag.contains(this.getClass().getName())) {
            if (commonResult != null) {
                if (tag.contains(this.getClass().getName())) {
                    // Both indicators are stopped because the response may answer either a
                    // pull-down refresh or a load-more.
                    swipe_refresh_list.finishRefresh();
                    swipe_refresh_list.finishRefreshLoadMore();
                    String code = commonResult.getCode();
                    String data = commonResult.getData();
                    String message = commonResult.getMessage();
                    lessionlistBean.code = code;
                    lessionlistBean.message = message;
                    // Only code "1" with a non-empty data string is parsed; any other code shows
                    // the server message if there is one.
                    if (lessionlistBean.code.equals("1") && !TextUtils.isEmpty(data)) {
                        JSONArray lessionlistArray = JSON.parseArray(data);
                        if (lessionlistArray != null && lessionlistArray.size() > 0) {
                            // The arrays are resized to the response length, and the loop below
                            // writes every slot, so no value from an earlier response is shown.
                            if (playlengths == null) {
                                playlengths = new String[lessionlistArray.size()];
                                ids = new String[lessionlistArray.size()];
                                playVideosPaths = new String[lessionlistArray.size()];
                                playVideoIds = new String[lessionlistArray.size()];
                                playVideoTitles = new String[lessionlistArray.size()];
                                playVideoJiangyiurls = new String[lessionlistArray.size()];
                            } else {
                                List<String> playlengthsl = Arrays.asList(playlengths);
                                List<String> idsl = Arrays.asList(ids);
                                List<String> playVideosPathsl = Arrays.asList(playVideosPaths);
                                List<String> playVideoIdsl = Arrays.asList(playVideoIds);
                                List<String> playVideoTitlesl = Arrays.asList(playVideoTitles);
                                List<String> playVideoJiangyiurlsl = Arrays.asList(playVideoJiangyiurls);
                                playlengthsl.toArray(playlengths = new String[lessionlistArray.size()]);
                                idsl.toArray(ids = new String[lessionlistArray.size()]);
                                playVideosPathsl.toArray(playVideosPaths = new String[lessionlistArray.size()]);
                                playVideoIdsl.toArray(playVideoIds = new String[lessionlistArray.size()]);
                                playVideoTitlesl.toArray(playVideoTitles = new String[lessionlistArray.size()]);
                                playVideoJiangyiurlsl.toArray(playVideoJiangyiurls = new String[lessionlistArray.size()]);
                            }
                            List<DownloadAudioInfo> audioInfoList = new ArrayList<>();
                            List<DownloadJiangyiInfo> downloadJiangyiInfos = new ArrayList<>();

                            // Clears the shared row list before refilling it; the adapter is
                            // notified straight away so it shows no rows while the list is empty.
                            lessionlistBean.data.clear();
                            myAdapter.notifyDataSetChanged();
                            for (int i = 0; i < lessionlistArray.size(); i++) {
                                LessionlistBean.Data lessData = JSONObject.parseObject(lessionlistArray.get(i).toString(), LessionlistBean.Data.class);
                                // uid is set to the vid value.
                                lessData.uid = lessData.vid;
                                // A missing play length becomes "0", so the array passed to the
                                // player never holds an empty value for that row.
                                playlengths[i] = TextUtils.isEmpty(lessData.playlength) ? "0" : lessData.playlength;
                                ids[i] = lessData.id;
                                // Same vid/baolivid choice as the row click, so playVideoIds[i] is
                                // the id the player opens for row i.
                                if (lessData.selectplay.equals("2")) {
                                    if (!TextUtils.isEmpty(lessData.vid)) {
                                        playVideoIds[i] = lessData.vid;
                                    } else {
                                        playVideoIds[i] = lessData.baolivid;
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(lessData.baolivid)) {
                                        playVideoIds[i] = lessData.baolivid;
                                    } else {
                                        playVideoIds[i] = lessData.vid;
                                    }
                                }
                                playVideoTitles[i] = lessData.title;
                                playVideoJiangyiurls[i] = lessData.jiangyiurl;
                                lessionlistBean.data.add(lessData);

                                downloadedAudioLTitles.add(lessData.title);
                                // Each lesson gets an audio record built from its vid, its
                                // voiceurl2 and the four level names; status -100 is the initial
                                // value before any local record is merged in.
                                DownloadAudioInfo audioInfo = new DownloadAudioInfo();
                                audioInfo.realmSet$audioId(lessData.vid);
                                audioInfo.realmSet$audioUrl(lessData.voiceurl2);
                                audioInfo.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(this));
                                audioInfo.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(this));
                                audioInfo.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(this));
                                audioInfo.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(this));
                                audioInfo.realmSet$title(lessData.title);
                                audioInfo.realmSet$isChooes(false);
                                audioInfo.realmSet$id(lessData.id);
                                audioInfo.realmSet$status(-100);
                                audioInfo.realmSet$username(SharedpreferencesUtil.getUserName(this));
                                audioInfoList.add(audioInfo);

                                DownloadJiangyiInfo jiangyiInfo = new DownloadJiangyiInfo();
                                jiangyiInfo.realmSet$id(lessData.id);
                                jiangyiInfo.realmSet$title(lessData.title);
                                jiangyiInfo.realmSet$jiangyiurl(lessData.jiangyiurl);
                                jiangyiInfo.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(this));
                                jiangyiInfo.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(this));
                                jiangyiInfo.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(this));
                                jiangyiInfo.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(this));
                                downloadJiangyiInfos.add(jiangyiInfo);
                            }


                            // The download lists are swapped only after the loop ends, so they
                            // keep the same length and order as lessionlistBean.data.
                            currentAudioDatas.clear();
                            currentAudioDatas.addAll(audioInfoList);
                            currentjiangyiDatas.clear();
                            currentjiangyiDatas.addAll(downloadJiangyiInfos);

                            myAdapter.notifyDataSetChanged();

                            // The paths are looked up on a Realm background thread and replace
                            // the playVideosPaths field when the transaction ends. A slot gets
                            // the path of the first DownloadVideoInfo with the same videoId and
                            // status 400, or "" if none matches. Slots whose id is empty stay null.
                            final String[] videoIds = playVideoIds.clone();
                            // Snapshots of the ids and lessons are used so the transaction does
                            // not read the fields that a later response may replace.
                            final String[] videoPaths = new String[videoIds.length];
                            final List<LessionlistBean.Data> lessons = new ArrayList<>(lessionlistBean.data);
                            DownloadDataManager.executeAndClose(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    //检测:已经存在本地的
                                    for (int j = 0; j < videoIds.length; j++) {
                                        if (!TextUtils.isEmpty(videoIds[j])) {
                                            RealmResults<DownloadVideoInfo> results = realm.where(DownloadVideoInfo.class).equalTo("videoId", videoIds[j]).equalTo("status", 400).findAll();
                                            if (results != null && results.size() > 0) {
                                                videoPaths[j] = results.get(0).realmGet$videoPath();
                                            } else {
                                                videoPaths[j] = "";
                                            }
                                        }
                                    }
                                    //放入数据库中
                                    List<VideoBean> videoBeans = new ArrayList<>();
                                    for (int j = 0; j < lessons.size(); j++) {
                                        final VideoBean videoBean = new VideoBean();
                                        // The key joins lesson id, vid and title, so loading the
                                        // same lesson again updates its row through insertOrUpdate
                                        // rather than adding another.
                                        videoBean.realmSet$id(lessons.get(j).id + lessons.get(j).vid + lessons.get(j).title);
                                        videoBean.realmSet$topclassid(topclassid);
                                        videoBean.realmSet$classid(classid);
                                        videoBean.realmSet$lessionid(lessons.get(j).id);
                                        videoBean.realmSet$title(lessons.get(j).title);
                                        videoBean.realmSet$videoId(lessons.get(j).vid);
                                        videoBeans.add(videoBean);
                                    }
                                    realm.insertOrUpdate(videoBeans);
                                }
                            }, new Realm.Transaction.OnSuccess() {
                                @Override
                                public void onSuccess() {
                                    // Both outcomes publish the path array; on error, slots the
                                    // lookup did not reach stay null.
                                    playVideosPaths = videoPaths;
                                }
                            }, new Realm.Transaction.OnError() {
                                @Override
                                public void onError(Throwable error) {
                                    playVideosPaths = videoPaths;
                                }
                            });
                        }
                    } else {
                        // Failure path: the server message is shown only if it is non-empty.
                        if (!TextUtils.isEmpty(commonResult.message))
                            showToast("" + commonResult.message);
                    }
                    // Runs for success and failure alike once a result for this screen arrives.
                    dismissProDialog();
                }
            }
        }
    }


    /**
     * Explains why storage access is needed; the positive button goes through the generated
     * dispatcher, which asks the system and calls getStorageMethod once access is granted.
     */
    @OnPermissionDenied({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void OnPermissionDenied() {
        CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setText("申请储存权限 如您拒绝后,您将无法查看在线讲义，无法进行跟下载有关的操作!");
        builder.setPositive("授权", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CourseVedioListActivityPermissionsDispatcher.getStorageMethodWithPermissionCheck(CourseVedioListActivity.this);
            }
        });
        //拒绝
        builder.setNegative("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show(getSupportFragmentManager());
    }
    /**
     * Needs no body; it only marks the permission the dispatcher requests.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getStorageMethod() {
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to the generated dispatcher, which calls getStorageMethod or
        // the denied handler.
        CourseVedioListActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows one row per lesson with title, duration, a watched percentage and buttons for video,
     * audio and handout. It also reads the outer currentAudioDatas and currentjiangyiDatas lists
     * by the same position.
     */
    private class MyAdapter extends BaseAdapter {
        private List<LessionlistBean.Data> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;

        public MyAdapter(List<LessionlistBean.Data> mBeans, Context context) {
            // Keeps the list reference it is given, so changes the activity makes to that list
            // show up after notifyDataSetChanged.
            this.mBeans = mBeans;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return mBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position is used as the id.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated once and reused; the ViewHolder stored in the tag saves looking up
            // the child views again.
            if (view == null) {
                view = inflater.inflate(R.layout.video_list_item, null);
                holder = new ViewHolder();
                holder.yinpin_tv = (AutoLinearLayout) view.findViewById(R.id.yinpin_tv);
                holder.pdf_tv = (AutoLinearLayout) view.findViewById(R.id.pdf_tv);
                holder.titlle = (TextView) view.findViewById(R.id.tittle);
                holder.have_look = (TextView) view.findViewById(R.id.have_look);
                holder.shipin_time = (TextView) view.findViewById(R.id.shipin_time);
                holder.shipin_tv = (AutoLinearLayout) view.findViewById(R.id.shipin_tv);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Duration text is shown as stored, and only when present.
            if (!TextUtils.isEmpty(mBeans.get(i).timelength)) {
                holder.shipin_time.setVisibility(View.VISIBLE);
                holder.shipin_time.setText(mBeans.get(i).timelength);
            } else {
                holder.shipin_time.setVisibility(View.GONE);
            }
            // Watched percentage needs both values: play length in seconds and a colon-separated
            // duration whose first part is hours. For example "01:02:03" gives 3600 + 120 + 3 =
            // 3723 seconds.
            if (!TextUtils.isEmpty(mBeans.get(i).playlength) && !TextUtils.isEmpty(mBeans.get(i).timelength)) {
                String[] ss = mBeans.get(i).timelength.split(":");
                int timelength = 0;
                for (int j = 0; j < ss.length; j++) {

                    if (j == 0) {
                        timelength += Integer.parseInt(ss[0]) * 60 * 60;
                    }
                    if (j == 1) {
                        timelength += Integer.parseInt(ss[1]) * 60;
                    }
                    if (j == 2) {
                        timelength += Integer.parseInt(ss[2]);
                    }
                }
                // Example: play length 1861 over 3723 gives about 0.49987, then str is about
                // "49.987".
                float percent = (float) Integer.parseInt(mBeans.get(i).playlength) / (float) timelength;
                String str = "" + percent * 100;
                // The decimal part is cut to two digits if it is longer than two and to one digit
                // if it is exactly two, so "49.987..." becomes "49.98" and "50.25" becomes "50.2".
                if (str.contains(".")) {
                    String st1 = str.split("[.]")[0];

                    String st2 = str.split("[.]")[1];
                    if (st2.length() > 2) {
                        st2 = st2.substring(0, 2);
                    } else if (st2.length() > 1) {
                        st2 = st2.substring(0, 1);
                    }
                    str = st1 + "." + st2;

                }

                holder.have_look.setVisibility(View.VISIBLE);
                // Shown as "已播:" followed by the trimmed percentage and a percent sign.
                holder.have_look.setText(MessageFormat.format("已播:{0}%", str));

            } else {
                holder.have_look.setVisibility(View.GONE);
            }


            holder.titlle.setText(mBeans.get(i).title);
            // Reads currentAudioDatas by the same position as mBeans, which depends on both lists
            // being built in the same loop.
            if (!TextUtils.isEmpty(currentAudioDatas.get(i).realmGet$audioUrl())) {
                holder.yinpin_tv.setVisibility(View.VISIBLE);
                holder.yinpin_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用本地已下载的音频记录更新当前列表
                        final String[] audioIds = new String[currentAudioDatas.size()];
                        // The audio ids are copied before the transaction, so the Realm work reads
                        // a fixed array rather than the shared list.
                        for (int j = 0; j < audioIds.length; j++) {
                            audioIds[j] = currentAudioDatas.get(j).realmGet$audioId();
                        }
                        // Slots stay null for audio with no local record, and those entries keep
                        // their current values.
                        final DownloadAudioInfo[] storedAudios = new DownloadAudioInfo[audioIds.length];
                        DownloadDataManager.executeAndClose(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                for (int j = 0; j < audioIds.length; j++) {
                                    RealmResults<DownloadAudioInfo> audioInfoList = realm.where(DownloadAudioInfo.class)
                                            .equalTo("audioId", audioIds[j])
                                            .findAll();
                                    if (audioInfoList != null && audioInfoList.size() > 0) {
                                        // copyFromRealm gives a detached copy, so the values can
                                        // be read in onSuccess after the Realm instance is closed.
                                        storedAudios[j] = realm.copyFromRealm(audioInfoList.get(0));
                                    }
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                if (currentAudioDatas != null) {
                                    // Merges only where the id at that index still matches, which
                                    // guards against the list having been replaced by a newer
                                    // response in the meantime.
                                    for (int j = 0; j < storedAudios.length && j < currentAudioDatas.size(); j++) {
                                        DownloadAudioInfo stored = storedAudios[j];
                                        if (stored != null && TextUtils.equals(audioIds[j], currentAudioDatas.get(j).realmGet$audioId())) {
                                            currentAudioDatas.get(j).realmSet$audioId(stored.realmGet$audioId());
                                            currentAudioDatas.get(j).realmSet$audioPath(stored.realmGet$audioPath());
                                            currentAudioDatas.get(j).realmSet$status(stored.realmGet$status());
                                            currentAudioDatas.get(j).realmSet$progress(stored.realmGet$progress());
                                            currentAudioDatas.get(j).realmSet$progressText(stored.realmGet$progressText());
                                            currentAudioDatas.get(j).realmSet$progressValue(stored.realmGet$progressValue());
                                            currentAudioDatas.get(j).realmSet$audioUrl(stored.realmGet$audioUrl());
                                        }
                                    }
                                }
                                //跳转播放
                                dismissProDialog();
                                // The player gets the merged audio list and the clicked row
                                // position as the start index.
                                Intent intent = new Intent(CourseVedioListActivity.this, AudioPlayActivity.class);
                                intent.putParcelableArrayListExtra("listdata",
                                        (ArrayList<? extends Parcelable>) currentAudioDatas);
                                intent.putExtra("index", i);
                                startActivity(intent);
                            }
                        }, null);
                    }
                });
            } else {
                holder.yinpin_tv.setVisibility(View.GONE);
            }
            // The handout button appears only for lessons with a handout url.
            if (!TextUtils.isEmpty(mBeans.get(i).jiangyiurl)) {
                holder.pdf_tv.setVisibility(View.VISIBLE);
                holder.pdf_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 用本地已下载的讲义记录更新状态
                        DownloadDataManager.executeAndClose(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                if (currentjiangyiDatas != null) {
                                    // Each handout entry takes the status of the first stored
                                    // record with the same id; entries with no record keep their
                                    // current status.
                                    for (int j = 0; j < currentjiangyiDatas.size(); j++) {
                                        RealmResults<DownloadJiangyiInfo> result = realm.where(DownloadJiangyiInfo.class)
                                                .equalTo("id", currentjiangyiDatas.get(j).realmGet$id())
                                                .findAll();
                                        if (result != null && result.size() > 0) {
                                            currentjiangyiDatas.get(j).realmSet$status(result.get(0).realmGet$status());
                                        }
                                    }
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                //跳转
                                Intent intent = new Intent(CourseVedioListActivity.this, JiangyiPreviewAndDownloadActivity.class);
                                // The preview reads these lists back as ArrayList.
                                intent.putExtra("jiangyiurls", new ArrayList<>(Arrays.asList(playVideoJiangyiurls)));
                                // Ids and titles go with the urls in row order, and index i marks
                                // the handout that was clicked.
                                intent.putExtra("ids", new ArrayList<>(Arrays.asList(ids)));
                                intent.putExtra("titles", new ArrayList<>(Arrays.asList(playVideoTitles)));
                                intent.putParcelableArrayListExtra("listdata", (ArrayList<? extends Parcelable>) currentjiangyiDatas);
                                intent.putExtra("index", i);
                                startActivity(intent);
                            }
                        }, null);
                    }
                });
            } else {
                holder.pdf_tv.setVisibility(View.GONE);
            }
            // Because && binds tighter than ||, the video marker shows when vid is non-empty and
            // not "jqgz", or when baolivid is non-empty. Otherwise the duration and percentage
            // views are hidden as well.
            if (!"jqgz".equals(mBeans.get(i).vid) && !TextUtils.isEmpty(mBeans.get(i).vid) || !TextUtils.isEmpty(mBeans.get(i).baolivid)) {
                holder.shipin_tv.setVisibility(View.VISIBLE);
            } else {
                holder.shipin_tv.setVisibility(View.GONE);
                holder.shipin_time.setVisibility(View.GONE);
                holder.have_look.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Child views cached per reused row by getView.
         */
        private class ViewHolder {
            AutoLinearLayout yinpin_tv;
            AutoLinearLayout pdf_tv;
            TextView titlle;
            TextView shipin_time;
            TextView have_look;
            AutoLinearLayout shipin_tv;
        }
    }

}
