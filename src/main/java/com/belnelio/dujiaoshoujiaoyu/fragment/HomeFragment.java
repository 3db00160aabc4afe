/*
 * Builds the home screen: a banner carousel, an exam countdown, a sign-in button, shortcut tiles,
 * a live-class list, recommended books and a tabbed free-course grid. Every network call goes
 * through HttpUtils with this fragment registered as the receiver and a tag made of TAG plus a
 * suffix. getCoomonResult dispatches on that tag to parse fastjson data into beans, fill the
 * adapters and save a short comma-and-dash text copy through SharedpreferencesUtil. A refresh asks
 * for the exam date (TAG) and recommended content (TAG+"1"); that second reply chains the combined
 * home-data request (TAG+"3"), whose reply then runs any pending external-link navigation. A null
 * reply reloads the saved text copies and registers with NetBroadcastReceiver so that onrefresh
 * repeats the requests.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixdedex.subject.ui.ShakeSubjectActivity;
import com.ixdedex.subject.ui.SubjectActivityNew;
import com.symevel.ui.LiveBackPlayActivity;
import com.symevel.ui.LiveDetailActivity;
import com.gym.zxingdemo.zxing.app.CaptureActivity;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.MainActivity;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.activity.JiaoWuDayiActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.QuestionAnswerActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.XianShiQiangGouActivity;
import com.belnelio.dujiaoshoujiaoyu.adapter.HomeBookAdapter;
import com.belnelio.dujiaoshoujiaoyu.adapter.HomeFreeCourseAdapter;
import com.belnelio.dujiaoshoujiaoyu.adapter.HomeImageAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.NetBroadcastReceiver;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnBeau;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeBookBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeFreeCourseBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeTuijianClassInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.JieriBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KechengTittlBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.LiveBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionsBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.adapter.HomeColumnAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.WebAddress;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.FullyGridLayoutManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.FullyLinearLayoutManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.MyNestedScrollView;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.MyCourceActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory.HistoryOfAudioStudy;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory.HistoryOfSubjectStudy;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory.HistoryOfVideoStudy;
import com.belnelio.dujiaoshoujiaoyu.ui.AudioOrVideoOrPdfChooseActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.BookListActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.SchemeActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.SignInActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.freecourse.FreeCourseActivity;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as both the HttpUtils result receiver and the network-change listener, so the same instance
 * must be passed to HttpUtils.setICommonResult before each request for its reply to arrive in
 * getCoomonResult.
 */
public class HomeFragment extends BaseFragment implements HttpUtils.ICommonResult,NetBroadcastReceiver.RefreshListener{

    /**
     * Prefix of every request tag; getCoomonResult ignores any reply whose tag does not contain
     * it, and tells requests apart by the suffix ("", "1" to "8").
     */
    public   String TAG=HomeFragment.class.getName();
    private RecyclerView home_book_recyclerview,home_freecourse_recyclerview,home_column_recyclerview,live_rey;
    private ImageView scan,icon_1,icon_2,icon_3,icon_4,icon_5,iv1;
    private TextView tollbar_title,timedays,text_peitaoshuji,question,shake_tv
            ,qiandaotv,vedio_history,audio_history,subject_history,mysubject,freecoursetitle,live_tip_tv;
    private TextView mycourse,mydownload,free_course_update,book_more_tv,free_course_more_tv,live_numbers;
    private TextView distance_title;

    /**
     * Host callback, set in onAttach only when the context implements the interface and cleared in
     * onDetach; the festival-ad branch checks it for null before use.
     */
    private HomeFragment.OnFragmentInteractionListener mListener;
    private MyNestedScrollView scrollview;//scrollview
    private MaterialRefreshLayout swipe_refresh_courselist;
    private View home_book_list_al,home_freecourse_list_al,home_column_list_al,toolbar_main;
    private List<HomeBookBean> bookdata = new ArrayList<>();
    private List<HomeFreeCourseBean> freeCoursedata = new ArrayList<>();
    private Drawable botdrawable = null;
    private View subject_al,question_al,downloade_al,mycourse_al,timeal,home_column_more_tv,column_al,Time_limited_buying,qiandao,qiandao_arl,qiandao_suc_img,live_al;
    private View vline1,vline2,vline4,vline6,vline7,vline8,vline9,vline10,vline11,vline12;
    private FullyGridLayoutManager mGridLayoutManager;
    private FullyLinearLayoutManager mLayoutManager;
    private FullyGridLayoutManager mLayoutManager2;

    private List<ColumnBeau> columndata = new ArrayList<>();
    private Dialog dialog=null;
    private Drawable drawable=null;

    /**
     * Request code passed to the scanner activity and matched again in onActivityResult.
     */
    private static final int REQUEST_QRCODE = 1;  //扫二维码
    private Banner views_pager_browser;
    /**
     * Static flag: "1" after any onResume, reset to "0" in onStop only when the host activity is
     * finishing.
     */
    public static String START_TAG="0";
    /**
     * Static, so the value outlives this fragment instance; onCreateView uses 0 to decide between
     * a full refresh and showing the stored count. The handler below increases it one step at a
     * time.
     */
    private static long mScrollsDay;
    private XTabLayout tl_tab;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public HomeFragment() {
    }

