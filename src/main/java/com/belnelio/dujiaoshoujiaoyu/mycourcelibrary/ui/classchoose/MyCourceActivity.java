/*
 * Shows the signed-in user's course tree and opens the video list for the branch the user picks.
 * The tree is fetched over HTTP as ClassBean JSON and has four levels: a top-level course chosen
 * from a popup under the title, a second level in the left list, a third level in the right list
 * whose rows expand, and a fourth level inside each expanded row. The three visible levels live in
 * data, data1 and data2, and the adapters read those same list objects, so each list is refilled
 * in place and its adapter is then notified. Each choice is stored in SharedpreferencesUtil and in
 * coursedata, which Constants.usergroup receives just before CourseVedioListActivity starts.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.adapter.MyPopupWindowAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.AnimationUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CommonPopupWindow;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.ClassBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Receives the course-list response through HttpUtils.ICommonResult and handles the back buttons
 * through View.OnClickListener.
 */
public class MyCourceActivity extends BaseActivity implements HttpUtils.ICommonResult, View.OnClickListener {

    public static String BACKHOME = "back_to_home_from_mycourselibrary";

    private View mycourse_list = null;
    View net_disable_ar;
    View data_null_ar;
    private View top_indicator = null;
    private TextView tollbar_title;
    private View back_tv = null;
    private View back_iv = null;
    private RecyclerView banci = null ;

    private RecyclerView kemu = null ;
    private TextView show_load = null ;

    private RightAdapter rightAdapter = null;
    private LinearLayoutManager linearLayoutManager = null ;
    private LinearLayoutManager linearLayoutManager1 = null ;
    private LeftAdapter leftAdapter = null;
    private CommonPopupWindow window = null ;
    /**
     * Top-level courses parsed from the response; it is replaced as a whole on each successful
     * response, and every index used by the popup, stringMap and selectKecheng refers to it.
     */
    private List<ClassBean> data =null ;
    /**
     * Maps a top-level course index to its studypercentagecontent, the HTML that selectKecheng
     * shows in show_load; it is cleared and refilled on every response for this activity.
     */
    private Map<Integer,String> stringMap = new HashMap<>();

    private ListView dataList = null;
    /**
     * Third-level items of the current left row, shown by rightAdapter; it is cleared and refilled
     * in place, never reassigned, because rightAdapter holds this same list.
     */
    private List<ClassBean> data2 = null;
    /**
     * Second-level items of the selected course, shown by leftAdapter; like data2, it is cleared
     * and refilled in place so the adapter keeps seeing it.
     */
    private List<ClassBean> data1 = null;
    /**
     * The current time is part of the tag, so each instance gets its own request tag, and
     * getCoomonResult can ignore responses that belong to other requests.
     */
    private String TAG = MyCourceActivity.class.getName()+ System.currentTimeMillis() ;
    /**
     * Collects one id per level: examtypeid from the top-level course, classexamid from the
     * selected left row, subjectexamid from the expanded right row and yearexamid from the tapped
     * leaf.
     */
    private CoursegrouptypeBean.Data coursedata = null ; // 传给后台用的

