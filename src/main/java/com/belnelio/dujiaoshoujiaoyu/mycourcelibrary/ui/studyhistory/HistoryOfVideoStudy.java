/*
 * Shows the signed-in user's video study history as a paged list and opens a chosen lesson in
 * MediaPlayActivity. Online, history pages come from HttpUtils under the tag TAG + "1", are
 * appended to historyVideoBeans and are mirrored into Realm; offline, the newest stored rows are
 * read back from Realm instead. Clicking a row online requests that row's lesson list under TAG +
 * "2", whose result fills the static parallel arrays and lessionlistBean before launching
 * playback; offline, the click looks for finished downloads in Realm and starts local playback.
 * The adapter click and getCoomonResult share clickindex and the static arrays, so clickindex must
 * be set before the lesson request goes out. Results reach getCoomonResult only after
 * setICommonResult(this), which onResume, refreshData and loadMoreData each call.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryVideoBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.LessionlistBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen activity that also acts as the HttpUtils result callback; every response reaches
 * getCoomonResult and is routed by its tag.
 */
public class HistoryOfVideoStudy extends BaseActivity implements View.OnClickListener, HttpUtils.ICommonResult {
    private View back_iv = null;
    private View back_tv = null;
    private TextView tollbar_title;
    private Realm realm = null;
    /**
     * The appended time makes each instance's tag distinct, so responses for another instance or
     * screen fail the tag filter in getCoomonResult.
     */
    private String TAG = HistoryOfVideoStudy.class.getName() + System.currentTimeMillis();
    private RecyclerView history_video_list1;
    private MaterialRefreshLayout swipe_refresh_live;
    /**
     * The adapter holds this same list object, so adding to or clearing it and then calling
     * notifyDataSetChanged updates the rows shown.
     */
    private List<HistoryVideoBeanNew> historyVideoBeans = new ArrayList<>();
    /**
     * Paging window sent to the history request: refreshData resets it to 0 and 5, and each
     * loadMoreData adds rowlength, so the second page asks from row 5 and the third from row 10.
     */
    private int startrow = 0, rowlength = 5;
    private RecyAdapter myAdapter = null;
    /**
     * Index of the row whose lesson list was last requested; the "2" result launches
     * historyVideoBeans.get(clickindex). It is static, so every instance shares it, and
     * refreshData sets it to -1.
     */
    private static int clickindex = 0;

    /**
     * Parallel arrays where index i of each describes the same lesson. They are rebuilt by a
     * lesson-list response or by checkLocalData and are passed whole to MediaPlayActivity.
     */
    public static String[] playVideoIds = new String[0], playVideoJiangyiurls = new String[0], playVideoTitles = new String[0], playlengths = new String[0], ids = new String[0];
    /**
     * Created on the first lesson-list response and reused afterwards; its data list is cleared
     * before each non-empty refill.
     */
    private static LessionlistBean lessionlistBean;
    private static List<DownloadAudioInfo> currentAudioDatas = new ArrayList<>();
    private static List<String> downloadedAudioLTitles = new ArrayList<>();
    /**
     * Adapter position of the last fully visible row, updated in onScrolled and compared with the
     * item count to detect reaching the end of the list.
     */
    private static int lastVisibleCompletePostion;
    private LinearLayoutManager mLayoutManager;
    private View net_disable_ar;
    private View data_null_ar;