    /**
     * Keeps the toolbar drawable in a field rather than in the arguments Bundle; if the fragment
     * is rebuilt through the empty constructor, drawable is null and onCreateView takes the
     * default toolbar path.
     */
    public HomeFragment(Drawable drawable) {
        this.drawable=drawable;
    }
    /**
     * Passes the layout resource under the "layoutId" argument key and the drawable through the
     * constructor.
     */
    public static HomeFragment newInstance(Drawable drawable) {
        HomeFragment fragment = new HomeFragment(drawable);
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_home_new);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates an image the height of the status bar, stretched with FIT_XY, to paint the drawable
     * behind the status bar.
     */
    public void resizeTollbar1(Drawable drawable){
        ImageView img=new ImageView(getContext());
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.getStatusBarHeight(getContext())));
        img.setImageDrawable(drawable);
            // Index 0 puts the image above every child that top_al already holds.
            top_al.addView(img, 0);
    }
    /**
     * Order matters here: initView must run before any other step because every later line reads
     * the views it looks up, and the adapters must exist before the first reply can arrive.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        initView();
        // Tying the banner to this fragment's lifecycle lets the carousel pause and resume with
        // the fragment; the indicator is a rectangle bar with blue selected color and 10 units of
        // spacing.
        views_pager_browser.addBannerLifecycleObserver(this);
        views_pager_browser.setIndicator(
                new RectangleIndicator(getContext()), true);
        views_pager_browser.setIndicatorSelectedColor(getResources().getColor(R.color.textcolor_blue));
        views_pager_browser.setIndicatorSpace(10);

        initListener();
        // With a drawable the toolbar takes the drawable as background and turns title, shake
        // label and scan icon white; without one resizeTollbar handles the default look.
        if (drawable != null) {
            resizeTollbar1(drawable);

            // The background is applied 500 ms later instead of at once, after the status-bar
            // image has been added.
            toolbar_main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toolbar_main.setBackground(drawable);
                }
            }, 500);

            tollbar_title.setTextColor(Color.WHITE);
            shake_tv.setTextColor(Color.WHITE);
            Glide.with(this).load(R.drawable.qrcode_view1).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(scan);


        }else {
            // resizeTollbar is inherited; it is used only when no drawable was supplied.
            resizeTollbar();
        }
        // The live list starts empty with a vertical layout and adapter type "1"; getCoomonResult
        // swaps layout manager and adapter once it knows how many live items there are.
        liveBeanData=new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(getContext());
        live_rey.setLayoutManager(linearLayoutManager);
        live_rey.setHasFixedSize(true);
        live_rey.setNestedScrollingEnabled(false);
        adapter = new LiveAdapter(getContext(),liveBeanData,"1");
        live_rey.setAdapter(adapter);



        // Pull-to-load-more is turned off; only pull-to-refresh is used, and it reissues the date
        // and recommended-content requests.
        swipe_refresh_courselist.setLoadMore(false);
        swipe_refresh_courselist.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {

                refreshData();

            }

            public void onfinish() {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });

        // Pull-to-refresh is enabled only while the scroll view sits at its very top (scrollY 0),
        // so that dragging down inside the page scrolls content instead of starting a refresh.
        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                if (scrollview.getScrollY() == 0) {
                    swipe_refresh_courselist.setEnabled(true);
                } else {
                    swipe_refresh_courselist.setEnabled(false);
                }
            }
        });

        // The label reads signed-in only when a password is stored, meaning a user is logged in,
        // and the saved sign-in time for that user name falls on the current day.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getActivity()))
                && CommonUtils.isSameDayOfMillis(System.currentTimeMillis(), SharedpreferencesUtil.getQianDaoDate(getActivity(),SharedpreferencesUtil.getUserName(getActivity())))){

            qiandaotv.setText("已签到");
        }
        /*------------------------考试时间----------------------------*/
         /*----首先判断是不是有值，没有值在发起请求，有值直接显示-----*/
        if(mScrollsDay==0){
            // A zero count means no countdown has been stored yet in this process, so the full
            // chain of requests starts.
            refreshData();
        }else {

            // Pads the stored day count to three digits: 7 becomes "007", 45 becomes "045", 120
            // stays "120". A result of "000" is shown as an empty label.
            String scrollsDay=mScrollsDay+"";
            if (scrollsDay.length() == 0) {
                scrollsDay = "000";
            } else if (scrollsDay.length() == 1) {
                scrollsDay = "00"+scrollsDay;
            } else if (scrollsDay.length() == 2) {
                scrollsDay = "0"+ scrollsDay;
            }
            if(scrollsDay.equals("000")||scrollsDay.equals("0")){
                scrollsDay="";
            }
            timedays.setText(scrollsDay);
            HttpUtils.setICommonResult(this);
            // With a count already on hand, the date and banner requests are skipped and only the
            // home-data request (TAG+"3") is sent, for the currently selected course group.
            HttpUtils.getHomeData(TAG + "3", SharedpreferencesUtil.getUserName(getActivity()), "", "0",grouptypeid);
        }
        // These layout managers refuse vertical scrolling so that the lists inside the nested
        // scroll view lay out at full height and the outer view does all the scrolling.
        mLayoutManager = new FullyLinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two-column grid used by the free-course list.
        mLayoutManager2 = new FullyGridLayoutManager(getActivity(),2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Two-column grid used by the book list.
        mGridLayoutManager = new FullyGridLayoutManager(getActivity(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Both adapters share the fragment's list objects, so later clear() and add() calls on
        // bookdata and freeCoursedata show up after notifyDataSetChanged.
        homeFreeCourseAdapter = new HomeFreeCourseAdapter(freeCoursedata,getActivity());
        home_freecourse_recyclerview.setLayoutManager(mLayoutManager2);
        home_freecourse_recyclerview.setHasFixedSize(true);
        home_freecourse_recyclerview.setAdapter(homeFreeCourseAdapter);

        homeBookAdapter = new HomeBookAdapter(bookdata,getActivity());
        home_book_recyclerview.setLayoutManager(mGridLayoutManager);
        home_book_recyclerview.setAdapter(homeBookAdapter);

        // Tapping the offline area retries the same requests as pull-to-refresh.
        net_disable_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshData();
            }
        });
        // Requests the course-group tab titles (TAG+"8"); the reply builds the tabs and, through
        // tab selection, the first free-course page.
        HttpUtils.setICommonResult(this);
        HttpUtils.getCourseTabTittleList(TAG+"8");
        return rootView;
    }

    /**
     * Looks up every view from rootView; it must run before anything touches these fields, as
     * onCreateView does.
     */
    private void initView() {
        audio_history = (TextView) rootView.findViewById(R.id.audio_history);
        book_more_tv = (TextView) rootView.findViewById(R.id.book_more_tv);
        Time_limited_buying = rootView.findViewById(R.id.Time_limited_buying);
        subject_al = rootView.findViewById(R.id.subject_al);
        downloade_al = rootView.findViewById(R.id.downloade_al);
        mycourse_al = rootView.findViewById(R.id.mycourse_al);
        question_al = rootView.findViewById(R.id.question_al);
        free_course_more_tv = (TextView) rootView.findViewById(R.id.free_course_more_tv);
        free_course_update = (TextView) rootView.findViewById(R.id.free_course_update);
        freecoursetitle = (TextView) rootView.findViewById(R.id.freecoursetitle);
        home_book_list_al = rootView.findViewById(R.id.home_book_list_al);
        home_book_recyclerview = (RecyclerView) rootView.findViewById(R.id.home_book_recyclerview);
        home_freecourse_list_al = rootView.findViewById(R.id.home_freecourse_list_al);
        home_freecourse_recyclerview = (RecyclerView) rootView.findViewById(R.id.home_freecourse_recyclerview);
        icon_1 = (ImageView) rootView.findViewById(R.id.icon_1);
        icon_2 = (ImageView) rootView.findViewById(R.id.icon_2);
        icon_3 = (ImageView) rootView.findViewById(R.id.icon_3);
        icon_4 = (ImageView) rootView.findViewById(R.id.icon_4);
        icon_5 = (ImageView) rootView.findViewById(R.id.icon_5);
        live_al = rootView.findViewById(R.id.live_al);
        live_numbers = (TextView) rootView.findViewById(R.id.live_numbers);
        iv1 = (ImageView) rootView.findViewById(R.id.iv1);
        live_tip_tv = (TextView) rootView.findViewById(R.id.live_tip_tv);
        views_pager_browser = (Banner) rootView.findViewById(R.id.views_pager_browser);
        mycourse = (TextView) rootView.findViewById(R.id.mycourse);
        mydownload = (TextView) rootView.findViewById(R.id.mydownload);
        mysubject = (TextView) rootView.findViewById(R.id.mysubject);
        qiandao = rootView.findViewById(R.id.qiandao);
        qiandao_arl = rootView.findViewById(R.id.qiandao_arl);
        qiandao_suc_img = rootView.findViewById(R.id.qiandao_suc_img);
        qiandaotv = (TextView) rootView.findViewById(R.id.qiandaotv);
        question = (TextView) rootView.findViewById(R.id.question);
        scan = (ImageView) rootView.findViewById(R.id.scan);
        scrollview = (MyNestedScrollView) rootView.findViewById(R.id.scrollview);
        shake_tv = (TextView) rootView.findViewById(R.id.shake_tv);
        subject_history = (TextView) rootView.findViewById(R.id.subject_history);
        swipe_refresh_courselist = (MaterialRefreshLayout) rootView.findViewById(R.id.swipe_refresh_courselist);
        text_peitaoshuji = (TextView) rootView.findViewById(R.id.text_peitaoshuji);
        timeal = rootView.findViewById(R.id.timeal);
        timedays = (TextView) rootView.findViewById(R.id.timedays);
        tollbar_title = (TextView) rootView.findViewById(R.id.tollbar_title);
        distance_title = (TextView) rootView.findViewById(R.id.distance_title);
        toolbar_main = rootView.findViewById(R.id.toolbar_main);
        top_al = (AutoLinearLayout) rootView.findViewById(R.id.top_al);
        vedio_history = (TextView) rootView.findViewById(R.id.vedio_history);
        vline1 = rootView.findViewById(R.id.vline1);
        vline10 = rootView.findViewById(R.id.vline10);
        vline11 = rootView.findViewById(R.id.vline11);
        vline12 = rootView.findViewById(R.id.vline12);
        vline2 = rootView.findViewById(R.id.vline2);
        vline4 = rootView.findViewById(R.id.vline4);
        vline6 = rootView.findViewById(R.id.vline6);
        vline7 = rootView.findViewById(R.id.vline7);
        vline8 = rootView.findViewById(R.id.vline8);
        vline9 = rootView.findViewById(R.id.vline9);
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);
        tl_tab = (XTabLayout) rootView.findViewById(R.id.tl_tab);
        live_rey = (RecyclerView) rootView.findViewById(R.id.live_rey);
    }

    /**
     * Starts a refresh: the exam-date request (TAG) and the recommended-content request (TAG+"1").
     * The TAG+"1" reply then sends the home-data request, so books, courses and live items reload
     * only after it comes back.
     */
    public void refreshData() {

        /*----------------------获取考试日期等数据----------------------*/
        HttpUtils.setICommonResult(this);
        HttpUtils.kaoshishijian(TAG);
        /*----------------------获取推荐课程等数据----------------------*/
        HttpUtils.getTuijianClassInfo(TAG + "1");
    }

    /**
     * Clears the static flag only when the host activity is finishing, not on every stop.
     */
    public void onStop(){
        super.onStop();
        if(getActivity().isFinishing()){
            START_TAG="0";
        }
    }
    /**
     * Shows the free-course block again and recomputes the sign-in label on each resume, since a
     * sign-in or a change of user may have happened elsewhere.
     */
    public void onResume() {
        super.onResume();
        home_freecourse_list_al.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getActivity())) && CommonUtils.isSameDayOfMillis(System.currentTimeMillis(), SharedpreferencesUtil.getQianDaoDate(getActivity(),SharedpreferencesUtil.getUserName(getActivity())))){
            qiandaotv.setText("已签到");
        }else{
            qiandaotv.setText("签到");
        }
        START_TAG="1";
    }

    /**
     * Refreshes when the stored user name differs from preUsername, that is after a different user
     * logged in. A blank preUsername skips this check.
     */
    @Override
    public void isNeedRefresh() {
        if(!TextUtils.isEmpty(preUsername)) {
            if (!preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))) {

                refreshData();

            }
        }
        // A change in Constants.cn_com is recorded first so it triggers once; a refresh follows
        // only when this is not the first start and the user name has not changed, because the
        // earlier branch already covered a changed user.
        if(!preCn_Com.equals(Constants.cn_com)){
            preCn_Com=Constants.cn_com;
            if(!isFirstStartThisTime){

                if(preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))){
                    refreshData();
                }
            }

        }

    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Handles the scanner result. A code of the form "prefix?token" becomes a scan request for
     * that token; anything else is checked as a web address and opened in the web activity, or
     * rejected with a dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_QRCODE://处理扫描结果
                // A cancelled scan or an empty result returns quietly without any dialog.
                if (data == null || TextUtils.isEmpty(data.getStringExtra("SCAN_RESULT"))) {
                    return;
                }
                // An empty site setting is reported as nothing scanned.
                if (TextUtils.isEmpty(Constants.cn_com)) {
                    new SuperDialog.Builder(getActivity())
                            .setMessage("没有扫描到内容")
                            .setCancelable(true)
                            .build();
                    return;
                }
                // Scanning is refused while the site setting equals Constants.WEB_CN, with a
                // prompt to switch in settings.
                if (Constants.cn_com.equals(Constants.WEB_CN)) {
                    new SuperDialog.Builder(getActivity())
                            .setMessage(".cn还不支持二维码扫描哦，请在设置中切换到.com再来扫描")
                            .setNegativeButton("取消", null)
                            .build();
                    return;
                }
                String res = "";
                // RESULT_OK takes the camera result and result code 300 takes the result read from
                // a local photo; other codes leave res empty.
                if (resultCode == Activity.RESULT_OK) {
                    res = data.getStringExtra("SCAN_RESULT");
                } else if (resultCode == 300) {
                    res = data.getStringExtra("LOCAL_PHOTO_RESULT");
                }
                // Takes the text after the first "?" and removes apostrophes. Example: "abc?x12"
                // gives "x12", which is sent as a scan request; "abc?x/12" contains "/" and falls
                // through to the web-address check.
                if (res.contains("?")) {
                    String rs = res.substring(res.indexOf("?") + 1, res.length()).replaceAll("[']", "");
                    // A logged-out user is sent to the login prompt instead of the scan request;
                    // either way the method returns without reaching the web-address check.
                    if (!TextUtils.isEmpty(rs) && !rs.contains("?") && !rs.contains("/")) {
                        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getActivity()))) {
                            showToLoginTipDialog(false);
                        } else {
                            HttpUtils.setICommonResult(this);
                            HttpUtils.getDataFromScan(TAG + "6", SharedpreferencesUtil.getUserName(getActivity()), rs);
                        }
                        return;
                    }
                }

                // Only text accepted by WebAddress.WebAddress is opened as a page; anything else
                // gets the wrong-code dialog.
                if (WebAddress.WebAddress(res)) {
                    Intent intent = new Intent(getActivity(), HuodongAndOtherWebActivity.class);
                    intent.putExtra("url", res);
                    startActivity(intent);
                } else {
                    new SuperDialog.Builder(getActivity())
                            .setMessage("您扫描的二维码不正确哦，请重新扫描")
                            .setNegativeButton("关闭", null)
                            .build();
                }
                break;
        }
    }
    /**
     * Routes all tile taps through the single onClickListener, which switches on the view id, and
     * attaches the scroll listener that drives the host activity's side panel.
     */
    private void initListener() {
        subject_al.setOnClickListener(onClickListener);
        qiandao.setOnClickListener(onClickListener);
        qiandao_arl.setOnClickListener(onClickListener);
        question_al.setOnClickListener(onClickListener);
        mycourse_al.setOnClickListener(onClickListener);
        downloade_al.setOnClickListener(onClickListener);
        Time_limited_buying.setOnClickListener(onClickListener);
        vedio_history.setOnClickListener(onClickListener);
        audio_history.setOnClickListener(onClickListener);
        subject_history.setOnClickListener(onClickListener);
        free_course_update.setOnClickListener(onClickListener);
        free_course_more_tv.setOnClickListener(onClickListener);
        book_more_tv.setOnClickListener(onClickListener);
        scan.setOnClickListener(onClickListener);
        shake_tv.setOnClickListener(onClickListener);

        //滑动时控制主页面右侧区域和动画的隐藏与显示
        scrollview.setOnScollChangedListener(new MyNestedScrollView.OnScollChangedListener() {

            // Remembers whether the hide animation has run (2) or the show animation has run (1),
            // so each runs once per change of direction instead of on every scroll event.
            int flag = 1;

            @Override
            public void onScrollChanged(MyNestedScrollView scrollView, int l, int t, int oldl, int oldt) {
                if (getActivity() instanceof MainActivity) {
                    // Scroll deltas between -10 and 10 pixels are ignored. Example: moving from
                    // t=100 to t=115 is +15, so the right area closes and, on the first such move,
                    // the hide animation plays. Nothing happens when the user closed that area by
                    // hand.
                    if (t - oldt > 10) { // 向下滑动超过10个像素
                        if (!((MainActivity) getActivity()).isRightArCloseByUser) {
                            ((MainActivity) getActivity()).closeRightArAnim();
                            if (flag == 1) {
                                flag = 2;
                                ((MainActivity) getActivity()).hintAnim();
                            }
                        }

                    } else if (t - oldt < -10) { // 向上滑动超过10个像素

                        if (!((MainActivity) getActivity()).isRightArCloseByUser) {
                            ((MainActivity) getActivity()).openRightArAnim();
                            if (flag == 2) {
                                flag = 1;
                                ((MainActivity) getActivity()).showAnim();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared click handler for all home tiles; each case opens a screen or starts a request, keyed
     * by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.subject_al://错题本
                    startActivity(new Intent(getActivity(),SubjectActivityNew.class));
                    break;
                case R.id.shake_tv://摇一摇
                    startActivity(new Intent(getActivity(), ShakeSubjectActivity.class));
                    break;
                // The sign-in tap records an analytics event and saves a buy type before the login
                // check, so both happen even for users who are not logged in.
                case R.id.qiandao://签到
                    MobclickAgent.onEvent(getActivity(), "buy_class");
                    SharedpreferencesUtil.saveBuyType(getActivity(), "buy_class");
                    // No stored password means nobody is logged in: the user is offered the login
                    // screen, started by class name, or can dismiss the dialog.
                    if(TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getActivity()))){
                        new SuperDialog.Builder(getActivity())
                                .setMessage("是否去登录？")
                                .setCancelable(true)
                                .setPositiveButton("去登录",new SuperDialog.OnClickPositiveListener(){
                                    @Override
                                    public void onClick(View v) {
                                        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity",null,getActivity().getApplicationContext());
                                    }
                                })
                                .setNegativeButton("随便看看",null)
                                .build();
                        return;
                    }
                    // Sends a sign-in request only when the label still shows the not-signed-in
                    // text and the saved sign-in time is not today; otherwise the tap opens the
                    // sign-in history page. The reply arrives under TAG+"2".
                    if (qiandaotv.getText().equals("签到") && !CommonUtils.isSameDayOfMillis(System.currentTimeMillis(), SharedpreferencesUtil.getQianDaoDate(getActivity(),SharedpreferencesUtil.getUserName(getActivity())))) {
                        //进行签到
                        HttpUtils.setICommonResult(HomeFragment.this);
                        HttpUtils.updateSignIn(TAG + "2", SharedpreferencesUtil.getUserName(getContext()));
                    }else{
                        //如果已经签到，点击后就跳转到签到列表页面
                        Intent intent = new Intent(getContext(), SignInActivity.class);
                        startActivity(intent);
                    }
                    break;
                // Tapping the success overlay closes it early; it is not clickable while its
                // opening animation runs.
                case R.id.qiandao_arl:
                    closeQiandaoAnim();
                    break;
                case R.id.question_al://问答
                    // The stored JiaoWu value "0" chooses the question-and-answer screen; any
                    // other value opens the academic-affairs screen.
                    if ("0".equals(SharedpreferencesUtil.getJiaoWu(getContext()))) {
                        startActivity(new Intent(getActivity(),QuestionAnswerActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(),JiaoWuDayiActivity.class));
                    }
                    break;
                case R.id.mycourse_al: //我的课程
                    startActivity(new Intent(getActivity(), MyCourceActivity.class));
                    break;
                case R.id.downloade_al: //下载缓存界面
                    showMChoseDialog();
                    break;
                case R.id.Time_limited_buying: //限时抢购
                    startActivity(new Intent(getActivity(), XianShiQiangGouActivity.class));
                    break;
                case R.id.scan:        //扫二维码
                    // Shrinks the scan icon to 0.6 and back in both directions over 200 ms; any
                    // animation error is swallowed so the scanner still opens.
                    try {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(scan, "scaleX", 1.0f, 0.6f, 1f);
                        animator.setDuration(200);
                        animator.start();
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(scan, "scaleY", 1.0f, 0.6f, 1f);
                        animatorY.setDuration(200);
                        animatorY.start();
                    } catch (Exception e) {
                    }
                    // Started for a result so that onActivityResult receives the scan under
                    // REQUEST_QRCODE.
                    startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_QRCODE);
                    break;
                case R.id.vedio_history:
                    startActivity(new Intent(getActivity(), HistoryOfVideoStudy.class));
                    break;
                case R.id.audio_history:
                    startActivity(new Intent(getActivity(), HistoryOfAudioStudy.class));
                    break;
                case R.id.subject_history:
                    startActivity(new Intent(getActivity(), HistoryOfSubjectStudy.class));
                    break;
                case R.id.free_course_update:
                    startActivity(new Intent(getActivity(),FreeCourseActivity.class));
                    break;
                case R.id.book_more_tv:
                    //跳转到书籍列表页面
                    startActivity(new Intent(getActivity(),BookListActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Course-group tabs in display order; a tab's position is used as the index into this list.
     */
    private List<KechengTittlBean> tittlBeans=new ArrayList<>();
    /**
     * Currently selected course group, sent with each home-data request; pregrouptypeid holds the
     * group of the previous free-course request.
     */
    private String grouptypeid="1";
    private String pregrouptypeid="1";
    /**
     * Requests one page of free courses (TAG+"7") from offset start. A change of group resets
     * start to 0 so the new group begins at its first page; each successful reply moves start on
     * by 4.
     */
    public void loadRefreshFreecource(){
        if(!pregrouptypeid.equals(grouptypeid)){
            start=0;
        }
        MobclickAgent.onEvent(getActivity(), "freecourse");
        HttpUtils.setICommonResult(this);
        HttpUtils.getHomeData(TAG+"7",SharedpreferencesUtil.getUserName(getActivity()),start+"","1",grouptypeid);
        //记住本次请求的分类
        pregrouptypeid=grouptypeid;
    }

    /**
     * Shows the progress dialog and requests one live class (TAG+"5"); the reply checks the device
     * and opens the detail page, and the dialog is not dismissed on the success path shown in the
     * reply.
     */
    public void getLiveDetail(String clsid) {

        showProDialog();
        HttpUtils.setICommonResult(this);
        HttpUtils.liveDetail(TAG + "5", SharedpreferencesUtil.getUserName(getActivity()), clsid);
    }
    /**
     * 设置顶部轮播图
     */
    private void setViewImgs() {
        // Rebuilds the banner from classInfoBeanList each time and starts auto-play.
        views_pager_browser.setAdapter(new HomeImageAdapter(classInfoBeanList,this));
        views_pager_browser.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The listener is only taken when the host implements the interface; otherwise mListener stays
     * null and the festival ad is not shown.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeFragment.OnFragmentInteractionListener) {
            mListener = (HomeFragment.OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 网络请求结果回调
     */
    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // Replies meant for other receivers are ignored; tag equality below then separates the
        // requests of this fragment.
        if(!tag.contains(TAG)){
            return;
        }
        // Any reply for this fragment ends the refresh spinner, whatever its result.
        if(swipe_refresh_courselist!=null) {
            swipe_refresh_courselist.finishRefresh();
            swipe_refresh_courselist.finishRefreshLoadMore();
        }

        if (tag.contains(TAG)) {
            swipe_refresh_courselist.finishRefresh();
            swipe_refresh_courselist.finishRefreshLoadMore();
            // A null result is treated as a network failure.
            if (commonResult == null) {

                dismissProDialog();
                // Registering as RefreshListener lets the network receiver call onrefresh, which
                // repeats the date and recommended-content requests.
                NetBroadcastReceiver.setRefreshListener(this);
                // Cached content is restored only for the date and recommended-content requests; a
                // null reply to any other tag stops here.
                if (!tag.equals(TAG) && !tag.equals(TAG + "1")) {
                    return;
                }

                // The banner is rebuilt from whatever list the last successful reply left.
                setViewImgs();
                try {
                    // The saved live entry is "image,title,start", split by commas into one
                    // LiveBeanNew added to the list; a missing field throws and the catch skips
                    // the restore.
                    String string = SharedpreferencesUtil.getHomeLiveDatas(getActivity());
                    if (!TextUtils.isEmpty(string)) {
                        LiveBeanNew liveBeanNew = new LiveBeanNew();

                        liveBeanNew.imageurl = string.split(",")[0];
                        liveBeanNew.imgurl = string.split(",")[0];
                        liveBeanNew.title = string.split(",")[1];
                        liveBeanNew.starttime = string.split(",")[2];
                        live_tip_tv.setText("- - -");
                        liveBeanData.add(liveBeanNew);


                        // More than one live item switches to a horizontal list with adapter type
                        // "2"; a single item uses a vertical list and type "1".
                        if (liveBeanData.size()>1){
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            adapter = new LiveAdapter(getContext(),liveBeanData,"2");
                        }else{
                            adapter = new LiveAdapter(getContext(),liveBeanData,"1");
                            linearLayoutManager = new LinearLayoutManager(getContext());
                        }

                        live_rey.setLayoutManager(linearLayoutManager);
                        live_rey.setHasFixedSize(true);
                        live_rey.setNestedScrollingEnabled(false);
                        live_rey.setAdapter(adapter);


                        if (adapter!=null)
                            adapter.notifyDataSetChanged();

                    }
                }catch (Exception e){



                }


                try {
                    // Cached books are stored as "img,title--img,title--"; split("--") drops the
                    // trailing empty piece, so that example gives 2 books. An empty cache yields
                    // one entry with no title field, the index throws, and the catch leaves the
                    // list cleared.
                    int bookbeannum = SharedpreferencesUtil.getHomeBookDatas(getContext()).split("--").length;
                    bookdata.clear();
                    homeBookAdapter.notifyDataSetChanged();
                    for (int i = 0; i < bookbeannum; i++) {
                        HomeBookBean bean = new HomeBookBean();
                        bean.imgurl = SharedpreferencesUtil.getHomeBookDatas(getContext()).split("--")[i].split(",")[0];;
                        bean.title = SharedpreferencesUtil.getHomeBookDatas(getContext()).split("--")[i].split(",")[1];
                        bookdata.add(bean);
                    }
                    homeBookAdapter.notifyDataSetChanged();

                }catch (Exception e){



                }

                //优课数据网络错误
                try {
                    // Same restore as the books, but with three comma fields per course: image,
                    // title and content.
                    int freecoursebeannum = SharedpreferencesUtil.getHomeFreeCourseDatas(getContext()).split("--").length;
                    freeCoursedata.clear();
                    homeFreeCourseAdapter.notifyDataSetChanged();
                    for (int i = 0; i <freecoursebeannum; i++) {
                        HomeFreeCourseBean bean = new HomeFreeCourseBean();
                        bean.imgurl = SharedpreferencesUtil.getHomeFreeCourseDatas(getContext()).split("--")[i].split(",")[0];;
                        bean.title = SharedpreferencesUtil.getHomeFreeCourseDatas(getContext()).split("--")[i].split(",")[1];
                        bean.content = SharedpreferencesUtil.getHomeFreeCourseDatas(getContext()).split("--")[i].split(",")[2];
                        freeCoursedata.add(bean);
                    }
                    homeFreeCourseAdapter.notifyDataSetChanged();
                }catch (Exception e){
                }
                return;
            }

            // Replies with a non-null result are dispatched by exact tag below.
            String code = commonResult.getCode();
            // Exam date reply: the days left are worked out from the reply's date fields and
            // written to the countdown together with the reply's label text.
            if (tag.equals(TAG)) {
                //获取日期
                if (code.equals("1")) {

                    // The date data is a JSON array whose first object holds newdate, enddate and
                    // a label under "string".
                    JSONObject json = JSONArray.parseArray(commonResult.data).getJSONObject(0);
                    String newdate = json.getString("newdate");
                    String stringtime = json.getString("string");
                    String enddate = json.getString("enddate");
                    try {
                        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");

                        // Only the date part of newdate is used, so the time of day does not
                        // count. The millisecond difference is divided by 86,400,000; an end date
                        // ten days after newdate gives 10. A parse error keeps the previous
                        // theDays.
                        theDays = (myFmt.parse(enddate).getTime() - myFmt.parse(newdate.split(" ")[0]).getTime()) / (1000 * 60 * 60 * 24);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same three-digit padding as in onCreateView: 10 becomes "010".
                    String daysText = theDays + "";
                    if (daysText.length() == 0) {
                        daysText = "000";
                    } else if (daysText.length() == 1) {
                        daysText = "00"+daysText;
                    } else if (daysText.length() == 2) {
                        daysText = "0"+ daysText;
                    }
                    if(daysText.equals("000")||daysText.equals("0")){
                        daysText="";
                    }
                    timedays.setText(daysText);
                    distance_title.setText(stringtime);
                }
            } else if (tag.equals(TAG + "1")) {
                //获取推荐轮播图数据
                if (code.equals("1")) {
                    //解析首页右侧展示的数据
                    HomeTuijianClassInfoBean homeTuijianClassInfoBean = null;
                    // data2 holds the item for the home screen's right-side area; its brackets are
                    // removed so a one-element array parses as a single object, which is shown
                    // only if picture and url_android are set and display is "1".
                    if (!TextUtils.isEmpty(commonResult.data2)) {
                        if (commonResult.data2.contains("[")) {
                            commonResult.data2 = commonResult.data2.replace("[", "");
                        }
                        if (!TextUtils.isEmpty(commonResult.data2) && commonResult.data2.contains("]")) {
                            commonResult.data2 = commonResult.data2.replace("]", "");
                        }
                        if (!TextUtils.isEmpty(commonResult.data2)) {
                            homeTuijianClassInfoBean = JSON.parseObject(commonResult.data2, com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeTuijianClassInfoBean.class);
                            //图片、链接不为空且display为1时才显示
                            if(homeTuijianClassInfoBean!=null&&!TextUtils.isEmpty(homeTuijianClassInfoBean.picture)&&!TextUtils.isEmpty(homeTuijianClassInfoBean.url_android)&&!TextUtils.isEmpty(homeTuijianClassInfoBean.display)&&homeTuijianClassInfoBean.display.equals("1")) {
                                ((MainActivity)getActivity()).setHomeRightDataBeanAndShow(homeTuijianClassInfoBean);
                            }
                        }
                    }
                    //解析节日广告
                    String data1 = commonResult.data1;
                    // The festival ad is parsed only when data1 holds more than brackets;
                    // jieriBean keeps the last parsed value if data1 is empty.
                    if (!TextUtils.isEmpty(data1)) {
                        if (!TextUtils.isEmpty(data1.replace("[","").replace("]",""))){
                            jieriBean = JSONObject.parseObject(data1, JieriBean.class);
                        }
                    }
                    // The ad is handed to the host once per fragment instance; later refreshes do
                    // not show it again.
                    if(jieriBean!=null&&mListener!=null&&!isHaveShowJieriguanggao){
                        mListener.showAdImg(jieriBean);
                        isHaveShowJieriguanggao=true;
                    }
                    // The banner list comes from data; its picture URLs are joined with commas and
                    // saved so the top images can be reused.
                    classInfoBeanList = JSONObject.parseArray(commonResult.getData(), HomeTuijianClassInfoBean.class);

                    if (classInfoBeanList != null&&classInfoBeanList.size()>0) {
                      try{
                          int urlsize=classInfoBeanList.size();
                          StringBuilder sb=new StringBuilder();
                          for(int i=0;i<urlsize;i++){
                              sb.append(classInfoBeanList.get(i).picture+",");
                          }
                          sb.substring(0,sb.length()-1);
                          SharedpreferencesUtil.saveHomeTopImgUrls(MainActivity.context,sb.toString());
                        setViewImgs();
                      }catch (Exception e) {
                          e.printStackTrace();
                      }
                    }
                }
                // Sent for any non-null reply to TAG+"1", success or not, so that books, courses
                // and live items always load after the banner request returns.
                HttpUtils.setICommonResult(this);
                HttpUtils.getHomeData(TAG + "3", SharedpreferencesUtil.getUserName(getActivity()), "", "0",grouptypeid);

            } else if (tag.equals(TAG + "2")) {
                //点亮签到
                if (code.equals("1") || code.equals("2")) {
                    // Codes "1" and "2" both count as signed in: the label changes, today's time
                    // is saved under the user name, and the success animation plays.
                    qiandaotv.setText("已签到");
                    SharedpreferencesUtil.saveQianDaoDate(getActivity(), System.currentTimeMillis(),SharedpreferencesUtil.getUserName(getActivity()));
                    openQiandaoSucAnim();
                } else {
                    showToast("签到失败");
                }

            } else if (tag.equals(TAG + "3")) {
                // Home-data reply: codes "1" or "2" refill the books (data3), the free courses
                // (data2) and the live list (data); the pending external-link navigation runs
                // afterwards.
                dismissProDialog();
                if (code.equals("1") || code.equals("2")) {
                    // Moves the free-course offset past the first page of 4 so that the next tab
                    // request continues from there.
                    start=start+4;
                    bookdata.clear();
                    homeBookAdapter.notifyDataSetChanged();
                    // An empty or missing book array hides the whole book block instead of showing
                    // an empty grid.
                    JSONArray jsonarray = JSON.parseArray(commonResult.data3);
                    if(jsonarray!=null&&jsonarray.size()>0){
                        int len=jsonarray.size();
                        StringBuilder sb=new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            HomeBookBean bean = JSONObject.parseObject(jsonarray.get(i).toString(), HomeBookBean.class);
                            bookdata.add(bean);
                            // Each book adds "img,title--" to the text copy that the failure path
                            // reads back.
                            sb.append(bean.imgurl+","+bean.title+"--");
                        }
                        if(sb.toString().contains("--")){
                            sb.substring(0,sb.length()-1);
                        }
                        SharedpreferencesUtil.saveHomeBookDatas(MainActivity.context,sb.toString());
                        homeBookAdapter.notifyDataSetChanged();
                    }else{
                        home_book_list_al.setVisibility(View.GONE);
                    }
                    home_book_recyclerview.setClickable(true);
                    home_book_recyclerview.setEnabled(true);

                    /**
                     * 优课
                     */
                    freeCoursedata.clear();
                    homeFreeCourseAdapter.notifyDataSetChanged();
                    JSONArray classdatajson = JSON.parseArray(commonResult.data2);
                    if(classdatajson!=null){
                        int len=classdatajson.size();
                        StringBuilder sb=new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            HomeFreeCourseBean bean = JSONObject.parseObject(classdatajson.get(i).toString(), HomeFreeCourseBean.class);
                            // Courses without an image URL are left out of both the list and the
                            // saved copy.
                            if(!TextUtils.isEmpty(bean.imgurl)){
                                freeCoursedata.add(bean);
                                sb.append(bean.imgurl+","+bean.title+","+bean.content+"--");
                            }
                        }
                        if(sb.toString().contains("--")){
                            sb.substring(0,sb.length()-1);
                        }
                        SharedpreferencesUtil.saveHomeFreeCourseDatas(MainActivity.context,sb.toString());
                        homeFreeCourseAdapter.notifyDataSetChanged();
                    }else{
                        home_freecourse_list_al.setVisibility(View.GONE);
                    }
                    home_freecourse_recyclerview.setClickable(true);
                    home_freecourse_recyclerview.setEnabled(true);


                    /**
                     * 直播
                     */
                    JSONArray livejsonarray = JSON.parseArray(commonResult.data);
                    // Live data: a non-empty array replaces the list and shows the live block;
                    // otherwise the block and its divider are hidden.
                    if(livejsonarray!=null&&livejsonarray.size()>0) {
                        liveBeanData.clear();
                        adapter.notifyDataSetChanged();

                        if (livejsonarray.size()>0){

                            for (int i = 0; i < livejsonarray.size(); i++) {
                                LiveBeanNew bean=null;
                                try {
                                    bean = JSONObject.parseObject(livejsonarray.get(i).toString(), LiveBeanNew.class);
                                    // The nested goumaiclass object, when present, supplies the
                                    // purchase flag (key "1"), type, image and group-buy fields
                                    // that are passed on to the detail page.
                                    JSONObject goumaiclassObj = (JSONObject)((JSONObject) livejsonarray.get(i)).get("goumaiclass");
                                    if (goumaiclassObj != null) {
                                        bean.goumaiclass = goumaiclassObj.getString("1");
                                        bean.typeid_inplayer_kc = goumaiclassObj.getString("typeid");
                                        bean.imgurl_inplayer_kc = goumaiclassObj.getString("imgurl");

                                        bean.ispintuan = goumaiclassObj.getString("ispintuan");
                                    }
                                    // A live item marked "1" is re-labelled from its start time:
                                    // more than tq_time minutes away but less than 12 hours
                                    // becomes "2", 12 hours or more becomes "4". Example with
                                    // tq_time 30: two hours ahead is 7,200,000 ms, more than
                                    // 1,800,000 and less than 43,200,000, so "2"; ten minutes
                                    // ahead stays "1".
                                    if (bean.typeid.equals("1")) {
                                        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                        Date date = myFmt.parse(bean.starttime);
                                        Date date2 = new Date();

                                        if ((date.getTime() - date2.getTime()) > (Integer.parseInt(bean.tq_time) * 60 * 1000) && (date.getTime() - date2.getTime() < (1000 * 60 * 60 * 12))) {

                                            //在提前视频开始的时间时，如果直播开始之前的时间在12个小时以内，显示预告
                                            bean.typeid = "2";

                                        } else if ((date.getTime() - date2.getTime()) >= (1000 * 60 * 60 * 12)) {

                                            //如果直播开始之前的时间在12个小时以外，显示暂未开始
                                            bean.typeid = "4";
                                        }
                                    }
                                }catch (ParseException e) {
                                    e.printStackTrace();
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }


                                // Only the first item drives the header badge and text (1 live, 2
                                // upcoming, 3 replay, 4 not started) and is saved as the cached
                                // live entry.
                                if (i == 0) {
                                    //typeid:  1直播中，2预告，3回放，4暂未开始
                                    if (bean != null && bean.typeid.equals("1")) {

                                        Glide.with(getActivity()).load(R.drawable.live_green_gif).into(iv1);
                                        live_tip_tv.setText("直播中");
                                        live_tip_tv.setTextColor(getContext().getResources().getColor(R.color.yellow));
                                    } else if (bean != null && bean.typeid.equals("2")) {
                                        iv1.setImageResource(R.drawable.index_zhibo_icon);
                                        live_tip_tv.setText("即将开始");
                                        live_tip_tv.setTextColor(getContext().getResources().getColor(R.color.yellow));
                                    } else if (bean != null && bean.typeid.equals("3")) {
                                        iv1.setImageResource(R.drawable.index_zhibo_icon);
                                        live_tip_tv.setText("观看录播");
                                        live_tip_tv.setTextColor(getContext().getResources().getColor(R.color.textcolor_gray));
                                    } else if (bean != null && bean.typeid.equals("4")) {
                                        iv1.setImageResource(R.drawable.index_zhibo_icon);
                                        live_tip_tv.setText("直播暂未开始");
                                        live_tip_tv.setTextColor(getContext().getResources().getColor(R.color.textcolor_gray));
                                    }

                                    // The last three characters of the start time are dropped from
                                    // the saved copy, matching how the list cells show the time.
                                    String sb=bean.imageurl+","+bean.title+","+bean.starttime.substring(0,bean.starttime.length()-3);
                                    SharedpreferencesUtil.saveHomeLiveDatas(MainActivity.context, sb + "");
                                }
                                liveBeanData.add(bean);
                            }

                            // The first item's id and booked count become the header values that
                            // setAlreadyReserve shows and updates; a non-numeric count leaves the
                            // previous value.
                            if (liveBeanData !=null && liveBeanData.size() > 0) {
                                mliveid = liveBeanData.get(0).id;
                                try {
                                    alreadyreserve = Integer.parseInt(liveBeanData.get(0).alreadyreserve);
                                } catch (Exception e) {

                                }
                                setAlreadyReserve();
                                // Layout is chosen by the number of items: several give a
                                // horizontal list of type "2" cells, one gives a vertical list of
                                // type "1".
                                if (liveBeanData.size()>1){
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    adapter = new LiveAdapter(getContext(),liveBeanData,"2");
                                }else{
                                    adapter = new LiveAdapter(getContext(),liveBeanData,"1");
                                    linearLayoutManager = new LinearLayoutManager(getContext());
                                }

                                live_rey.setLayoutManager(linearLayoutManager);
                                live_rey.setHasFixedSize(true);
                                live_rey.setNestedScrollingEnabled(false);
                                live_rey.setAdapter(adapter);
                            }
                            if (adapter!=null)
                                adapter.notifyDataSetChanged();
                        }

                        live_al.setVisibility(View.VISIBLE);
                        vline2.setVisibility(View.VISIBLE);
                    }else{
                        // Without live items the pending external-link navigation still runs
                        // before returning.
                        live_al.setVisibility(View.GONE);
                        vline2.setVisibility(View.GONE);
                        startSchemeRequestActivity();
                        return;
                    }

                }
                // Reached for non-success codes too, so the pending navigation is never held up by
                // a failed home-data reply.
                startSchemeRequestActivity();
            }else if(tag.equals(TAG+"4")){//每日发说

                // Saves whether the data array is non-empty; a missing code, a code other than "1"
                // or empty data leaves the stored flag as it was.
                if(!TextUtils.isEmpty(commonResult.code)&&commonResult.code.equals("1")&&!TextUtils.isEmpty(commonResult.data)){
                    JSONArray classdatajson = JSON.parseArray(commonResult.data);
                    if(classdatajson!=null&&classdatajson.size()!=0){
                        SharedpreferencesUtil.saveKechengIsShowFashuo(getActivity(),true);
                    }else{
                        SharedpreferencesUtil.saveKechengIsShowFashuo(getActivity(),false);
                    }
                }

            } else if (tag.equals(TAG + "5")) {//跳转直播详情页


                // Live detail reply: any code not ending in "1" is ignored.
                if (!commonResult.code.endsWith("1")) {
                    return;
                }
                // The reply's macid must match this device's IMEI; otherwise the host shows its
                // exit dialog and the detail page is not opened.
                if(TextUtils.isEmpty(commonResult.getMacid()) ||!commonResult.getMacid().equals(CommonUtils.getImei(getActivity()))){
                    try {
                        ((MainActivity) getActivity()).showHaveExitDialog(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // The data arrives as a one-element array; removing the brackets lets it be read
                // both as a raw object for goumaiclass fields and as a LiveBeanNew.
                JSONObject goumaiclassObj = JSON.parseObject(commonResult.data.replace("[", "").replace("]", ""));
                LiveBeanNew bean = JSONObject.parseObject(commonResult.data.replace("[", "").replace("]", ""), LiveBeanNew.class);
                if (bean != null && goumaiclassObj != null) {
                    bean.goumaiclass = goumaiclassObj.getString("1");
                    bean.typeid_inplayer_kc = goumaiclassObj.getString("typeid");
                    bean.imgurl_inplayer_kc = goumaiclassObj.getString("imgurl");
                }
                // Same start-time re-labelling as in the home-data reply, so the detail page
                // receives the adjusted typeid.
                if (bean.typeid.equals("1")) {
                    SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date date = myFmt.parse(bean.starttime);
                        Date date2 = new Date();
                        if ((date.getTime() - date2.getTime()) > (Integer.parseInt(bean.tq_time) * 60 * 1000) && (date.getTime() - date2.getTime() < (1000 * 60 * 60 * 12))) {
                            //在提前视频开始的时间时，如果直播开始之前的时间在12个小时以内，显示预告
                            bean.typeid = "2";
                        } else if ((date.getTime() - date2.getTime()) >= (1000 * 60 * 60 * 12)) {
                            //如果直播开始之前的时间在12个小时以外，显示暂未开始
                            bean.typeid = "4";
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                if (bean != null) {

                    // Passes the bean's fields one by one as string extras to the live detail
                    // page.
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("shareurl", bean.url);

                    intent.putExtra("imgurl", bean.imageurl);
                    intent.putExtra("teacher", bean.teacher);
                    intent.putExtra("classid", bean.classid);
                    intent.putExtra("freetime", bean.freetime);
                    intent.putExtra("reserve", bean.reserve);
                    intent.putExtra("videotype", bean.videotype);
                    intent.putExtra("alreadyreserve", bean.alreadyreserve);
                    intent.putExtra("starttime", bean.starttime);
                    intent.putExtra("endtime", bean.endtime);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("typeid", bean.typeid);
                    intent.putExtra("reserve", bean.reserve);
                    intent.putExtra("id", bean.id);
                    intent.putExtra("class_top", bean.class_top);
                    intent.putExtra("body", bean.body);
                    intent.putExtra("price", bean.price);
                    intent.putExtra("quanxian", bean.quanxian);
                    intent.putExtra("trueprice", bean.trueprice);
                    intent.putExtra("jianjie", bean.jianjie);
                    intent.putExtra("playurl", bean.playurl);
                    intent.putExtra("webtoken", bean.webtoken);
                    intent.putExtra("number", bean.number);
                    intent.putExtra("goumaiclass", bean.goumaiclass);
                    intent.putExtra("groupprice", bean.groupprice);
                    intent.putExtra("ispintuan", bean.ispintuan);
                    intent.putExtra("imgurl_inplayer_kc", bean.imgurl_inplayer_kc);

                    intent.putExtra("typeid_inplayer_kc", bean.typeid_inplayer_kc);
                    startActivity(intent);
                }
            }else if(tag.equals(TAG + "6")) {
                // Scan reply: code "1" opens the replay player with the video id, title and notes
                // from data and the questions parsed from data1; other codes show the reply's
                // message.
                if (commonResult.code.equals("1")) {
                     //解析播放数据
                     JSONObject object = JSON.parseObject(commonResult.data.replace("[", "").replace("]", ""));
                    //解析问答数据
                    List<QuestionsBean> list=new ArrayList<>();
                    // A missing question array simply leaves the list empty, since the loop
                    // condition checks for null.
                    JSONArray questionarray = JSON.parseArray(commonResult.data1);
                    for(int i=0;questionarray!=null&&i<questionarray.size();i++){
                        QuestionsBean questionsBean=JSONObject.parseObject(questionarray.get(i).toString(), QuestionsBean.class);
                        list.add(questionsBean);
                    }
                    QuestionBean quest=new QuestionBean();
                    quest.setQuestions(list);

                    Intent intent = new Intent(getActivity(), LiveBackPlayActivity.class);
                    intent.putExtra("fromScan","true");
                    intent.putExtra("videoId",object.getString("ccvid"));
                    intent.putExtra("title", object.getString("title"));
                    intent.putExtra("jiangyi",object.getString("jiangyi"));
                    intent.putExtra("localplay", false);
                    // The image path in the reply is made absolute by prefixing Constants.cn_com.
                    intent.putExtra("imgurl",com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants.cn_com+object.getString("imgurl"));
                    intent.putExtra("questionBean",quest);
                    startActivity(intent);
                } else {
                    showToast(commonResult.message);
                }
            }else if(tag.equals(TAG + "7")){
                // Free-course page reply: on success the grid is replaced by this page and start
                // moves on by 4.
                if(commonResult.code.equals("1")){
                    start=start+4;
                    freeCoursedata.clear();
                    homeFreeCourseAdapter.notifyDataSetChanged();
                    JSONArray classdatajson = JSON.parseArray(commonResult.data2);
                    if(classdatajson!=null){
                        int len=classdatajson.size();
                        StringBuilder sb=new StringBuilder();
                        for (int i = 0; i < len; i++) {
                            HomeFreeCourseBean bean = JSONObject.parseObject(classdatajson.get(i).toString(), HomeFreeCourseBean.class);
                            if(!TextUtils.isEmpty(bean.imgurl)){
                                freeCoursedata.add(bean);
                                sb.append(bean.imgurl+","+bean.title+","+bean.content+"--");
                            }
                        }
                        if(sb.toString().contains("--")){
                            sb.substring(0,sb.length()-1);
                        }
                        SharedpreferencesUtil.saveHomeFreeCourseDatas(MainActivity.context,sb.toString());
                        homeFreeCourseAdapter.notifyDataSetChanged();
                    }else{
                        // A missing course array is taken as running past the last page: start
                        // returns to 0 and the first page is requested again.
                        start=0;
                        HttpUtils.setICommonResult(this);
                        HttpUtils.getHomeData(TAG+"7",SharedpreferencesUtil.getUserName(getActivity()),start+"","1",grouptypeid);
                    }
                    home_freecourse_recyclerview.setClickable(true);
                    home_freecourse_recyclerview.setEnabled(true);
                }
                dismissProDialog();
            }else if(tag.equals(TAG+"8")){//顶部标题请求
                // Tab titles reply: rebuilds tittlBeans and adds one tab per title.
                if(commonResult.code.equals("1")) {
                    tl_tab.setVisibility(View.GONE);
                    tittlBeans.clear();
                    tittlBeans.addAll(JSON.parseArray(commonResult.data, KechengTittlBean.class));

                    // The listener is attached before the tabs are added, so selecting the
                    // remembered tab in the loop below goes through onTabSelected and loads that
                    // group's courses.
                    tl_tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(XTabLayout.Tab tab) {

                            // Selecting a tab sets grouptypeid, loads that group's courses and
                            // remembers the tab name for the next start.
                            if(tittlBeans!=null&&tittlBeans.get(tab.getPosition())!=null) {
                                grouptypeid=tittlBeans.get(tab.getPosition()).grouptypeid;
                                loadRefreshFreecource();
                                //记忆上次打开的topItem
                                SharedpreferencesUtil.saveLastClickFreeCourseTopItem(getActivity(),tittlBeans.get(tab.getPosition()).name);

                            }
                        }

                        @Override
                        public void onTabUnselected(XTabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(XTabLayout.Tab tab) {

                        }
                    });
                    //添加标签，并选中上次点击的标签
                    for (int i = 0; i <tittlBeans.size() ; i++) {
                        // Tab text is padded with three spaces on each side; a tab whose name
                        // equals the saved last choice is selected.
                        tl_tab.addTab(tl_tab.newTab().setText("   "+tittlBeans.get(i).name+"   "));
                        if(tittlBeans.get(i).name.equals(SharedpreferencesUtil.getLastClickFreeCourseTopItem(getActivity()))){
                            tl_tab.getTabAt(i).select();
                        }
                    }
                }
            }
        }
    }


    /**
     * 通过外部打开应用，跳转页面
     */
    private void startSchemeRequestActivity() {
        // Consumes a navigation request left in SchemeActivity's static fields: "cantuan" with an
        // "oid" parameter opens the group-buy page and "detail" opens the class or book detail.
        if (!TextUtils.isEmpty(SchemeActivity.path) && getActivity()!=null) {
            if (!TextUtils.isEmpty(SchemeActivity.path) && SchemeActivity.path.equals("cantuan") && SchemeActivity.maps.containsKey("oid")) {
                SchemeActivity.openCantuanActivity(getActivity());
            } else if (!TextUtils.isEmpty(SchemeActivity.path) && SchemeActivity.path.equals("detail")) {
                SchemeActivity.openClassOrBookDetailActivity(getActivity());
            }
            // Clearing path and maps afterwards makes each request run once, even when this method
            // is reached again on a later refresh.
            SchemeActivity.path = "";
            SchemeActivity.maps.clear();
        }
    }

    public void startTopTabIconAnim() {
    }
    private long startLongClickTime=0;
    private long endLongClickTime=0;
    /**
     * Days until the exam from the last date reply, and the upper bound for the counting handler.
     */
    private long theDays=0;
    /**
     * Counts mScrollsDay up by one per message, showing each value with three-digit padding, and
     * posts the next message 20 ms later until the count reaches theDays. Example: with theDays
     * 50, showing "050" takes 50 messages, about one second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mScrollsDay = mScrollsDay + 1;
            String daysText = mScrollsDay + "";
            if (daysText.length() == 0) {
                daysText = "000";
            } else if (daysText.length() == 1) {
                daysText = "00"+daysText;
            } else if (daysText.length() == 2) {
                daysText = "0"+ daysText;
            }
            if(daysText.equals("000")||daysText.equals("0")){
                daysText="";
            }

            timedays.setText(daysText);
            if (mScrollsDay < theDays) {
                handler.sendMessageDelayed(Message.obtain(), 20);
            }
        }
    };

    private HomeBookAdapter homeBookAdapter=null;

    private HomeColumnAdapter homeColumnAdapter=null;
    private HomeFreeCourseAdapter homeFreeCourseAdapter=null;
    private View net_disable_ar;

    /**
     * The download tile opens the screen that picks audio, video or PDF downloads.
     */
    public void showMChoseDialog() {
        Intent intent = new Intent(getActivity(), AudioOrVideoOrPdfChooseActivity.class);
        startActivity(intent);
    }

    void getStorageMethod() {
    }

    /**
     * Writes the header count back into the first live item and shows it as "N 人已预约".
     */
    public void setAlreadyReserve() {
        if (liveBeanData !=null && liveBeanData.size() > 0) {
            liveBeanData.get(0).alreadyreserve = alreadyreserve + "";

        }
        live_numbers.setText(alreadyreserve+"人已预约");
    }

    /**
     * Marks the live item with this id as booked and adds one to its count ("12" becomes "13"; a
     * non-numeric count is treated as 0). The header count also rises only when that item is the
     * header's live class.
     */
    public void setAlreadyReserve(String liveid) {
        if (liveBeanData !=null && liveBeanData.size() > 0) {

            for (int i = 0; i < liveBeanData.size(); i++) {

                if (liveBeanData.get(i).id.equals(liveid)) {
                    int reserve = 0;
                    try {
                        reserve = Integer.parseInt(liveBeanData.get(i).alreadyreserve);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    liveBeanData.get(i).alreadyreserve = (reserve + 1) + "";
                    liveBeanData.get(i).reserve = "1";
                    if(mliveid.equals(liveid)) {
                        alreadyreserve = alreadyreserve + 1;
                        live_numbers.setText(alreadyreserve + "人已预约");
                    }
                    break;
                }
            }
        }
    }


    /**
     * Implemented by the host activity; showAdImg receives the festival ad from the
     * recommended-content reply.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String uri);
        void showAdImg(JieriBean jieriBean);
    }


    //打开点亮签到动画
    public void openQiandaoSucAnim() {
        // The overlay stays unclickable while the mark scales from 0 to 1.2 and back to 1 over 400
        // ms; when that ends it becomes clickable and closes itself after 1.5 s unless tapped
        // earlier.
        qiandao_arl.setVisibility(View.VISIBLE);
        qiandao_arl.setClickable(false);
        ObjectAnimator animator = ObjectAnimator.ofFloat(qiandao_suc_img, "scaleX", 0.0f, 1.2f, 1f);
        animator.setDuration(400);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(qiandao_suc_img, "scaleY", 0.0f, 1.2f, 1f);
        animatorY.setDuration(400);
        animator.start();
        animatorY.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                qiandao_arl.setClickable(true);
                qiandao_arl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            closeQiandaoAnim();
                        } catch (Exception e) {
                            closeQiandaoAnim();
                        }
                    }
                }, 1500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //关闭点亮签到动画
    public void closeQiandaoAnim() {
        // Shrinks the mark to zero over 200 ms and then hides the overlay.
        ObjectAnimator animator = ObjectAnimator.ofFloat(qiandao_suc_img, "scaleX", 1.0f, 0f);
        animator.setDuration(200);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(qiandao_suc_img, "scaleY", 1.0f, 0f);
        animatorY.setDuration(200);
        animator.start();
        animatorY.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                qiandao_arl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * Offset for free-course paging, moved on by 4 per successful page and reset to 0 on a group
     * change or after the last page.
     */
    private int start=0;
    /**
     * Called by NetBroadcastReceiver after a failed request; repeats the same two requests as
     * refreshData.
     */
    @Override
    public void onrefresh() {
        HttpUtils.setICommonResult(this);
        HttpUtils.kaoshishijian(TAG);
        HttpUtils.getTuijianClassInfo(TAG + "1");
    }
    /**
     * Banner items from the last successful recommended-content reply; null until then.
     */
    public List<HomeTuijianClassInfoBean> classInfoBeanList = null;
    private JieriBean jieriBean=null;
    /**
     * Makes sure the festival ad is handed to the host once per fragment instance.
     */
    private boolean isHaveShowJieriguanggao=false;

    /**
     * Adapter for live classes. Type "1" inflates the vertical cell used for a single item, any
     * other type the horizontal cell used for several; it reads the list it was given directly.
     */
    private class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ViewHolder> {
        private ArrayList<LiveBeanNew> mdata=null;
        private LayoutInflater layoutInflater=null;
        private Context context;
        private String type="";
        public LiveAdapter(Context context,ArrayList<LiveBeanNew> data,String type1) {
            this.context=context;this.mdata=data;
            type=type1;
            layoutInflater=LayoutInflater.from(context);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            // The type is fixed at construction, so getCoomonResult builds a new adapter when the
            // item count moves between one and several.
            if(type.equals("1")){
                View view=layoutInflater.inflate(R.layout.live_item_home,parent,false);
                holder=new ViewHolder(view);
            }else{
                View view=layoutInflater.inflate(R.layout.live_item_home2,parent,false);
                holder=new ViewHolder(view);
            }


            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Loads the cover centre-cropped with rounded corners of radius 25, skipping both
            // memory and disk cache so that a changed image is fetched again.
            Glide.with(context).asBitmap().load(mdata.get(position).imageurl).skipMemoryCache(true).
                    diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions().centerCrop().transform(new RoundedCornersTransformation(context, 25))).into(holder.live_img);
            holder.live_title.setText(mdata.get(position).title);
            // Drops the last three characters of the start time before display.
            holder.live_time.setText(mdata.get(position).starttime.substring(0,mdata.get(position).starttime.length()-3));

            // Tapping a cell opens the live detail page with that item's fields, including
            // clienturl, which the reply-driven detail path does not pass.
            holder.live_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                    intent.putExtra("shareurl", mdata.get(position).url);

                    intent.putExtra("imgurl", mdata.get(position).imageurl);
                    intent.putExtra("teacher", mdata.get(position).teacher);
                    intent.putExtra("freetime", mdata.get(position).freetime);
                    intent.putExtra("videotype", mdata.get(position).videotype);
                    intent.putExtra("starttime", mdata.get(position).starttime);
                    intent.putExtra("endtime", mdata.get(position).endtime);
                    intent.putExtra("reserve", mdata.get(position).reserve);
                    intent.putExtra("alreadyreserve", mdata.get(position).alreadyreserve);
                    intent.putExtra("title", mdata.get(position).title);
                    intent.putExtra("typeid", mdata.get(position).typeid);
                    intent.putExtra("reserve", mdata.get(position).reserve);
                    intent.putExtra("id", mdata.get(position).id);
                    intent.putExtra("class_top", mdata.get(position).class_top);
                    intent.putExtra("body", mdata.get(position).body);
                    intent.putExtra("price", mdata.get(position).price);
                    intent.putExtra("quanxian", mdata.get(position).quanxian);
                    intent.putExtra("trueprice", mdata.get(position).trueprice);
                    intent.putExtra("jianjie", mdata.get(position).jianjie);
                    intent.putExtra("playurl", mdata.get(position).playurl);
                    intent.putExtra("webtoken", mdata.get(position).webtoken);
                    intent.putExtra("clienturl", mdata.get(position).clienturl);
                    intent.putExtra("number", mdata.get(position).number);
                    intent.putExtra("goumaiclass", mdata.get(position).goumaiclass);
                    intent.putExtra("groupprice", mdata.get(position).groupprice);
                    intent.putExtra("ispintuan", mdata.get(position).ispintuan);
                    intent.putExtra("imgurl_inplayer_kc", mdata.get(position).imgurl_inplayer_kc);

                    intent.putExtra("typeid_inplayer_kc", mdata.get(position).typeid_inplayer_kc);
                    startActivity(intent);
                }
            });


        }
        public  class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView live_img;
            public TextView live_time,live_title;
            public View bot_view,live_view;
            public ViewHolder(View itemView) {
                super(itemView);
                bot_view=itemView.findViewById(R.id.bot_view);
                live_view=itemView.findViewById(R.id.live_view);
                live_img= (ImageView) itemView.findViewById(R.id.live_img);
                live_time= (TextView) itemView.findViewById(R.id.live_time);
                live_title= (TextView) itemView.findViewById(R.id.live_title);

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as no items.
            return mdata==null ? 0 : mdata.size();
        }
    }
   /**
    * Id of the first live item, used to decide whether a booking updates the header count.
    */
   public String mliveid="";
   /**
    * Booked count shown in the header for the first live item.
    */
   public int alreadyreserve=0;
   private  LiveAdapter adapter=null;
   /**
    * Shared by the live adapters and the reply handlers; getCoomonResult clears and refills it in
    * place.
    */
   private ArrayList<LiveBeanNew> liveBeanData=null;
   private LinearLayoutManager linearLayoutManager=null;
   /**
    * Top container that receives the status-bar image in resizeTollbar1.
    */
   private AutoLinearLayout top_al;
}