    /**
     * Creates the three lists and coursedata before initView and refreshData, because the response
     * callback and the popup fill those lists with addAll and never create them. initView must run
     * before refreshData, which changes the visibility of views that initView finds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cource2);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar) ;
        data2 = new ArrayList<>() ;
        data1 = new ArrayList<>() ;
        data = new ArrayList<>() ;
        coursedata = new CoursegrouptypeBean.Data() ;
        initView();
        refreshData();
    }

    /**
     * Builds the course popup once a response holds at least one course, and the popup's initView
     * links the left and right lists to data1 and data2. Calling it again creates a new popup.
     */
    private void initPopupWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int dis = dm.heightPixels ;
        // The three overrides are hooks of CommonPopupWindow; each one reads data and the
        // activity's views, so they need a parsed response and a finished initView.
        window = new CommonPopupWindow(this,R.layout.popup_list,-1,-1) {
            // Installs the dismiss handling and, on the very first launch only, opens the popup by
            // itself.
            @Override
            protected void initWindow() {
                super.initWindow();
                PopupWindow popupWindow = getPopupWindow();
                // On dismiss, the indicator turns back and the activity window is set to full
                // alpha and undimmed again.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        closeTopIndicatorAnimation();
                        WindowManager.LayoutParams layoutParams = MyCourceActivity.this.getWindow().getAttributes();
                        layoutParams.alpha = 1f;
                        MyCourceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        MyCourceActivity.this.getWindow().setAttributes(layoutParams);
                    }
                });
                // The "started once" flag is saved before the popup is shown, so the automatic
                // drop-down happens on one launch only; later launches rely on a tap on the title.
                if (data.size() > 0) {
                    if (!SharedpreferencesUtil.getWodekechengNewFirstHasStartOnce(MyCourceActivity.this)) {
                        SharedpreferencesUtil.saveWodekechengNewFirstHasStartOnce(MyCourceActivity.this);
                        popupWindow.showAsDropDown(tollbar_title,0,0);
                        openTopIndicatorAnimation();
                    }
                }
            }

            // Fills the popup with top-level course names, seeds the left list with the first
            // course's second level and the right list with that level's first entry, and then
            // restores the last chosen course.
            @Override
            protected void initView() {
                View contentView = getContentView();
                dataList = contentView.findViewById(R.id.data_list) ;
                List<String > list = new ArrayList<>() ;
                for (int i = 0 ; i < data.size() ; i++) {
                    list.add(data.get(i).name);
                }
                dataList.setAdapter(new MyPopupWindowAdapter(list,MyCourceActivity.this));
                // Seeds the lists from course 0 even when another course will be restored;
                // refreshList replaces them right after that.
                if (data.size() > 0) {
                    data1.addAll(data.get(0).data) ;
                }
                if (data1.size() > 0) {
                    data2.addAll(data1.get(0).data) ;
                }
                // true turns on selection mode, so a tap on a left row selects it and fills the
                // right list instead of opening videos.
                leftAdapter = new LeftAdapter(MyCourceActivity.this,data1,true) ;
                banci.setAdapter(leftAdapter);
                rightAdapter = new RightAdapter(MyCourceActivity.this,data2) ;
                // Expands only the first right-hand row; the array must be as long as data2 before
                // the first bind.
                rightAdapter.updateShowArray(data2.size());
                kemu.setAdapter(rightAdapter);
                kemu.setNestedScrollingEnabled(false) ;
                // Set whenever a saved course id exists, even if no course matches it, so in that
                // case the automatic opening of the video list below is skipped.
                boolean restored = false ;
                if (data.size() > 0) {
                    // A saved id comes from selectKecheng on an earlier visit; if no course has
                    // that id, selectIndex stays 0 and the first course is chosen.
                    if (!SharedpreferencesUtil.getLastSelectCourseId(MyCourceActivity.this).equals("")) {
                        int selectIndex = 0;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).id.equals(SharedpreferencesUtil.getLastSelectCourseId(MyCourceActivity.this))) {
                                selectIndex = i;
                                break;
                            }
                        }
                        // selectKecheng saves level name 1 before refreshList may call
                        // startVediolistActivity, which reads that name back from the preferences.
                        selectKecheng(selectIndex);
                        refreshList(selectIndex);
                        restored = true ;
                    }else{
                        selectKecheng(0);
                    }
                    // With a single course, the title is disabled, so its tap handler cannot open
                    // the popup.
                    if (data.size() > 1) {
                        tollbar_title.setEnabled(true);
                    }else{
                        tollbar_title.setEnabled(false);
                    }
                }else{
                    tollbar_title.setText("我的课程");
                }
                // Each tap shows the popup below the title and turns the indicator; the dismiss
                // handler turns it back.
                tollbar_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.showAsDropDown(tollbar_title,0,0);
                        openTopIndicatorAnimation();
                    }
                });
                // When no course was restored and the first course has no second level, the video
                // list is opened straight away.
                if (restored || (data.get(0).data != null && data.get(0).data.size() != 0)) {

                }else{
                    startVediolistActivity(MyCourceActivity.this,0);
                }
            }


            // A tap on a course in the popup closes the popup, saves and shows the choice, and
            // then rebuilds the two lists or opens the video list.
            @Override
            protected void initEvent() {
                dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        window.getPopupWindow().dismiss();
                        selectKecheng(position);
                        refreshList(position);
                    }
                });
            }
        };
    }

    /**
     * Rebuilds the left and right lists for the course at position when it has a second level;
     * otherwise it opens the video list for the course itself.
     */
    private void refreshList(int position) {
        if (data.get(position) != null && data.get(position).data.size() != 0) {
            data1.clear();
            // The selection array is resized together with data1, first to 0 for the empty list
            // and then to the new size, so the selected row is again row 0. onBindViewHolder
            // indexes mIsSelect by position, so the array must never be shorter than data1 when a
            // bind happens.
            leftAdapter.updateIsSelectArray(0);
            leftAdapter.notifyDataSetChanged();
            data1.addAll(data.get(position).data);
            leftAdapter.updateIsSelectArray(data1.size());
            leftAdapter.notifyDataSetChanged();
            // The right list shows the children of left row 0, which matches the selection reset
            // above; updateShowArray expands the first of them.
            data2.clear();
            rightAdapter.updateShowArray(0);
            rightAdapter.notifyDataSetChanged();
            if (data1.size() > 0) {
                data2.addAll(data1.get(0).data);
            }
            rightAdapter.updateShowArray(data2.size());
            rightAdapter.notifyDataSetChanged();
        }else{
            startVediolistActivity(MyCourceActivity.this,position);
        }
    }

    /**
     * Opens the video list for a top-level course that has no deeper levels. Levels 2 and 3 are
     * stored as "--" and level 4 as the course name. With level name 1 "Physics", the joined Realm
     * name is "Physics-------Physics": the name, "-", "--", "-", "--", "-", and the name again.
     */
    public void startVediolistActivity(final Context context, int pos) {

        SharedpreferencesUtil.saveLevelName2(context,"--");
        SharedpreferencesUtil.saveLevelName3(context,"--");
        SharedpreferencesUtil.saveLevelName4(context,data.get(pos).name);
        SharedpreferencesUtil.saveLastPlayVideoClassId(context, data.get(pos).id);
        // The DownloadVALevelName record is built from the preferences just written, so the saves
        // above must come before this transaction.
        DownloadDataManager.executeAndClose(new io.realm.Realm.Transaction() {
            @Override
            public void execute(io.realm.Realm realm) {
                DownloadVALevelName data = new DownloadVALevelName();
                data.realmSet$levelName(SharedpreferencesUtil.getLevelName1(context) + "-" + SharedpreferencesUtil.getLevelName2(context) + "-"
                        + SharedpreferencesUtil.getLevelName3(context) + "-" + SharedpreferencesUtil.getLevelName4(context));
                data.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(context));
                data.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(context));
                data.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(context));
                data.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(context));
                realm.insertOrUpdate(data);
            }
        }, null, null);

        // With no deeper levels, the course id is used for all four levels of the request group.
        coursedata.examtypeid = data.get(pos).id ;
        coursedata.classexamid = data.get(pos).id ;
        coursedata.subjectexamid = data.get(pos).id ;
        coursedata.yearexamid = data.get(pos).id ;
        Constants.usergroup = coursedata ;
        // Rebuilds the left and right lists from this course; when it has no second level, both
        // stay empty and their arrays have size 0.
        data1.clear();
        leftAdapter.updateIsSelectArray(0);
        leftAdapter.notifyDataSetChanged();
        if (data.get(pos).data != null && data.get(pos).data.size() != 0) {
            data1.addAll(data.get(pos).data);
        }
        leftAdapter.updateIsSelectArray(data1.size());
        leftAdapter.notifyDataSetChanged();
        data2.clear();
        rightAdapter.updateShowArray(0);
        rightAdapter.notifyDataSetChanged();
        // The check on data.get(pos).data also guards data1.get(0), because data1 was just filled
        // from that same list.
        if (data.get(pos).data != null && data.get(pos).data.size() != 0) {
            data2.addAll(data1.get(0).data);
        }
        rightAdapter.updateShowArray(data2.size());
        rightAdapter.notifyDataSetChanged();
        // The video list starts only after Constants.usergroup holds the updated coursedata.
        startActivity(new Intent(context,CourseVedioListActivity.class));
    }


    /**
     * Turns the title indicator from 0 to 180 degrees over 1000 ms with a bounce, to show that the
     * popup is open.
     */
    public void openTopIndicatorAnimation() {
        top_indicator.clearAnimation();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(top_indicator, View.ROTATION,0, 180);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.start();
    }

    /**
     * Does the opposite of openTopIndicatorAnimation, from 180 back to 0 degrees over the same
     * time and with the same bounce.
     */
    public void closeTopIndicatorAnimation() {
        top_indicator.clearAnimation();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(top_indicator, View.ROTATION,180, 0);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.start();
    }


    /**
     * Makes the top-level course at pos the current one: it shows its progress text, stores its
     * id, name and download flag, and puts its name in the title. An index equal to or greater
     * than data.size() is ignored.
     */
    public void selectKecheng(int pos) {
        if (data == null ) {
            return ;
        }
        if (data.size() <= pos)
            return;
        // The progress HTML is hidden when it is empty or is the literal text "null"; otherwise it
        // is rendered with Html.fromHtml.
        if (stringMap.get(pos).isEmpty() || stringMap.get(pos).equals("null")) {
            show_load.setVisibility(View.GONE);
        } else {
            show_load.setVisibility(View.VISIBLE);
            show_load.setText(Html.fromHtml(stringMap.get(pos)));
        }
        // The saved course id is what the popup's initView compares against on a later visit to
        // restore this choice.
        SharedpreferencesUtil.saveIsDownload(this, data.get(pos).isdownload) ;
        SharedpreferencesUtil.saveLastSelectCourseId(MyCourceActivity.this,data.get(pos).id);
        SharedpreferencesUtil.saveLevelName1(this,data.get(pos).name);
        SharedpreferencesUtil.saveLastPlayVideoTopClassId(this,data.get(pos).id);
        // Only the top-level id changes here; the lower ids in coursedata are set when left and
        // right rows are bound or tapped.
        coursedata.examtypeid = data.get(pos).id ;
        if (tollbar_title != null) {
            tollbar_title.setText(data.get(pos).name);
        }
    }

    /**
     * Finds the views and gives both RecyclerViews a vertical LinearLayoutManager. Tapping the
     * no-network view retries refreshData.
     */
    private void initView() {
        mycourse_list = findViewById(R.id.mycourse_list);
        net_disable_ar = findViewById(R.id.net_disable_ar);
        data_null_ar = findViewById(R.id.data_null_ar);
        banci = (RecyclerView) findViewById(R.id.banci);
        kemu = (RecyclerView) findViewById(R.id.kemu);
        show_load = (TextView) findViewById(R.id.show_load);
        linearLayoutManager = new LinearLayoutManager(MyCourceActivity.this);
        linearLayoutManager1 = new LinearLayoutManager(MyCourceActivity.this) ;
        banci.setLayoutManager(linearLayoutManager);
        kemu.setLayoutManager(linearLayoutManager1);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        top_indicator = findViewById(R.id.top_indicator);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        net_disable_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData() ;
            }
        });
        // checkNet below 1 is treated as offline: the list and the empty view are hidden and only
        // the retry view is shown.
        if (CommonUtils.checkNet(this) < 1) {
            mycourse_list.setVisibility(View.GONE);
            data_null_ar.setVisibility(View.GONE);
            net_disable_ar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the list again when a network check passes, and then either asks the user to log in
     * when no password is saved, or registers this activity for results and requests the full
     * course list with the saved user name.
     */
    private void refreshData() {
        if (CommonUtils.checkNet(this) >= 1) {
            mycourse_list.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);
            data_null_ar.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(MyCourceActivity.this))){
            showToLoginTipDialog();
        } else {
            // The listener is set before the request is sent, so the response reaches
            // getCoomonResult, which filters on TAG.
            HttpUtils.setICommonResult(MyCourceActivity.this);
            showProDialog() ;
            HttpUtils.mycourse_list_all(TAG, SharedpreferencesUtil.getUserName(this));
        }
    }

    /**
     * Handles the course-list response. On code "1", it parses the courses, indexes their progress
     * text, saves their ids and wraps second-level names, and then builds the popup or shows the
     * empty view. For any code, a device check follows that closes the progress dialog.
     */
    @Override
    public void getCoomonResult(String tab, CommonResult commonResult) {
        // Responses whose tag does not contain this instance's TAG, and null results, are ignored.
        if (tab.contains(TAG) && null != commonResult) {
            stringMap.clear();
            HashSet<String> set = new HashSet<String>() ;
            if (null != commonResult) {
                if (commonResult.code.equals("1")) {
                    // data is replaced by a new list, so anything built from the old list is not
                    // updated until initPopupWindow runs again.
                    data = JSON.parseArray(commonResult.data, ClassBean.class);
                    for (int i = 0; i < data.size(); i++) {
                        stringMap.put(i, data.get(i).studypercentagecontent);
                        set.add(data.get(i).id) ;
                        // break the name into lines of 7 characters
                        for (int j = 0 ; j < data.get(i).data.size() ; j++) {
                            // Wraps each second-level name into lines of 7 characters.
                            // "ABCDEFGHIJ" (10 chars) becomes "ABCDEFG\nHIJ"; "ABCDEFGHIJKLMN" (14
                            // chars) becomes "ABCDEFG\n" plus "HIJKLMN\n" and then loses the
                            // trailing newline; "" stays "". The wrapped name is the one later
                            // saved as level name 2.
                            String name = data.get(i).data.get(j).name ;
                            int normalCount = name.length() / 7 ;
                            String newString = "" ;
                            for (int k = 0 ; k < normalCount ; k++) {
                                newString += (name.substring(k * 7 ,(k + 1) * 7) + "\n")  ;
                            }
                            // A partial last chunk is appended without a newline; when the length
                            // is an exact multiple of 7, the last newline is removed instead.
                            if (normalCount * 7 < name.length()) {
                                newString += name.substring(normalCount * 7 , name.length()) ;
                            }else if (newString.length() > 0) {
                                newString = newString.substring(0 , newString.length() - 1 ) ;
                            }
                            data.get(i).data.get(j).name = newString ;
                        }
                    }
                    // The ids of all top-level courses are saved as a set, so duplicate ids appear
                    // only once.
                    SharedpreferencesUtil.saveCourseIds(MyCourceActivity.this,set) ;
                    if (data.size() > 0) {
                        initPopupWindow();
                    } else {
                        mycourse_list.setVisibility(View.GONE);
                        data_null_ar.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!TextUtils.isEmpty(commonResult.message))
                        showToast("" + commonResult.message);
                }
                // Runs for success and failure codes alike: when the response has no macid, or one
                // that differs from this device's IMEI, the progress dialog closes and the exit
                // dialog is shown.
                if (TextUtils.isEmpty(commonResult.getMacid()) || !commonResult.getMacid().equals(CommonUtils.getImei(MyCourceActivity.this))) {
                    // If showing the exit dialog throws, the exception is printed and the progress
                    // dialog is still closed.
                    try {
                        dismissProDialog();
                        showHaveExitDialog(true);
                    }catch (Exception e){
                        e.printStackTrace();
                        dismissProDialog();
                    }
                } else {
                    dismissProDialog();
                }
            }
        }
    }


    /**
     * Both back views end this activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
            finish();
        }
    }




    /**
     * Adapter for the second-level list; mIsSelect marks the selected row, and binding that row
     * writes its name and id into the shared selection.
     */
    private class LeftAdapter extends RecyclerView.Adapter<LeftAdapter.ViewHolder> {
        private Context context = null ;
        private LayoutInflater inflater = null;
        private List<ClassBean> mdata = null ;
        /**
         * One flag per row, true only for the selected row; its length has to follow mdata.size(),
         * which is why every change to data1 is followed by updateIsSelectArray.
         */
        private boolean[] mIsSelect = null ;
        /**
         * Switches between selection mode (highlight the row and refill the right list) and
         * opening the video list straight from the tapped row.
         */
        private boolean isSetTextColor = false ;

        public LeftAdapter(Context context, List<ClassBean> data,boolean setTextColor) {
            this.context = context ;
            this.mdata = data ;
            this.isSetTextColor = setTextColor ;
            // Starts with row 0 selected for the list passed in.
            updateIsSelectArray(data.size());
            inflater = LayoutInflater.from(context) ;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.left_recy_item, parent, false);
            return new ViewHolder(view);
        }


        /**
         * In selection mode, binding the selected row also saves its name as level name 2 and its
         * id as classexamid, so those values follow whichever row was last bound as selected.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (isSetTextColor) {
                if (mIsSelect[position]) {
                    holder.indicator.setVisibility(View.VISIBLE);
                    holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_blue2));
                    holder.tittle.setBackgroundResource(R.drawable.ripple_bg_wight_gray);
                    SharedpreferencesUtil.saveLevelName2(context, mdata.get(position).name);
                    coursedata.classexamid = mdata.get(position).id ;
                } else {
                    holder.indicator.setVisibility(View.GONE);
                    holder.tittle.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                    holder.tittle.setBackgroundResource(R.drawable.ripple_bg_wight);
                }
            }
            holder.tittle.setText(mdata.get(position).name);
            // position is fixed when the row is bound; notifyDataSetChanged rebinds the rows, so
            // the listeners are rebuilt with their current positions.
            holder.tittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSetTextColor) {
                        // Selects the tapped row, replaces the right list with its children and
                        // resizes mShow to match, so the first child is expanded.
                        updateIsSelectArray(mdata.size(), position);
                        notifyDataSetChanged();
                        data2.clear();
                        data2.addAll(mdata.get(position).data);
                        rightAdapter.updateShowArray(mdata.get(position).data.size());
                        rightAdapter.notifyDataSetChanged();
                    } else {
                        SharedpreferencesUtil.saveLevelName2(context,mdata.get(position).name);
                        SharedpreferencesUtil.saveLastPlayVideoClassId(context, mdata.get(position).id);
                        DownloadDataManager.executeAndClose(new io.realm.Realm.Transaction() {
                            @Override
                            public void execute(io.realm.Realm realm) {
                                DownloadVALevelName data = new DownloadVALevelName();
                                data.realmSet$levelName(SharedpreferencesUtil.getLevelName1(context) + "-" + SharedpreferencesUtil.getLevelName2(context) + "-"
                                        + SharedpreferencesUtil.getLevelName3(context) + "-" + SharedpreferencesUtil.getLevelName4(context));
                                data.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(context));
                                data.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(context));
                                data.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(context));
                                data.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(context));
                                realm.insertOrUpdate(data);
                            }
                        }, null, null);
                        coursedata.yearexamid = mdata.get(position).id ;
                        Constants.usergroup = coursedata ;
                        startActivity(new Intent(context,CourseVedioListActivity.class));
                    }
                }
            });
        }

        /**
         * Rebuilds the array with only selectindex set to true; size 3 with index 1 gives [false,
         * true, false], and an index outside 0..size-1 leaves no row selected.
         */
        private void updateIsSelectArray(int size,int selectindex) {
            mIsSelect = new boolean[size] ;
            for (int i = 0 ; i < size ; i++) {
                if (i != selectindex) {
                    mIsSelect[i] = false ;
                } else {
                    mIsSelect[i] = true ;
                }
            }
        }

        /**
         * Selects the first row by default.
         */
        public void updateIsSelectArray(int size) {
            updateIsSelectArray(size,0);

        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            return mdata == null ? 0 : mdata.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tittle = null ;
            private View indicator = null ;
            public ViewHolder(View itemView) {
                super(itemView);
                tittle = itemView.findViewById(R.id.title) ;
                indicator = itemView.findViewById(R.id.indicator) ;
            }
        }
    }






    //右边的右边
    private class RightAdapter2 extends RecyclerView.Adapter<RightAdapter2.ViewHolder> {
        private Context context = null ;
        private LayoutInflater inflater = null ;
        private List<ClassBean> mdata = null ;
        public String parentName = "" ;
        /**
         * Adapter for the fourth level, shown inside an expanded right row. A tap saves
         * parentName, the third-level name set by RightAdapter before each notify, as level name 3
         * and the leaf as level 4, writes the joined names to Realm, sets yearexamid and opens the
         * video list.
         */
        public RightAdapter2(Context mcontext, List<ClassBean> data) {
            this.context = mcontext ;
            this.mdata = data ;
            inflater = LayoutInflater.from(this.context) ;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tittle = null ;
            public View top_line = null ;
            public ViewHolder(View itemView) {
                super(itemView);
                tittle = itemView.findViewById(R.id.title) ;
                top_line = itemView.findViewById(R.id.top_line) ;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.right_recy_item2,parent,false) ;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The top line is hidden on the first row, so separators appear only between rows.
            if (position == 0) {
                holder.top_line.setVisibility(View.GONE);
            } else {
                holder.top_line.setVisibility(View.VISIBLE);
            }
            holder.tittle.setText(mdata.get(position).name);
            holder.tittle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Level names 1 and 2 are not written here; they still hold whatever
                    // selectKecheng and the bound left row saved.
                    SharedpreferencesUtil.saveLevelName3(context,parentName);
                    SharedpreferencesUtil.saveLevelName4(context,mdata.get(position).name);
                    SharedpreferencesUtil.saveLastPlayVideoClassId(context, mdata.get(position).id);
                    DownloadDataManager.executeAndClose(new io.realm.Realm.Transaction() {
                        @Override
                        public void execute(io.realm.Realm realm) {
                            DownloadVALevelName data = new DownloadVALevelName();
                            data.realmSet$levelName(SharedpreferencesUtil.getLevelName1(context) + "-" + SharedpreferencesUtil.getLevelName2(context) + "-"
                                    + SharedpreferencesUtil.getLevelName3(context) + "-" + SharedpreferencesUtil.getLevelName4(context));
                            data.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(context));
                            data.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(context));
                            data.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(context));
                            data.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(context));
                            realm.insertOrUpdate(data);
                        }
                    }, null, null);
                    coursedata.yearexamid = mdata.get(position).id ;
                    Constants.usergroup = coursedata ;
                    startActivity(new Intent(context, CourseVedioListActivity.class));
                }
            });
        }

        @Override
        public int getItemCount() {
            return mdata == null ? 0 : mdata.size();
        }
    }


    /**
     * Adapter for the third level; each row can expand or collapse to show its fourth-level
     * children in a nested list.
     */
    private class RightAdapter extends RecyclerView.Adapter<RightAdapter.ViewHolder> {
        private Context context = null ;
        private LayoutInflater inflater = null ;
        private List<ClassBean> mdata = null ;
        /**
         * One flag per row for the expanded state; updateShowArray rebuilds it with only row 0
         * expanded, so it has to be resized whenever data2 changes size.
         */
        private boolean[] mShow = null ;
        /**
         * Measured height of one nested row, in pixels; it stays 0 until a measurement succeeds,
         * and it sets the target height of the expand animation.
         */
        private int mRecHeight = 0 ;

        public RightAdapter(Context mcontext, List<ClassBean> data) {
            this.context = mcontext ;
            this.mdata = data ;
            // Starts with every row collapsed, sized to the list passed in.
            mShow = new boolean[data.size()] ;
            for (int i = 0 ; i < data.size() ; i++) {
                mShow[i] = false ;
            }
            inflater = LayoutInflater.from(this.context) ;
        }

        /**
         * size 3 gives [true, false, false]: only the first row is expanded.
         */
        public void updateShowArray(int size) {
            mShow = new boolean[size] ;
            for (int i = 0 ; i < size ; i++) {
                if (i != 0) {
                    mShow[i] = false ;
                } else {
                    mShow[i] = true ;
                }
            }
        }

        /**
         * Each holder owns its own child list and RightAdapter2, so nested rows are refilled on
         * every bind instead of being created again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tittle2 = null ;
            public View view = null ;
            public ImageView right_indicator = null ;
            public RecyclerView recy_2 = null ;
            public List<ClassBean> vh_data = null ;
            public RightAdapter2 nestedAdapter = null;
            public ViewHolder(View itemView) {
                super(itemView);
                vh_data = new ArrayList<>() ;
                view = itemView.findViewById(R.id.view) ;
                right_indicator = itemView.findViewById(R.id.right_indicator) ;
                tittle2 = itemView.findViewById(R.id.tittle2) ;
                recy_2 = itemView.findViewById(R.id.recy_2) ;
                // The nested adapter keeps a reference to vh_data, so the clear and addAll in
                // onBindViewHolder followed by notifyDataSetChanged update it.
                nestedAdapter = new RightAdapter2(context,vh_data) ;
                recy_2.setAdapter(nestedAdapter);
                recy_2.setLayoutManager(new LinearLayoutManager(context));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.right_recy_item,parent,false) ;
            return new ViewHolder(view);
        }

        /**
         * Binds a row: it shows or hides the nested list from mShow, reloads the nested items and
         * title, and installs the tap handler that toggles the row with height animations.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            if (holder != null && mdata != null) {
                holder.view.setTag(position);
                if (holder.recy_2 != null && mdata.size() > position && context != null) {
                    // Binding an expanded row also records its id as subjectexamid.
                    if (mShow[position]) {
                        coursedata.subjectexamid = mdata.get(position).id ;
                        holder.recy_2.setVisibility(RecyclerView.VISIBLE);
                        holder.right_indicator.clearAnimation();
                        holder.right_indicator.setImageResource(R.drawable.wode_kc_close_img);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.right_indicator, View.ROTATION,0, 180);
                        objectAnimator.setDuration(1000);
                        objectAnimator.setInterpolator(new BounceInterpolator());
                        objectAnimator.start();
                        try {
                            // The row height is measured once, after the first layout of an
                            // expanded list: the listener removes itself and divides the list
                            // height by its item count. For example, 300 px with 5 items gives 60.
                            if (mRecHeight == 0) {
                                holder.recy_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        if (holder.recy_2.getViewTreeObserver().isAlive()) {
                                            holder.recy_2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                            if (holder.vh_data.size() > 0) {
                                                // vh_data is filled later in this bind, and the
                                                // listener runs only after layout, so by then it
                                                // holds this row's items.
                                                mRecHeight = holder.recy_2.getHeight() / holder.vh_data.size() ;
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) { }
                    } else {
                        holder.recy_2.setVisibility(RecyclerView.GONE);
                        holder.right_indicator.clearAnimation();
                        holder.right_indicator.setImageResource(R.drawable.wode_kc_open_img);
                    }
                    // The nested list is refilled from this row's children and gets this row's
                    // name as parentName before it is notified.
                    holder.vh_data.clear();
                    holder.vh_data.addAll(mdata.get(position).data);
                    holder.nestedAdapter.parentName = mdata.get(position).name ;
                    holder.nestedAdapter.notifyDataSetChanged();
                    if (holder.tittle2 != null && mdata.size() > position) {
                        holder.tittle2.setText(mdata.get(position).name);
                        holder.view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap flips this row's flag. On expand, the list grows to
                                // mRecHeight times its item count; 60 px and 4 items gives 240 px.
                                mShow[position] = !mShow[position] ;
                                if (mShow[position]) {
                                    coursedata.subjectexamid = mdata.get(position).id ;
                                    // If mRecHeight is still 0, the target height is 0.
                                    AnimationUtil.scaleTomax(holder.recy_2, mRecHeight * holder.vh_data.size());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.right_indicator.clearAnimation();
                                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.right_indicator, View.ROTATION,0, 180);
                                            objectAnimator.setDuration(1000);
                                            objectAnimator.setInterpolator(new BounceInterpolator());
                                            objectAnimator.start();
                                            holder.right_indicator.setImageResource(R.drawable.wode_kc_close_img);
                                        }
                                    });
                                }else{
                                    // When no height has been measured yet, the value returned by
                                    // scaleTomin is stored as mRecHeight for later expansions.
                                    if (mRecHeight == 0) {
                                        mRecHeight = AnimationUtil.scaleTomin(holder.recy_2, holder.vh_data.size());
                                    }else {
                                        AnimationUtil.scaleTomin(holder.recy_2, holder.vh_data.size()) ;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.right_indicator.clearAnimation();
                                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.right_indicator, View.ROTATION,180, 0);
                                            objectAnimator.setDuration(1000);
                                            objectAnimator.setInterpolator(new BounceInterpolator());
                                            objectAnimator.start();
                                            holder.right_indicator.setImageResource(R.drawable.wode_kc_open_img);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            return mdata == null ? 0 : mdata.size();
        }
    }
}