    /**
     * Handles both response kinds. "1" appends a history page and saves it to Realm; "2" rebuilds
     * the lesson arrays and launches playback for clickindex. A null result only ends the loading
     * indicators.
     */
    @Override
    public void getCoomonResult(String tag, CommonResult result) {
        // contains rather than equals, so both the "1" and "2" suffixed tags of this instance
        // pass; exact matching follows below.
        if (TextUtils.isEmpty(tag) || !tag.contains(TAG)) {
            return;
        }
        dismissProDialog();
        // Both the load-more and the refresh animation are stopped before any branch, so a failed
        // or null result still ends them.
        swipe_refresh_live.finishRefreshLoadMore();
        swipe_refresh_live.finishRefresh();
        if (result == null) {
            dismissProDialog();
            return;
        }
        boolean isHistoryResult = tag.equals(TAG + "1");
        boolean isLessonListResult = tag.equals(TAG + "2");
        if (isHistoryResult) {
            if (result.code.equals("1")) {
                String data = result.data;
                JSONArray list = JSON.parseArray(data);
                // An empty page shows the empty-data view only when no rows were loaded before; an
                // empty later page keeps the existing list visible.
                if (list == null || list.size() == 0) {
                    if (historyVideoBeans == null || historyVideoBeans.size() == 0) {
                        swipe_refresh_live.setVisibility(View.GONE);
                        data_null_ar.setVisibility(View.VISIBLE);
                        net_disable_ar.setVisibility(View.GONE);
                    } else {
                        swipe_refresh_live.setVisibility(View.VISIBLE);
                        data_null_ar.setVisibility(View.GONE);
                        net_disable_ar.setVisibility(View.GONE);
                    }
                } else {
                    swipe_refresh_live.setVisibility(View.VISIBLE);
                    data_null_ar.setVisibility(View.GONE);
                    net_disable_ar.setVisibility(View.GONE);
                }
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject object = list.getJSONObject(i);
                        HistoryVideoBeanNew bean = new HistoryVideoBeanNew();
                        try {
                            // Rows missing any of the seven fields that the lesson request and the
                            // launch depend on are skipped; the continue inside try moves on to
                            // the next object.
                            if (TextUtils.isEmpty(object.getString("lessionid")) || TextUtils.isEmpty(object.getString("topclassid")) || TextUtils.isEmpty(object.getString("classid")) || TextUtils.isEmpty(object.getString("subjectid")) || TextUtils.isEmpty(object.getString("classtypeid")) || TextUtils.isEmpty(object.getString("ccvid")) || TextUtils.isEmpty(object.getString("title"))) {
                                continue;
                            }
                            bean.realmSet$playlength(object.getString("playlength"));
                            bean.realmSet$videoId(object.getString("ccvid"));
                            bean.realmSet$lessionid(object.getString("lessionid"));
                            bean.realmSet$title(object.getString("title"));
                            bean.realmSet$username(object.getString("username"));
                            bean.realmSet$timelength(object.getString("timelength"));

                            bean.realmSet$timenum(object.getString("timenum"));
                            bean.realmSet$Logdate(object.getString("Logdate"));
                            bean.realmSet$classid(object.getString("classid"));
                            bean.realmSet$claname(object.getString("claname"));
                            bean.realmSet$clatypename(object.getString("clatypename"));
                            bean.realmSet$subname(object.getString("subname"));
                            bean.realmSet$topclassid(object.getString("topclassid"));
                            bean.realmSet$topname(object.getString("topname"));
                            bean.realmSet$subjectid(object.getString("subjectid"));
                            bean.realmSet$classtypeid(object.getString("classtypeid"));
                            // Rows are appended, so successive pages accumulate until refreshData
                            // clears the list.
                            historyVideoBeans.add(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                myAdapter.notifyDataSetChanged();
                // Re-enables the list that refreshData, loadMoreData or the scroll listener
                // disabled while the request was pending.
                history_video_list1.setClickable(true);
                history_video_list1.setEnabled(true);
                if (historyVideoBeans != null) {
                    // The async transaction runs on another thread, so it gets its own copy of the
                    // list rather than the one the UI thread keeps changing. Every loaded row,
                    // earlier pages included, is written again each time.
                    final List<HistoryVideoBeanNew> beansToSave = new ArrayList<>(historyVideoBeans);
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(beansToSave);
                        }
                    });
                }
            } else {
                if (!TextUtils.isEmpty(result.message)) {
                    showToast(result.message + "");
                }
            }
        } else if (isLessonListResult) {
            if (result.code.equals("1")) {
                String code = result.getCode();
                String data = result.getData();
                String message = result.getMessage();
                if (lessionlistBean == null) {
                    lessionlistBean = new LessionlistBean();
                }
                lessionlistBean.code = code;
                lessionlistBean.message = message;

                if (lessionlistBean.code.equals("1")) {
                    JSONArray list = JSON.parseArray(data);
                    // Only a non-empty list replaces the arrays; an empty or unparsable list
                    // leaves the arrays from the previous response in place, and the launch below
                    // still runs with them.
                    if (list != null && list.size() > 0) {
                        lessionlistBean.data.clear();
                        currentAudioDatas.clear();
                        downloadedAudioLTitles.clear();
                        // Each array is sized to the list so index i of every array and of
                        // lessionlistBean.data refers to the same lesson.
                        ids = new String[list.size()];
                        playlengths = new String[list.size()];
                        playVideoIds = new String[list.size()];
                        playVideoTitles = new String[list.size()];
                        playVideoJiangyiurls = new String[list.size()];

                        for (int i = 0; i < list.size(); i++) {
                            LessionlistBean.Data sub = JSONObject.parseObject(list.get(i).toString(), LessionlistBean.Data.class);
                            sub.uid = sub.vid;
                            ids[i] = sub.id;
                            playlengths[i] = sub.playlength;
                            playVideoIds[i] = sub.vid;
                            playVideoTitles[i] = sub.title;
                            playVideoJiangyiurls[i] = sub.jiangyiurl;
                            lessionlistBean.data.add(sub);
                            downloadedAudioLTitles.add(sub.title);
                            // One DownloadAudioInfo per lesson, starting with status -100 and not
                            // chosen; its level names and user name come from shared preferences.
                            DownloadAudioInfo downloadAudioInfo = new DownloadAudioInfo();
                            downloadAudioInfo.realmSet$audioId(sub.vid);
                            downloadAudioInfo.realmSet$audioUrl(sub.voiceurl2);
                            downloadAudioInfo.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(HistoryOfVideoStudy.this));
                            downloadAudioInfo.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(HistoryOfVideoStudy.this));
                            downloadAudioInfo.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(HistoryOfVideoStudy.this));
                            downloadAudioInfo.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(HistoryOfVideoStudy.this));
                            downloadAudioInfo.realmSet$title(sub.title);
                            downloadAudioInfo.realmSet$isChooes(false);
                            downloadAudioInfo.realmSet$id(sub.id);
                            downloadAudioInfo.realmSet$status(-100);
                            downloadAudioInfo.realmSet$username(SharedpreferencesUtil.getUserName(HistoryOfVideoStudy.this));
                            currentAudioDatas.add(downloadAudioInfo);
                        }
                        myAdapter.notifyDataSetChanged();
                        // The copy is shallow, so the setters inside the transaction change the
                        // same objects that currentAudioDatas holds, and they do so off the UI
                        // thread.
                        final List<DownloadAudioInfo> audioDatas = new ArrayList<>(currentAudioDatas);
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                for (int i = 0; i < audioDatas.size(); i++) {
                                    // A lesson whose audioId already has a stored record takes
                                    // over that record's status, path, choice and progress values;
                                    // lessons without one keep the defaults set above.
                                    RealmResults<DownloadAudioInfo> mResults = realm.where(DownloadAudioInfo.class).equalTo("audioId", audioDatas.get(i).realmGet$audioId()).findAll();
                                    if (mResults != null && mResults.size() > 0) {
                                        audioDatas.get(i).realmSet$status(mResults.get(0).realmGet$status());
                                        audioDatas.get(i).realmSet$audioPath(mResults.get(0).realmGet$audioPath());
                                        audioDatas.get(i).realmSet$isChooes(mResults.get(0).realmGet$isChooes());
                                        audioDatas.get(i).realmSet$progress(mResults.get(0).realmGet$progress());
                                        audioDatas.get(i).realmSet$progressText(mResults.get(0).realmGet$progressText());
                                        audioDatas.get(i).realmSet$progressValue(mResults.get(0).realmGet$progressValue());
                                    }
                                }
                            }
                        });
                    }
                } else {
                    showToast(lessionlistBean.message);
                }

                // The launch reads historyVideoBeans at clickindex. If a refresh set clickindex to
                // -1 while the request was pending, get throws, the Throwable is caught and
                // nothing starts.
                try {
                    // The clicked row's ids and level names are saved first, mapping topname,
                    // claname, subname and clatypename to levels 1 to 4, because the level extras
                    // below are read back from shared preferences.
                    SharedpreferencesUtil.saveLastPlayVideoTopClassId(this, historyVideoBeans.get(clickindex).realmGet$topclassid());
                    SharedpreferencesUtil.saveLastPlayVideoClassId(this, historyVideoBeans.get(clickindex).realmGet$classid());
                    SharedpreferencesUtil.saveLevelName1(this, historyVideoBeans.get(clickindex).realmGet$topname());
                    SharedpreferencesUtil.saveLevelName2(this, historyVideoBeans.get(clickindex).realmGet$claname());
                    SharedpreferencesUtil.saveLevelName3(this, historyVideoBeans.get(clickindex).realmGet$subname());
                    SharedpreferencesUtil.saveLevelName4(this, historyVideoBeans.get(clickindex).realmGet$clatypename());

                    Intent playIntent = new Intent(HistoryOfVideoStudy.this, MediaPlayActivity.class);
                    playIntent.putExtra("videoId", historyVideoBeans.get(clickindex).realmGet$videoId());
                    playIntent.putExtra("title", historyVideoBeans.get(clickindex).realmGet$title());
                    playIntent.putExtra("videoIds", playVideoIds);
                    playIntent.putExtra("jiangyiurls", playVideoJiangyiurls);
                    playIntent.putExtra("titles", playVideoTitles);
                    playIntent.putExtra("Ids", ids);
                    playIntent.putExtra("playlengths", playlengths);
                    playIntent.putExtra("datas", lessionlistBean);
                    playIntent.putExtra("localplay", false);
                    playIntent.putExtra("isHistory", true);
                    playIntent.putExtra("levelName1", SharedpreferencesUtil.getLevelName1(HistoryOfVideoStudy.this));
                    playIntent.putExtra("levelName2", SharedpreferencesUtil.getLevelName2(HistoryOfVideoStudy.this));
                    playIntent.putExtra("levelName3", SharedpreferencesUtil.getLevelName3(HistoryOfVideoStudy.this));
                    playIntent.putExtra("levelName4", SharedpreferencesUtil.getLevelName4(HistoryOfVideoStudy.this));
                    startActivity(playIntent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                if (!TextUtils.isEmpty(result.message)) {
                    showToast(result.message + "");
                }
            }
        }
        // Runs on every path that passes the null check, including error codes, so the dialog
        // shown before the request always closes.
        dismissProDialog();
    }

    /**
     * Binds history rows and handles row clicks. The click either reuses the current lesson
     * arrays, requests a new lesson list, or falls back to local downloads when there is no
     * network.
     */
    private class RecyAdapter extends RecyclerView.Adapter<RecyAdapter.ViewHolder> {
        public List<HistoryVideoBeanNew> mBeans = new ArrayList<>();
        public LayoutInflater inflater = null;
        private Context context = null;
        /**
         * The activity's tag, used as the prefix of the lesson-list request so its response passes
         * the filter in getCoomonResult.
         */
        private String TAG = "";

        public RecyAdapter(Context mcontext, List<HistoryVideoBeanNew> beans, String tag) {
            this.context = mcontext;
            this.TAG = tag;
            // Keeps the caller's list itself, not a copy, which is what lets the activity's
            // changes show up after notifyDataSetChanged.
            this.mBeans = beans;
            inflater = LayoutInflater.from(mcontext);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemview = inflater.inflate(R.layout.history_video_list_item, parent, false);
            return new ViewHolder(itemview);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            //标题赋值
            holder.title_tv.setText(mBeans.get(position).realmGet$title());
            holder.time_tv.setText(mBeans.get(position).realmGet$Logdate());
            //计算进度
            int total = 1;
            try {
                String xiangdui[] = mBeans.get(position).realmGet$timelength().split(":");//2:03:40
                // timelength is read as h:m:s in seconds; "2:03:40" gives 2*3600 + 3*60 + 40 =
                // 7420.
                total = Integer.parseInt(xiangdui[0]) * 60 * 60 + Integer.parseInt(xiangdui[1]) * 60 + Integer.parseInt(xiangdui[2]);
            } catch (Exception e) {
            }

            // A playlength that is not a plain integer string counts as 0.
            int current = 0;
            try {
                // playlength is compared directly with total seconds in the percentage below.
                current = Integer.parseInt(mBeans.get(position).realmGet$playlength());
            } catch (Exception e) {
            }

            String shown = "0";
            // Float division, e.g. current 1000 and total 7420 give "13.477089". A zero total
            // gives "NaN" for a zero current and "Infinity" otherwise.
            String percentText = current * 100f / total + "";
            try {
                if (percentText.contains(".")) {
                    // The fraction is cut, not rounded, to at most two digits: "13.477089" becomes
                    // "13.47" and "1.5" stays "1.5".
                    String xiangduis1[] = percentText.split("[.]");//1.2
                    if (xiangduis1.length > 1) {
                        if (xiangduis1[1].length() > 1) {
                            percentText = xiangduis1[0] + "." + xiangduis1[1].substring(0, 2);
                        } else if (xiangduis1[1].length() > 0) {
                            percentText = xiangduis1[0] + "." + xiangduis1[1].substring(0, 1);
                        } else {
                            percentText = xiangduis1[0] + ".00";
                        }
                    }
                }
                float percent = Float.parseFloat(percentText);
                // Values of 100 or more are capped, so "107.81" and "Infinity" both show "100.0".
                percent = percent >= 100 ? 100 : percent;
                percentText = percent + "";
                // A NaN percentage keeps the default "0", so a "0:0:0" length with nothing played
                // shows "0%".
                if (!Float.isNaN(Float.parseFloat(percentText))) {
                    shown = percentText;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.process_tv.setText(shown + "%");

            holder.content_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A positive checkNet result means a network is available; otherwise the click
                    // goes to checkLocalData.
                    if (CommonUtils.checkNet(context) > 0) {
                        // Clicking the same row again reuses the lesson arrays from the previous
                        // "2" response instead of requesting them again. refreshData resets
                        // clickindex to -1, so no row matches arrays left over from an earlier load.
                        if (//如果点击位置和记录位置相同，并且章节列表lessionlistBean不为空
                                (clickindex == position && playVideoIds.length != 0
                                        && playVideoJiangyiurls.length != 0
                                        && playVideoTitles.length != 0
                                        && ids.length != 0)
                                        && lessionlistBean != null) {
                            try {
                                SharedpreferencesUtil.saveLastPlayVideoTopClassId(context, mBeans.get(clickindex).realmGet$topclassid());
                                SharedpreferencesUtil.saveLastPlayVideoClassId(context, mBeans.get(clickindex).realmGet$classid());
                                SharedpreferencesUtil.saveLevelName1(context, mBeans.get(clickindex).realmGet$topname());
                                SharedpreferencesUtil.saveLevelName2(context, mBeans.get(clickindex).realmGet$claname());
                                SharedpreferencesUtil.saveLevelName3(context, mBeans.get(clickindex).realmGet$subname());
                                SharedpreferencesUtil.saveLevelName4(context, mBeans.get(clickindex).realmGet$clatypename());

                                Intent playIntent = new Intent(context, MediaPlayActivity.class);
                                playIntent.putExtra("videoId", mBeans.get(clickindex).realmGet$videoId());
                                playIntent.putExtra("title", mBeans.get(clickindex).realmGet$title());
                                playIntent.putExtra("videoIds", playVideoIds);
                                playIntent.putExtra("jiangyiurls", playVideoJiangyiurls);
                                playIntent.putExtra("titles", playVideoTitles);
                                playIntent.putExtra("Ids", ids);
                                playIntent.putExtra("playlengths", playlengths);
                                playIntent.putExtra("datas", lessionlistBean);
                                playIntent.putExtra("localplay", false);
                                playIntent.putExtra("isHistory", true);
                                playIntent.putExtra("levelName1", SharedpreferencesUtil.getLevelName1(context));
                                playIntent.putExtra("levelName2", SharedpreferencesUtil.getLevelName2(context));
                                playIntent.putExtra("levelName3", SharedpreferencesUtil.getLevelName3(context));
                                playIntent.putExtra("levelName4", SharedpreferencesUtil.getLevelName4(context));
                                context.startActivity(playIntent);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            // clickindex is recorded before the request because the "2" result
                            // decides which row to launch from it.
                            clickindex = position;
                            showProDialog();
                            // Arguments go in the order user name, topclassid, classtypeid,
                            // subjectid, classid.
                            HttpUtils.mycourse_video_list(TAG + "2",
                                    SharedpreferencesUtil.getUserName(context),
                                    mBeans.get(position).realmGet$topclassid(),
                                    mBeans.get(position).realmGet$classtypeid(),
                                    mBeans.get(position).realmGet$subjectid(),
                                    mBeans.get(position).realmGet$classid());
                        }
                    } else {
                        checkLocalData(mBeans.get(position));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView play = null;
            public TextView title_tv = null;
            public TextView time_tv = null, process_tv = null;
            private CardView content_card;

            public ViewHolder(View itemView) {
                super(itemView);
                play = (ImageView) itemView.findViewById(R.id.play);
                title_tv = (TextView) itemView.findViewById(R.id.title_tv);
                time_tv = (TextView) itemView.findViewById(R.id.time_tv);
                process_tv = (TextView) itemView.findViewById(R.id.process_tv);
                content_card = itemView.findViewById(R.id.content_card);
            }
        }
    }

    /**
     * Filled inside the background transaction of checkLocalData and read in its onSuccess
     * callback on the UI thread.
     */
    private List<DownloadVideoInfo> realmResults = new ArrayList<>();

    /**
     * Offline playback: finds stored downloads with status 400 whose level names and videoId match
     * the row, then starts MediaPlayActivity in local mode at the first match. Nothing happens
     * when the bean or realm is null or nothing matches.
     */
    public void checkLocalData(HistoryVideoBeanNew bean) {
        if (bean == null) return;
        if (realm == null) return;
        // Final copy so both anonymous callbacks can read the row.
        final HistoryVideoBeanNew bean_ = bean;
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // levelName2 is matched with clatypename and levelName4 with claname, the same
                // pairing used for the extras further down.
                RealmResults<DownloadVideoInfo> tempRealmResults = realm.where(DownloadVideoInfo.class).equalTo("status", 400).equalTo("levelName2", bean_.realmGet$clatypename()).equalTo("levelName3", bean_.realmGet$subname()).equalTo("levelName4", bean_.realmGet$claname()).equalTo("videoId", bean_.realmGet$videoId()).findAll();
                int totalLength = tempRealmResults.size();
                // Cleared on each call so matches from a previous click do not carry over.
                realmResults.clear();
                for (int i = 0; i < totalLength; i++) {
                    try {
                        realmResults.add(tempRealmResults.get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (realmResults == null || realmResults.size() <= 0)
                    return;
                if (realmResults.size() > 0) {
                    // Each array is reallocated to the number of matches, replacing any online
                    // lesson arrays.
                    ids = new String[realmResults.size()];
                    playlengths = new String[realmResults.size()];
                    playVideoIds = new String[realmResults.size()];
                    playVideoTitles = new String[realmResults.size()];
                    playVideoJiangyiurls = new String[realmResults.size()];
                }
                try {
                    for (int i = 0; i < realmResults.size(); i++) {
                        ids[i] = realmResults.get(i).realmGet$id();
                        try {
                            // Stored progress is scaled down by 1000 into playlengths; any
                            // exception in this step stores "0" instead.
                            playlengths[i] = realmResults.get(i).realmGet$progress() / 1000 + "";
                        } catch (Exception e) {
                            playlengths[i] = "0";
                        }
                        playVideoIds[i] = realmResults.get(i).realmGet$videoId();
                        playVideoTitles[i] = realmResults.get(i).realmGet$title();
                        playVideoJiangyiurls[i] = realmResults.get(i).realmGet$jiangyiurl();
                    }
                    String videoId_start = "";
                    String tip_title = "";
                    // Playback always starts at the first matched download because videoId_start
                    // is empty at this check.
                    if (videoId_start.equals("")) {
                        videoId_start = playVideoIds[0];
                        tip_title = playVideoTitles[0];
                    }
                    SharedpreferencesUtil.saveLastPlayVideoClassId(HistoryOfVideoStudy.this, bean_.realmGet$classid());
                    SharedpreferencesUtil.saveLastPlayVideoTopClassId(HistoryOfVideoStudy.this, bean_.realmGet$topclassid());

                    Intent playIntent = new Intent(HistoryOfVideoStudy.this, MediaPlayActivity.class);
                    playIntent.putExtra("videoId", videoId_start);
                    playIntent.putExtra("title", tip_title);
                    playIntent.putExtra("videoIds", playVideoIds);
                    playIntent.putExtra("defaultDefinition", "10");
                    playIntent.putExtra("Ids", ids);
                    playIntent.putExtra("isHistory", true);
                    playIntent.putExtra("playlengths", playlengths);
                    // Local mode, unlike both online launches, which pass false.
                    playIntent.putExtra("localplay", true);
                    playIntent.putExtra("jiangyiurls", playVideoJiangyiurls);
                    playIntent.putExtra("titles", playVideoTitles);
                    playIntent.putExtra("levelName1", bean_.realmGet$topname());
                    playIntent.putExtra("levelName2", bean_.realmGet$clatypename());
                    playIntent.putExtra("levelName3", bean_.realmGet$subname());
                    playIntent.putExtra("levelName4", bean_.realmGet$claname());
                    startActivity(playIntent);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Registers this activity again as the HttpUtils result receiver whenever it returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        HttpUtils.setICommonResult(this);
    }

    /**
     * The Realm instance must exist before initView, because initView ends with refreshData, which
     * reads Realm when offline.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_of_video_study);
        //设置状态栏图标和字体颜色为深色
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // The Realm instance is opened here and closed in onStop when the activity is
        // finishing, otherwise in onDestroy.
        realm = Realm.getDefaultInstance();
        initView();
    }

    /**
     * Wires up the list, paging and refresh controls and then loads the first page. The layout
     * manager is set after the scroll listener is added, which works because onScrolled only runs
     * once scrolling happens.
     */
    public void initView() {
        net_disable_ar = findViewById(R.id.net_disable_ar);
        data_null_ar = findViewById(R.id.data_null_ar);
        myAdapter = new RecyAdapter(this, historyVideoBeans, TAG);
        history_video_list1 = (RecyclerView) findViewById(R.id.history_video_list1);
        swipe_refresh_live = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_live);
        // Enables the pull-up gesture that calls loadMoreData, alongside pull-to-refresh calling
        // refreshData.
        swipe_refresh_live.setLoadMore(true);
        swipe_refresh_live.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadMoreData();
            }

            @Override
            public void onfinish() {
            }
        });
        swipe_refresh_live.autoRefresh();

        history_video_list1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last row fully visible, e.g.
                // five rows and position 4 visible; the list stays disabled until the result
                // re-enables it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleCompletePostion + 1 == myAdapter.getItemCount()) {
                    history_video_list1.setClickable(false);
                    history_video_list1.setEnabled(false);
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleCompletePostion = mLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        history_video_list1.setLayoutManager(mLayoutManager);
        history_video_list1.setHasFixedSize(true);
        history_video_list1.setAdapter(myAdapter);

        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tollbar_title.setText("视频学习记录");
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        // The no-network view doubles as a retry button.
        net_disable_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        refreshData();
    }

    /**
     * Restarts the list from the first page. It needs a stored password and otherwise shows the
     * login prompt. Online it requests rows 0 to 5; offline it shows up to 20 stored rows, newest
     * Logdate first.
     */
    public void refreshData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
            return;
        }

        history_video_list1.setClickable(false);
        history_video_list1.setEnabled(false);
        // Resetting clickindex stops a later click from reusing lesson arrays left over from the
        // previous load.
        clickindex = -1;
        startrow = 0;
        rowlength = 5;
        historyVideoBeans.clear();
        // The list is emptied on screen before the new data arrives.
        myAdapter.notifyDataSetChanged();
        if (CommonUtils.checkNet(this) > 0) {//有网络
            swipe_refresh_live.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);
            data_null_ar.setVisibility(View.GONE);
            HttpUtils.setICommonResult(this);
            HttpUtils.getVideoHistoryData(TAG + "1", SharedpreferencesUtil.getUserName(this), startrow + "", rowlength + "");
        } else {

            final List<HistoryVideoBeanNew> storedBeans = new ArrayList<>();
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Rows are sorted by Logdate in descending order, so the most recent are
                    // taken.
                    RealmResults<HistoryVideoBeanNew> realmResults = realm.where(HistoryVideoBeanNew.class).findAllSorted("Logdate", Sort.DESCENDING);
                    if (realmResults.size() > 0) {
                        // With fewer than 20 stored rows, get fails for the missing indexes; each
                        // failure is caught, so only the existing rows are added.
                        for (int i = 0; i < 20; i++) {
                            try {
                                storedBeans.add(realmResults.get(i).clone());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // storedBeans is filled on the background thread and only read here, after the
                    // transaction has finished.
                    historyVideoBeans.addAll(storedBeans);
                    if (historyVideoBeans.size() > 0) {
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // Offline with nothing stored shows the no-network view, whose click
                        // retries refreshData.
                        swipe_refresh_live.setVisibility(View.GONE);
                        data_null_ar.setVisibility(View.GONE);
                        net_disable_ar.setVisibility(View.VISIBLE);
                    }
                    history_video_list1.setClickable(true);
                    history_video_list1.setEnabled(true);
                    dismissProDialog();
                }
            });
        }

    }

    /**
     * Requests the next history page after the rows already loaded. It needs a stored password;
     * offline it only re-enables the list and leaves startrow unchanged.
     */
    public void loadMoreData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
            return;
        }
        if (historyVideoBeans == null) {
            return;
        }
        if (CommonUtils.checkNet(this) > 0) {
            history_video_list1.setClickable(false);
            history_video_list1.setEnabled(false);
            // startrow moves before the request and is not moved back if the request fails.
            startrow += rowlength;
            HttpUtils.setICommonResult(this);
            HttpUtils.getVideoHistoryData(TAG + "1", SharedpreferencesUtil.getUserName(this), startrow + "", rowlength + "");
        } else {
            history_video_list1.setClickable(true);
            history_video_list1.setEnabled(true);
        }
    }

    /**
     * Both back controls close the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
            finish();
        }
    }

    /**
     * Closes the Realm opened in onCreate unless onStop already closed it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (realm != null && !realm.isClosed())
            realm.close();
    }

    /**
     * The Realm stays open across a plain stop and is closed early only when the activity is
     * finishing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The Realm is kept open across a plain stop and closed here when the activity is
        // finishing, otherwise in onDestroy. Async transactions that are still pending may use it until then.
        if (isFinishing()) {
            if (realm != null)
                realm.close();
        }
    }

    /**
     * handleMessage only defers to the default Handler behaviour.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
