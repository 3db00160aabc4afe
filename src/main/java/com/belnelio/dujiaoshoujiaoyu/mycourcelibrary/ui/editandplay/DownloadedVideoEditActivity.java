/*
 * Lists the downloaded videos for one course, picked by the four level names passed in the Intent,
 * and lets the user play a video or delete a selection of them. The videos are loaded from Realm
 * in a background transaction, copied into plain lists, sorted by id, and their titles are shown
 * through the inner adapter. The activity and the adapter share the title list, and selections are
 * kept as titles, so deletion and row check state both match videos by title. Playing passes
 * parallel arrays for all listed videos to MediaPlayActivity and records the chosen title as the
 * course's play history.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.zhy.autolayout.AutoLinearLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//已下载视频编辑界面
public class DownloadedVideoEditActivity extends BaseActivity implements View.OnClickListener {

    private Realm realm = null;
    /**
     * Holds copies of the level-name rows matching the four level names; the item click reads
     * element 0 to store the play history.
     */
    private List<DownloadVALevelName> downloadVALevelNames = new ArrayList<DownloadVALevelName>();
    /**
     * The same list object is handed to the adapter in initView, so adding or removing titles here
     * changes what the list shows once notifyDataSetChanged runs.
     */
    private List<String> downloadedVideoTitles = new ArrayList<String>();
    /**
     * Despite its name this is a plain ArrayList of cloned rows, kept in the same order as
     * downloadedVideoTitles, so a list position indexes both.
     */
    private List<DownloadVideoInfo> realmResults = new ArrayList<DownloadVideoInfo>();

    private ListView downloading_video_list = null;
    public DownloadVideoAdapter downloadVideoAdapter = null;

    private CheckBox is_chooseall_todel = null;
    private TextView is_todel = null;
    private Button cancel_del = null;

    private Button del_choose = null;

    private TextView tollbar_title = null;
    private View back_tv = null;
    private View back_iv = null;

    private AutoLinearLayout del_choose_bottom_layout = null;
    /**
     * The four level names are the key for every query here and are passed on unchanged to the
     * player.
     */
    private String levelName1 = null;
    private String levelName2 = null;
    private String levelName3 = null;
    private String levelName4 = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video_edit);
        CommonUtils.setStatusBarFontIconDark(true,this);
        CommonUtils.setColor(this,CommonConfig.colorTitlebar);
        realm = Realm.getDefaultInstance();

        levelName1 = getIntent().getStringExtra("levelName1");
        levelName2 = getIntent().getStringExtra("levelName2");
        levelName3 = getIntent().getStringExtra("levelName3");
        levelName4 = getIntent().getStringExtra("levelName4");
        // initData runs before initView creates the adapter; its onSuccess uses the adapter, which
        // works because Realm delivers that callback later on this thread, after onCreate returns.
        initData();
        initView();
    }

    public void initData() {
        if (downloadVALevelNames != null) downloadVALevelNames.clear();
        if (downloadedVideoTitles != null) downloadedVideoTitles.clear();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Runs on Realm's background thread; videos are only queried when a level-name row
                // for these four names exists, otherwise temps stays null and count below is 0.
                RealmResults<DownloadVALevelName> tempResults = realm.where(DownloadVALevelName.class).equalTo("levelName1", levelName1).equalTo("levelName2", levelName2).equalTo("levelName3", levelName3).equalTo("levelName4", levelName4).findAll();
                RealmResults<DownloadVideoInfo> temps = null;
                if (tempResults != null && tempResults.size() > 0) {
                    // Only rows with status 400 are listed.
                    temps = realm.where(DownloadVideoInfo.class)
                            .equalTo("status", 400)
                            .equalTo("levelName1", tempResults.get(0).realmGet$levelName1())
                            .equalTo("levelName2", tempResults.get(0).realmGet$levelName2())
                            .equalTo("levelName3", tempResults.get(0).realmGet$levelName3())
                            .equalTo("levelName4", tempResults.get(0).realmGet$levelName4())
                            .findAll();
                }

                int size = tempResults.size();
                // The lists are filled inside the background transaction with clone() copies, and
                // onSuccess reads them back on the calling thread.
                downloadVALevelNames.clear();
                for (int i = 0; i < size; i++) {
                    try {
                        downloadVALevelNames.add(tempResults.get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

                int count = temps == null ? 0 : temps.size();
                realmResults.clear();
                for (int i = 0; i < count; i++) {
                    try {
                        realmResults.add(temps.get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Sorting happens here, not in the query, so the titles are appended in id order.
                int size = realmResults.size();
                if (size > 1) {
                    Collections.sort(realmResults, new Comparator<DownloadVideoInfo>() {
                        @Override
                        public int compare(DownloadVideoInfo o1, DownloadVideoInfo o2) {
                            int i = 0;
                            try {
                                // Ids are Strings, so the order is lexicographic: "10" sorts
                                // before "9". If the comparison throws, for example on a null id,
                                // the pair counts as equal.
                                i = o1.realmGet$id().compareTo(o2.realmGet$id());//升序排列，如果反向降序
                            } catch (Exception e) {
                            }
                            return i;
                        }
                    });
                }

                for (int i = 0; i < size; i++) {
                    downloadedVideoTitles.add(realmResults.get(i).realmGet$title());
                }
                downloadVideoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Written by the delete transaction on the background thread and read in its onSuccess; it
     * stays false when any query or deletion throws.
     */
    private boolean isDeleteSuccess = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
            this.finish();
            return;
        }

        // Enters edit mode: hides the delete entry, shows select-all and the bottom bar, and makes
        // each row show its checkbox.
        if (v.getId() == R.id.is_todel) {
            if (is_todel.getVisibility() == View.VISIBLE) is_todel.setVisibility(View.GONE);
            if (is_chooseall_todel.getVisibility() == View.GONE)
                is_chooseall_todel.setVisibility(View.VISIBLE);
            if (del_choose_bottom_layout.getVisibility() == View.GONE)
                del_choose_bottom_layout.setVisibility(View.VISIBLE);
            downloadVideoAdapter.isShowDelCheckBox = true;
            downloadVideoAdapter.notifyDataSetChanged();
            return;
        }

        if (v.getId() == R.id.cancel_del) {
            if (is_todel.getVisibility() == View.GONE) is_todel.setVisibility(View.VISIBLE);
            if (is_chooseall_todel.getVisibility() == View.VISIBLE)
                is_chooseall_todel.setVisibility(View.GONE);
            if (del_choose_bottom_layout.getVisibility() == View.VISIBLE)
                del_choose_bottom_layout.setVisibility(View.GONE);
            // If select-all was checked this fires its listener, which calls chooseAll(false); the
            // clear below covers the case where it was not checked.
            is_chooseall_todel.setChecked(false);
            del_choose_bottom_layout.setVisibility(View.GONE);
            is_chooseall_todel.setVisibility(View.GONE);
            downloadVideoAdapter.isShowDelCheckBox = false;
            downloadVideoAdapter.chooseToDeldata.clear();
            downloadVideoAdapter.notifyDataSetChanged();
            return;
        }

        if (v.getId() == R.id.del_choose) {//真正执行删除操作
            final List<DownloadVideoInfo> downloadVideoInfos = new ArrayList<DownloadVideoInfo>();
            // The selection is copied so the background transaction works on a fixed set of
            // titles.
            final List<String> toDelTitles = new ArrayList<String>(downloadVideoAdapter.chooseToDeldata);
            int size = realmResults.size();
            // Collects the in-memory copies whose title is selected, so onSuccess can drop them
            // from realmResults; a title shared by several rows selects all of them.
            for (int i = 0; i < size; i++) {//筛出要删除的项目
                try {
                    if (toDelTitles.contains(realmResults.get(i).realmGet$title())) {
                        downloadVideoInfos.add(realmResults.get(i));
                    }
                } catch (Exception e) {
                }
            }

            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    isDeleteSuccess = false;
                    try {
                        RealmResults<DownloadVideoInfo> results = null;
                        int size = toDelTitles.size();
                        // The selection is read here from a copy taken on the main thread, so
                        // later changes to it do not affect this pass.
                        for (int i = 0; i < size; i++) {
                            // Matches by title within this course's four level names, so the same
                            // title in another course is left alone.
                            results = realm.where(DownloadVideoInfo.class).equalTo("title", toDelTitles.get(i)).equalTo("levelName1", levelName1).equalTo("levelName2", levelName2).equalTo("levelName3", levelName3).equalTo("levelName4", levelName4).findAll();

                            if (results.size() > 0) {
                                // The file's path is read before deleteAllFromRealm,
                                // because the row can't be read after that. Rows are matched by
                                // title, so every row sharing a title is removed, and each
                                // one's file is deleted.
                                for (int j = 0; j < results.size(); j++) {
                                    File filepcm = new File(results.get(j).realmGet$videoPath());
                                    if (filepcm.exists()) filepcm.delete();
                                }

                                results.deleteAllFromRealm();
                            }
                        }
                        // Reached only when every title was handled without an exception.
                        isDeleteSuccess = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    // The transaction catches its own exceptions, so onSuccess also runs after a
                    // failed deletion; the lists are only trimmed when isDeleteSuccess is true.
                    if (isDeleteSuccess) {
                        try {
                            realmResults.removeAll(downloadVideoInfos);
                            // Removes every occurrence of each deleted title, keeping the title
                            // list in step with realmResults.
                            downloadedVideoTitles.removeAll(toDelTitles);
                            downloadVideoAdapter.chooseToDeldata.clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Refreshes in either case, so after a failure the list still shows the
                    // unchanged data.
                    downloadVideoAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
    }

    public void initView() {

        del_choose_bottom_layout = (AutoLinearLayout) findViewById(R.id.del_choose_bottom_layout);
        is_chooseall_todel = (CheckBox) findViewById(R.id.is_chooseall_todel);
        is_todel = (TextView) findViewById(R.id.is_todel);
        downloading_video_list = (ListView) findViewById(R.id.downloading_video_list);

        cancel_del = (Button) findViewById(R.id.cancel_del);
        del_choose = (Button) findViewById(R.id.del_choose);

        downloadVideoAdapter = new DownloadVideoAdapter(this, downloadedVideoTitles);
        downloading_video_list.setAdapter(downloadVideoAdapter);
        downloading_video_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点击进入视频播放界面
                // Builds four parallel arrays in list order, so index i in each refers to the same
                // video.
                int size = realmResults.size();
                String[] Ids = new String[size];
                String[] videoIds = new String[size];
                String[] playVideosPaths = new String[size];
                String[] titles = new String[size];

                for (int i = 0; i < size; i++) {
                    Ids[i] = realmResults.get(i).realmGet$id();
                    videoIds[i] = realmResults.get(i).realmGet$videoId();
                    playVideosPaths[i] = realmResults.get(i).realmGet$videoPath();
                    titles[i] = realmResults.get(i).realmGet$title();
                }
//上次观看过的记录
                downloadVALevelNames.get(0).realmSet$videoPlayHistoryTitle(realmResults.get(position).realmGet$title());
                // The play-history write is fire-and-forget: no success or error callback, and the
                // player starts without waiting for it.
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(downloadVALevelNames.get(0));
                    }
                });

                // Lecture urls are gathered in the same order as the other arrays.
                String[] jiangyiurls = new String[realmResults.size()];
                for (int i = 0; i < realmResults.size(); i++) {
                    jiangyiurls[i] = realmResults.get(i).realmGet$jiangyiurl();
                }
                Intent intent = new Intent(DownloadedVideoEditActivity.this, MediaPlayActivity.class);
                intent.putExtra("defaultDefinition", "10");
                intent.putExtra("Ids", Ids);
                intent.putExtra("videoIds", videoIds);
                intent.putExtra("titles", titles);
                intent.putExtra("playVideosPaths", playVideosPaths);
                intent.putExtra("jiangyiurls", jiangyiurls);
                intent.putExtra("localplay", true);
                // The clicked position indexes realmResults directly, which holds because the
                // adapter's titles were built from it in the same order.
                intent.putExtra("videoId", realmResults.get(position).realmGet$videoId());
                intent.putExtra("title", realmResults.get(position).realmGet$title());

                // The level names are forwarded so the player gets the same course key.
                intent.putExtra("levelName1", levelName1);
                intent.putExtra("levelName2", levelName2);
                intent.putExtra("levelName3", levelName3);
                intent.putExtra("levelName4", levelName4);

                startActivity(intent);
            }
        });


        //选择按钮点击事件
        is_chooseall_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Selecting all copies every current title into the selection, and unchecking
                // empties it; the rows redraw from that selection.
                downloadVideoAdapter.chooseAll(b);
            }
        });

        is_todel.setOnClickListener(this);
        cancel_del.setOnClickListener(this);
        del_choose.setOnClickListener(this);

        // The back text and the back icon both close the screen through onClick.
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tollbar_title.setText("已下载视频");
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    //视频列表adapter
    public class DownloadVideoAdapter extends BaseAdapter {

        /**
         * Selection state lives in the adapter: isShowDelCheckBox switches rows into edit mode,
         * and chooseToDeldata holds the selected titles, which the activity reads when deleting.
         */
        private Context context;
        private boolean isShowDelCheckBox = false;
        private List<String> data = new ArrayList<String>();
        private List<String> chooseToDeldata = new ArrayList<String>();
        private boolean isChooseAll = false;

        public DownloadVideoAdapter(Context context, List<String> data) {
            this.context = context;
            // Keeps the caller's list rather than a copy, so the activity's changes reach the
            // adapter.
            this.data = data;
        }

        /**
         * Replaces the whole selection: true selects every title currently in data, false leaves
         * the selection empty.
         */
        public void chooseAll(boolean bool) {
            isChooseAll = bool;
            chooseToDeldata.clear();
            if (bool) {
                chooseToDeldata.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids move when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are recycled; the Holder saves the view lookups for reused rows.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_downloaded_video_edit, null);
                holder = new Holder();

                holder.is_choose_todel = (CheckBox) convertView.findViewById(R.id.is_choose_todel);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkbox_rightline = convertView.findViewById(R.id.checkbox_rightline);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            try {
                // The checkbox and its divider are shown or hidden together on every bind, so
                // recycled rows follow the current mode.
                if (isShowDelCheckBox) {
                    holder.is_choose_todel.setVisibility(View.VISIBLE);
                    holder.checkbox_rightline.setVisibility(View.VISIBLE);
                } else {
                    holder.is_choose_todel.setVisibility(View.GONE);
                    holder.checkbox_rightline.setVisibility(View.GONE);
                }

                // A row's drawn check state follows chooseToDeldata, which select-all fills.
                holder.is_choose_todel.setOnCheckedChangeListener(null);
                // Because the selection stores titles, two rows with the same title are drawn
                // checked together.
                if (chooseToDeldata.contains(data.get(position))) {
                    holder.is_choose_todel.setChecked(true);
                } else {
                    holder.is_choose_todel.setChecked(false);
                }

                holder.tv_name.setText(data.get(position));
                // The listener is attached only after the state is set, so the setChecked calls
                // above cannot fire it. With the old listener still on a recycled row, they would
                // add or remove the title of the position the row showed before.
                holder.is_choose_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            chooseToDeldata.add(data.get(position));
                        } else {
                            // remove(Object) drops only the first matching title.
                            if (chooseToDeldata.contains(data.get(position))) chooseToDeldata.remove(data.get(position));
                        }
                    }
                });
            } catch (Exception e) {
            }
            return convertView;
        }

        /**
         * Caches a row's checkbox, name and divider views so that getView can reuse them.
         */
        private class Holder {
            private CheckBox is_choose_todel;
            private TextView tv_name;
            private View checkbox_rightline;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate; the copied lists stay in memory and do not need
        // it.
        if (realm != null) {
            realm.close();
        }
        super.onDestroy();
    }
}
