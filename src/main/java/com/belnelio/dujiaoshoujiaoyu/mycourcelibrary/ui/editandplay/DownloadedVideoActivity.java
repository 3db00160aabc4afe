/*
 * Lists downloaded course groups from a local Realm database in a two-column grid, and lets the
 * user delete a group, open it for editing or start playing it. onResume calls initData, which
 * reads the level-name records and keeps those that have at least one DownloadVideoInfo with
 * status 400. It then fills two index-aligned lists that MyAdapter reads. Tapping a grid item runs
 * initRealmResultAndIdAndTitilesByItem, which builds parallel arrays of ids, paths and titles,
 * looks up class ids and sends a course check request. getCoomonResult receives that reply and
 * either starts MediaPlayActivity or shows a renewal dialog, using static fields that carry the
 * tapped group's level names across the asynchronous steps.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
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
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.ClassBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownloadingVedioActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Implements the back-button click listener and HttpUtils.ICommonResult, so both network requests
 * sent here report back through getCoomonResult and are told apart by their tag.
 */
public class DownloadedVideoActivity extends BaseActivity implements View.OnClickListener, HttpUtils.ICommonResult {

    private View back_iv, back_tv;
    private TextView tollbar_title;
    private RecyclerView mRecyclerView;
    private MyAdapter mAdapter;
    private Context context;
    private Realm realm = null;
    /**
     * Index-aligned with downloadedVideoLTitles: entry i is the level-name record whose title is
     * shown at grid position i. Deleting, editing and the history text all look a group up by that
     * same index.
     */
    private List<DownloadVALevelName> downloadVALevelNames = new ArrayList<>();
    private List<String> downloadedVideoLTitles = new ArrayList<>();
    /**
     * needToPlayVideoId is the id of the video the player starts on. videoPlayHistoryTitle is
     * copied from the tapped group's history title and decides which video that is.
     */
    private String needToPlayVideoId = "", videoPlayHistoryTitle = "";
    /**
     * Holds detached clones of the tapped group's finished videos, sorted by order. It is a plain
     * list, filled on the main thread in onSuccess.
     */
    private List<DownloadVideoInfo> realmResults = new ArrayList<>();
    /**
     * Parallel arrays with one slot per video in realmResults after sorting. Slot i of each array
     * describes the same video, and all of them are passed to the player together.
     */
    private String[] playVideoIds = new String[0], ids = new String[0], playVideoJiangyiurls = new String[0], playVideoTitles = new String[0];
    private View todownload_al, data_null_ar;
    private String[] playVideosPaths = new String[0];
    private final String TAG = DownloadedVideoActivity.class.getName();
    /**
     * Course ids read from preferences in onCreate. A group whose first video with a course id has
     * an id missing from this set sets the expired-course flag.
     */
    private HashSet<String> courseIds = null;
    /**
     * Non-null once a renewal dialog builder exists, so initData and getCoomonResult each create
     * one only while it is null. onStop clears it when the activity finishes.
     */
    private SuperDialog.Builder builder = null;
    /**
     * Only ever set to true, inside initData's background transaction. Once it is true, the
     * per-group course check is skipped for every later group and every later reload.
     */
    private boolean isHaveGuoqiShipin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video);
        CommonUtils.setStatusBarFontIconDark(true, DownloadedVideoActivity.this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        courseIds = (HashSet<String>) SharedpreferencesUtil.getCourseIds(DownloadedVideoActivity.this);
        realmResults = new ArrayList<>();
        // Realm is opened before initView so that the first initData call from onResume has an
        // instance. An exception from either step is printed and onCreate carries on.
        try {
            realm = Realm.getDefaultInstance();
            context = this;
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The full course list is requested at most once per process, and only when a password is
        // stored. The static flag is set before the request goes out, and the reply, tagged TAG,
        // is saved to preferences in getCoomonResult.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(DownloadedVideoActivity.this))&& !DownloadDataManager.isCourseIdsGetInThisTime) {
            DownloadDataManager.isCourseIdsGetInThisTime=true;
            HttpUtils.setICommonResult(this);
            HttpUtils.mycourse_list_all(TAG,SharedpreferencesUtil.getUserName(DownloadedVideoActivity.this));
        }

    }

    /**
     * Rebuilds the grid data from Realm. It is called from onResume and again after a deletion
     * succeeds.
     */
    public void initData() {
        if (downloadVALevelNames != null) downloadVALevelNames.clear();
        if (downloadedVideoLTitles != null) downloadedVideoLTitles.clear();
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        List<DownloadVALevelName> allLevelNames = new ArrayList<>();
        final List<String> foundTitles = new ArrayList<>();
        final List<DownloadVALevelName> foundLevelNames = new ArrayList<>();
        // The two lists are cleared and the grid is notified before the query starts, so the grid
        // is empty while the background transaction runs. The results are collected off the main
        // thread and copied into the lists in onSuccess, where visibility and the adapter are
        // refreshed.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<DownloadVALevelName> realmResult1 = realm.where(DownloadVALevelName.class)
                        .findAll();
                int s = realmResult1.size();
                for (int i = 0; i < s; i++) {
                    try {
                        // Each record is cloned so that it can be used outside the background
                        // Realm. A record whose clone throws is skipped.
                        allLevelNames.add(realmResult1.get(i).clone());
                    } catch (Exception e) {
                    }
                }
                // A group is kept only if some DownloadVideoInfo with status 400 matches all four
                // of its level names. For example, a group with names A, B, C, D and three such
                // videos stays in the grid, while a group with none is dropped.
                for (int i = 0; i < allLevelNames.size(); i++) {
                    RealmResults<DownloadVideoInfo> realmResult5_ = realm.where(DownloadVideoInfo.class)
                            .equalTo("status", 400)
                            .equalTo("levelName1", allLevelNames.get(i).realmGet$levelName1())
                            .equalTo("levelName2", allLevelNames.get(i).realmGet$levelName2())
                            .equalTo("levelName3", allLevelNames.get(i).realmGet$levelName3())
                            .equalTo("levelName4", allLevelNames.get(i).realmGet$levelName4())
                            .findAll();
                    if (realmResult5_ != null && realmResult5_.size() > 0) {
                        // 判断 课程是否续费 或 是否购买
                        if (!isHaveGuoqiShipin) {
                            RealmResults<DownloadVideoInfo> realmResult5 = realm.where(DownloadVideoInfo.class)
                                    .equalTo("status", 400)
                                    .isNotEmpty("courseId")
                                    .equalTo("levelName1", allLevelNames.get(i).realmGet$levelName1())
                                    .equalTo("levelName2", allLevelNames.get(i).realmGet$levelName2())
                                    .equalTo("levelName3", allLevelNames.get(i).realmGet$levelName3())
                                    .equalTo("levelName4", allLevelNames.get(i).realmGet$levelName4())
                                    .findAll();
                            if (realmResult5 != null && realmResult5.size() > 0 && !courseIds.contains(realmResult5.get(0).realmGet$courseId())) {
                                isHaveGuoqiShipin = true;
                            }
                        }
                        try {
                            // The title and the clone are added in the same pass, so index i in
                            // both lists always refers to the same group.
                            foundTitles.add(allLevelNames.get(i).realmGet$levelName());
                            foundLevelNames.add(allLevelNames.get(i).clone());
                        } catch (Exception e) {
                        }
                    }

                }

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Both lists are cleared again before the copy, so if initData ran twice before
                // this callback, the lists hold one result rather than both appended.
                downloadedVideoLTitles.clear();
                downloadVALevelNames.clear();
                downloadedVideoLTitles.addAll(foundTitles);
                downloadVALevelNames.addAll(foundLevelNames);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                if (downloadedVideoLTitles != null && downloadedVideoLTitles.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    data_null_ar.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    data_null_ar.setVisibility(View.VISIBLE);
                }
                // By now the adapter exists from initView, so this call only notifies it.
                initAdapter();
                // When the flag is set, a builder is created once and kept in builder. Its
                // positive button dials the number in the consult_number string resource.
                if (isHaveGuoqiShipin&&builder == null) {
                    builder = new SuperDialog.Builder(DownloadedVideoActivity.this)
                            .setMessage("您有已过期课程,其视频无法显示，是否联系客服对课程进行续费?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("联系客服", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    CommonUtils.callPhoneNumber(DownloadedVideoActivity.this, getResources().getString(R.string.consult_number));

                                }
                            });
                }
            }
        });
    }

    public void initView() {
        todownload_al = findViewById(R.id.todownload_al);
        data_null_ar = findViewById(R.id.data_null_ar);
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("已下载视频");
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        data_null_ar = findViewById(R.id.data_null_ar);
        mRecyclerView = findViewById(R.id.rv_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        initAdapter();
        mRecyclerView.setAdapter(mAdapter);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        // Starts the downloading-videos screen only if the package manager resolves an activity
        // for the intent; otherwise the tap does nothing.
        todownload_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DownloadedVideoActivity.this, DownloadingVedioActivity.class);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The adapter is built once around the field list itself, so later clear and addAll calls on
     * downloadedVideoLTitles reach the grid through notifyDataSetChanged.
     */
    public void initAdapter() {
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        else {
            mAdapter = new MyAdapter(downloadedVideoLTitles, context);
        }
    }

    /**
     * Shows a two-item dialog for the group at selectIndex. Item 0 deletes all of the group's
     * finished videos and item 1 opens DownloadedVideoEditActivity for it. selectIndex is the
     * holder's position at the moment the edit icon was tapped.
     */
    public void showdeletDialog(final int selectIndex) {
        List<String> lists = new ArrayList<>();
        lists.add("全部删除");
        lists.add("编辑查看");
        new SuperDialog.Builder((DownloadedVideoActivity) context)
                .setCanceledOnTouchOutside(false)
                .setItems(lists, ((DownloadedVideoActivity) context).context.getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        switch (position) {
                            case 0:
                                // With no groups loaded there is nothing to delete, so no
                                // transaction is started.
                                if (downloadVALevelNames == null || downloadVALevelNames.size() <= 0)
                                    return;
                                DownloadedVideoActivity.this.realm.executeTransactionAsync(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        try {
                                            RealmResults<DownloadVideoInfo> realmResults = null;

                                            // An index past the end falls back to the last group.
                                            // For example, selectIndex 5 with 3 groups deletes the
                                            // videos of group 2.
                                            if (selectIndex >= downloadVALevelNames.size()) {
                                                realmResults = realm.where(DownloadVideoInfo.class)
                                                        .equalTo("status", 400)
                                                        .equalTo("levelName1", downloadVALevelNames.get(downloadVALevelNames.size() - 1).realmGet$levelName1())
                                                        .equalTo("levelName2", downloadVALevelNames.get(downloadVALevelNames.size() - 1).realmGet$levelName2())
                                                        .equalTo("levelName3", downloadVALevelNames.get(downloadVALevelNames.size() - 1).realmGet$levelName3())
                                                        .equalTo("levelName4", downloadVALevelNames.get(downloadVALevelNames.size() - 1).realmGet$levelName4())
                                                        .findAll();
                                            } else {
                                                realmResults = realm.where(DownloadVideoInfo.class)
                                                        .equalTo("status", 400)
                                                        .equalTo("levelName1", downloadVALevelNames.get(selectIndex).realmGet$levelName1())
                                                        .equalTo("levelName2", downloadVALevelNames.get(selectIndex).realmGet$levelName2())
                                                        .equalTo("levelName3", downloadVALevelNames.get(selectIndex).realmGet$levelName3())
                                                        .equalTo("levelName4", downloadVALevelNames.get(selectIndex).realmGet$levelName4())
                                                        .findAll();
                                            }
                                            // Video files are removed from disk first, then their
                                            // records, inside one transaction. Any exception is
                                            // swallowed inside execute, so the transaction still
                                            // commits whatever was done and onSuccess still runs.
                                            if (realmResults != null) {
                                                int s = realmResults.size();
                                                for (int i = 0; i < s; i++) {
                                                    File videoFile = new File(realmResults.get(i).realmGet$videoPath());
                                                    if (videoFile.exists()) {
                                                        videoFile.delete();
                                                    }
                                                }
                                                realmResults.deleteAllFromRealm();
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }, new Realm.Transaction.OnSuccess() {
                                    @Override
                                    public void onSuccess() {
                                        // Reloading queries Realm again, so a group with no
                                        // status-400 videos left drops out of the grid.
                                        initData();
                                        DownloadedVideoActivity.this.showToast("删除成功");
                                    }
                                });


                                break;


                            case 1://编辑查看
                                Intent intent = new Intent(context, DownloadedVideoEditActivity.class);
                                // The four level names identify the group for the edit screen,
                                // which receives them as intent extras.
                                intent.putExtra("levelName1", downloadVALevelNames.get(selectIndex).realmGet$levelName1());
                                intent.putExtra("levelName2", downloadVALevelNames.get(selectIndex).realmGet$levelName2());
                                intent.putExtra("levelName3", downloadVALevelNames.get(selectIndex).realmGet$levelName3());
                                intent.putExtra("levelName4", downloadVALevelNames.get(selectIndex).realmGet$levelName4());
                                context.startActivity(intent);
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .build();
    }

    /**
     * Loads the tapped group's finished videos in the background. On the main thread it then sorts
     * them, fills the parallel arrays, picks the start video, and chains a second transaction
     * followed by the course-check request. It is called from MyAdapter's item click.
     */
    public void initRealmResultAndIdAndTitilesByItem(final String levelName1, final String levelName2, final String levelName3, final String levelName4) {
        if (realmResults != null) realmResults.clear();
        final List<DownloadVideoInfo> foundVideos = new ArrayList<>();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<DownloadVideoInfo> finishedVideos = realm.where(DownloadVideoInfo.class)
                        .equalTo("status", 400)
                        .equalTo("levelName1", levelName1)
                        .equalTo("levelName2", levelName2)
                        .equalTo("levelName3", levelName3)
                        .equalTo("levelName4", levelName4)
                        .findAll();
                int s = finishedVideos.size();
                // The results are collected into a local list here; the shared list is cleared
                // and filled from it on the main thread in onSuccess.
                for (int i = 0; i < s; i++) {
                    try {
                        // Each video is cloned so it can be used after the transaction ends; a
                        // video whose clone fails is left out.
                        foundVideos.add(finishedVideos.get(i).clone());
                    } catch (CloneNotSupportedException e) {

                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realmResults.clear();
                realmResults.addAll(foundVideos);
                if (realmResults != null && realmResults.size() > 0) {
                    if (realmResults.size() > 1)
                        try {
                            // Videos are compared by order parsed as an int, so "10" sorts after
                            // "9". A non-numeric order throws NumberFormatException, which is
                            // printed, and the arrays are then built from the list as it stands.
                            Collections.sort(realmResults, new Comparator<DownloadVideoInfo>() {
                                @Override
                                public int compare(DownloadVideoInfo o1, DownloadVideoInfo o2) {
                                    return Integer.compare(Integer.parseInt(o1.realmGet$order()), Integer.parseInt(o2.realmGet$order()));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    if (realmResults.size() > 0) {
                        // The arrays are replaced rather than reused, so their length always
                        // equals this group's video count.
                        ids = new String[realmResults.size()];
                        playVideoIds = new String[realmResults.size()];
                        playVideosPaths = new String[realmResults.size()];
                        playVideoTitles = new String[realmResults.size()];
                        playVideoJiangyiurls = new String[realmResults.size()];
                    }
                    try {
                        needToPlayVideoId = "";

                        for (int i = 0; i < realmResults.size(); i++) {
                            ids[i] = realmResults.get(i).realmGet$id();
                            playVideoIds[i] = realmResults.get(i).realmGet$videoId();
                            playVideosPaths[i] = realmResults.get(i).realmGet$videoPath();
                            playVideoTitles[i] = realmResults.get(i).realmGet$title();
                            playVideoJiangyiurls[i] = realmResults.get(i).realmGet$jiangyiurl();
                            // The start video is the one whose title equals videoPlayHistoryTitle,
                            // and if several match, the last one wins. For example, titles L1, L2,
                            // L3 with history L2 give the second video's id.
                            if (!videoPlayHistoryTitle.equals("") && videoPlayHistoryTitle.equals(realmResults.get(i).realmGet$title())) {
                                needToPlayVideoId = realmResults.get(i).realmGet$videoId();
                            }
                        }
                        // With no history title or no match, playback starts at the first video
                        // after sorting, and that video's title becomes the title passed to the
                        // player.
                        if (needToPlayVideoId.equals("")) {
                            needToPlayVideoId = playVideoIds[0];
                            videoPlayHistoryTitle = playVideoTitles[0];
                        }
                        // The nested transaction looks up VideoBean by playVideoIds[0], the first
                        // video after sorting, not by needToPlayVideoId. If nothing matches,
                        // topclassid and classid keep the values from an earlier tap.
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RealmResults<VideoBean> matchingVideoBeans = realm.where(VideoBean.class)
                                        .equalTo("videoId", playVideoIds[0])
                                        .findAll();
                                if (matchingVideoBeans.size() > 0) {
                                    topclassid = matchingVideoBeans.get(0).realmGet$topclassid();
                                    classid = matchingVideoBeans.get(0).realmGet$classid();
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                // The class ids are saved first, then the check request is sent
                                // with tag TAG + "1" so that getCoomonResult routes its reply to
                                // the playback branch.
                                SharedpreferencesUtil.saveLastPlayVideoClassId(context, classid);
                                SharedpreferencesUtil.saveLastPlayVideoTopClassId(context, topclassid);
                                HttpUtils.setICommonResult(DownloadedVideoActivity.this);
                                HttpUtils.mycourse_checking(TAG + "1", SharedpreferencesUtil.getUserName(DownloadedVideoActivity.this), classid);
                            }
                        });

                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_iv || view.getId() == R.id.back_tv) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume, so coming back from the edit or downloading screen
        // refreshes the grid.
        initData();
    }

    @Override
    protected void onStop() {
        // Realm is closed only when the activity is finishing; a plain stop keeps it open for the
        // next onResume.
        if (isFinishing()) {
            if (realm != null) realm.close();
            if (builder != null){
               builder=null;
            }
            downloadVALevelNames.clear();
        }
        super.onStop();
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // Both tags used here contain TAG, so this test accepts either reply. A null result, or a
        // tag without TAG, shows the network-check toast instead.
        if (tag.contains(TAG) && commonResult != null) {
            if (tag.equals(TAG)) {
                // This local set shadows the courseIds field, so the reply updates preferences
                // only. The field keeps the set that was read in onCreate.
                HashSet<String> courseIds = new HashSet<>();
                if (commonResult !=null && commonResult.code.equals("1")){
                    // The reply's data is parsed as a list of ClassBean, and each id is added to
                    // the set. For example, classes with ids 7 and 9 save the set {7, 9}.
                    List<ClassBean> classlist = JSON.parseArray(commonResult.data, ClassBean.class);
                    for (int i=0;i<classlist.size();i++){
                        courseIds.add(classlist.get(i).id);
                    }
                    SharedpreferencesUtil.saveCourseIds(this,courseIds);
                }
            }
            if (tag.equals(TAG + "1")) {
                // Code "0" shows the login prompt only when no password is stored; with a stored
                // password this branch does nothing.
                if (commonResult.code.equals("0")) {
                    if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context))) {
                        showToLoginTipDialog();
                    }
                } else {
                    // Any other code parses data as a JSON object and reads isquanxian. A value of
                    // "1" starts playback, "-1" shows the renewal dialog, and any other value does
                    // nothing.
                    String result = JSON.parseObject(commonResult.data).getString("isquanxian");
                    if (result.equals("1")) {
                        // The player receives the start id and title plus all the parallel arrays.
                        // The four level names come from the static fields set by the last item
                        // tap.
                        Intent intent = new Intent(context, MediaPlayActivity.class);
                        intent.putExtra("videoId", needToPlayVideoId);
                        intent.putExtra("title", videoPlayHistoryTitle);
                        intent.putExtra("videoIds", playVideoIds);
                        intent.putExtra("playVideosPaths", playVideosPaths);
                        intent.putExtra("defaultDefinition", "10");
                        intent.putExtra("Ids", ids);
                        intent.putExtra("localplay", true);
                        intent.putExtra("jiangyiurls", playVideoJiangyiurls);
                        intent.putExtra("titles", playVideoTitles);
                        intent.putExtra("levelName1", levelName1_d);
                        intent.putExtra("levelName2", levelName2_d);
                        intent.putExtra("levelName3", levelName3_d);
                        intent.putExtra("levelName4", levelName4_d);
                        context.startActivity(intent);
                    } else if (result.equals("-1")) {
                        // A builder left over from initData is reused if one exists. build() is
                        // called every time this branch runs.
                        if (builder == null){
                            builder = new SuperDialog.Builder(DownloadedVideoActivity.this)
                                    .setMessage("您有已过期课程,其视频无法显示，是否联系客服对课程进行续费?")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("联系客服", new SuperDialog.OnClickPositiveListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CommonUtils.callPhoneNumber(DownloadedVideoActivity.this, getResources().getString(R.string.consult_number));

                                        }
                                    });
                        }
                        builder.build();

                    }
                }
            }
        } else {
            Toast.makeText(context, "请检查网络！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * mBeans is static, so every adapter instance shares it. The constructor stores
     * the activity's own title list, so the activity's clear and add calls show up here after a
     * notify.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private static List<String> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;

        public MyAdapter(List<String> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.downloaded_gridlist_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            try {
                // Titles are four level names joined by "-". "null-null-null-null" shows a
                // placeholder in all four views, while "A-B-null-null" shows A and B and hides
                // levels 3 and 4. Any other title is split into four parts; a title with fewer
                // parts throws, and the catch leaves the row partly bound.
                if (mBeans.get(i).equals("null-null-null-null")) {
                    viewHolder.levelName1.setText("未知");
                    viewHolder.levelName2.setText("未知");
                    viewHolder.levelName3.setText("未知");
                    viewHolder.levelName4.setText("未知");
                    viewHolder.levelName3.setVisibility(View.VISIBLE);
                    viewHolder.levelName4.setVisibility(View.VISIBLE);
                } else if (mBeans.get(i).contains("-null-null")) {
                    viewHolder.levelName1.setText(mBeans.get(i).split("-")[0]);
                    viewHolder.levelName2.setText(mBeans.get(i).split("-")[1]);
                    viewHolder.levelName3.setVisibility(View.GONE);
                    viewHolder.levelName4.setVisibility(View.GONE);
                } else {
                    viewHolder.levelName1.setText(mBeans.get(i).split("-")[0]);
                    viewHolder.levelName2.setText(mBeans.get(i).split("-")[1]);
                    viewHolder.levelName3.setText(mBeans.get(i).split("-")[2]);
                    viewHolder.levelName4.setText(mBeans.get(i).split("-")[3]);
                    viewHolder.levelName3.setVisibility(View.VISIBLE);
                    viewHolder.levelName4.setVisibility(View.VISIBLE);
                }
                // The history text reads the activity's level-name list at the same position,
                // which works because initData fills it in step with mBeans.
                if (((DownloadedVideoActivity) context).downloadVALevelNames != null && !TextUtils.isEmpty(((DownloadedVideoActivity) context).downloadVALevelNames.get(i).realmGet$videoPlayHistoryTitle())) {

                    viewHolder.history_name.setText("上次播放：" + ((DownloadedVideoActivity) context).downloadVALevelNames.get(i).realmGet$videoPlayHistoryTitle());
                } else {
                    viewHolder.history_name.setText("未学习");
                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, which is the activity's title list once the adapter is
            // built.
            return mBeans.size();
        }


        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView levelName1, levelName2, levelName3, levelName4, history_name;
            public ImageView edit_iv;

            public ViewHolder(View itemView) {
                super(itemView);
                levelName1 = itemView.findViewById(R.id.levelName1);
                levelName2 = itemView.findViewById(R.id.levelName2);
                levelName3 = itemView.findViewById(R.id.levelName3);
                levelName4 = itemView.findViewById(R.id.levelName4);
                edit_iv = itemView.findViewById(R.id.edit_iv);
                // The edit icon is always shown, and tapping it opens the delete-or-edit dialog
                // for the holder's current position.
                edit_iv.setVisibility(View.VISIBLE);
                history_name = itemView.findViewById(R.id.history_name);
                edit_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((DownloadedVideoActivity) context).showdeletDialog(getPosition());
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a tap, the group's history title is stored on the activity and the
                        // title is split into four level names kept in the outer class's static
                        // fields for getCoomonResult. Then that group starts loading.
                        if (((DownloadedVideoActivity) context).downloadVALevelNames == null) {
                            return;
                        }

                        ((DownloadedVideoActivity) context).videoPlayHistoryTitle = ((DownloadedVideoActivity) context).downloadVALevelNames.get(getPosition()).realmGet$videoPlayHistoryTitle();
                        levelName1_d = mBeans.get(getPosition()).split("-")[0] != null ? mBeans.get(getPosition()).split("-")[0] : "";
                        levelName2_d = mBeans.get(getPosition()).split("-")[1] != null ? mBeans.get(getPosition()).split("-")[1] : "";
                        levelName3_d = mBeans.get(getPosition()).split("-")[2] != null ? mBeans.get(getPosition()).split("-")[2] : "";
                        levelName4_d = mBeans.get(getPosition()).split("-")[3] != null ? mBeans.get(getPosition()).split("-")[3] : "";
                        ((DownloadedVideoActivity) context).initRealmResultAndIdAndTitilesByItem(levelName1_d, levelName2_d, levelName3_d, levelName4_d);

                    }
                });

            }

        }

    }

    /**
     * These fields are static so the static nested MyAdapter can write them and getCoomonResult
     * can read them later. They hold the values from the most recent tap and are shared by all
     * instances.
     */
    private static String topclassid,classid,levelName1_d, levelName2_d, levelName3_d, levelName4_d;
}
