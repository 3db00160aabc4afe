/*
 * Runs the chapter-practice screen: it loads the user's subject list, lets them pick a subject
 * from a drop-down under the title, and shows four pages (start practice, records, wrong
 * questions, favorites) in a ViewPager tied to a bottom tab strip. Every request is tagged with
 * this instance's TAG plus a suffix. getCoomonResult dispatches on the tag: the bare tag fills the
 * subject list, suffixes 1, 3, 5 and 7 fill a page, and 2, 4 and 6 load a question set. Tapped
 * items come back through one shared listener, which stores ids and a title in fields.
 * toStartactivity then uses those fields, curTopIndex and curSeleItem to open ChoiceActivity.
 */
package com.ixdedex.subject.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.ixdedex.subject.SubjectBaseFragment;
import com.ixdedex.subject.bean.SubjectAllListBean;
import com.ixdedex.subject.bean.SubjectBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionsBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.adapter.MyPopupWindowAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CommonPopupWindow;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CustomTabView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节练习
 */
public class SubjectActivityNew extends BaseActivity implements
        CustomTabView.OnTabCheckListener, HttpUtils.ICommonResult {
    /**
     * Bottom tab strip. Its four tabs are added in initView in the same order as mFragmensts and
     * the pager pages, so a tab position, a pager index and a fragment slot are always the same
     * number.
     */
    CustomTabView mCustomTabView;
    View back_iv, back_tv;
    private Fragment[] mFragmensts;
    private TextView tollbar_title;
    private ViewPager viewPager;
    /**
     * Position of the selected bottom tab, written only in onTabSelected. selectSubject reads it
     * to choose which list to request, and toStartactivity reads it to choose the extras and the
     * "from" value sent to ChoiceActivity.
     */
    private int curSeleItem = 0;

    /**
     * Parallel to selectimgId: entry i is the normal icon of tab i, and the pressed icon of that
     * tab sits at the same index in the other array.
     */
    private int[] unselectimgId = {R.drawable.wdtk_dey_kszt,//开始做题
            R.drawable.wdtk_dey_ztjl,//做题记录
            R.drawable.wdtk_dey_ctzx,//错题中心
            R.drawable.wdtk_dey_scj//收藏夹
    };
    private int[] selectimgId = {R.drawable.wdtk_dey_kszt_press,
            R.drawable.wdtk_dey_ztjl_press,
            R.drawable.wdtk_dey_ctzx_press,
            R.drawable.wdtk_dey_scj_press,
    };

    /**
     * Base tag for every request from this screen. The millisecond suffix makes it differ between
     * instances, so getCoomonResult can skip results meant for another instance, and the suffixes
     * 1 to 7 appended to it name the request kind.
     */
    private String TAG = "com.ixdedex.subject.ui.SubjectActivity" + System.currentTimeMillis();//自定义一个TAG 请求服务器

    /**
     * Subjects returned by the server. curTopIndex indexes into it, so it must be filled by the
     * bare-TAG response before any call that reads allListBeans.get(curTopIndex).
     */
    private List<SubjectAllListBean> allListBeans = new ArrayList<>();//所有科目列表
    private List<SubjectBean> subjectBeans = new ArrayList<>();//科目数据
    /**
     * Public and static so other screens can read them; toStartactivity copies the chosen
     * subject's typeid and grouptypeid here just before launching ChoiceActivity.
     */
    public static String typeid = "";
    public static String grouptypeid = "";

    /**
     * 做题记录数据
     */
    public List<SubjectBean> subRecordBeans = new ArrayList<>();

    /**
     * 错题记录数据
     */
    public List<SubjectBean> subWrongBeans = new ArrayList<>();

    /**
     * 收藏数据
     */
    public List<SubjectBean> subFavoriteBeans = new ArrayList<>();

    private int index = 0;
    /**
     * Index into allListBeans of the subject shown in the title. It is set from the saved subject
     * name when the drop-down is built, and from the row tapped in the drop-down.
     */
    private int curTopIndex = 0;
    /**
     * Created once in getFragments and handed to all four fragments, so a tapped item on any page
     * comes back here and sends the matching question request.
     */
    private SubjectBaseFragment.OnExamDataLoadListener onExamDataLoadListener = null;
    /**
     * Details of the tapped item. The listener callbacks write them, and toStartactivity reads
     * them once the question response arrives.
     */
    private String examtitle = "";
    private String timelength = "";
    private String examid = "";
    private String pg_pingyu = "";
    private String pg_credit = "";
    private String subjectid = "";

    public CommonPopupWindow window = null;
    private ListView dataList = null;
    private boolean isStrart = false;
    /**
     * Taken from the data1 object of a question response (keys Ismake and mes) and forwarded to
     * ChoiceActivity only on the start-practice branch; each is reset to empty when its key is
     * missing.
     */
    private String isMake = "";
    private String mes = "";

    View top_indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_subject_new);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        MobclickAgent.onEvent(this, "do_subject");
        // initView must run before the request below, because the response writes to tollbar_title
        // and reads mFragmensts, which initView assigns.
        initView();

        // A non-empty saved password serves as the logged-in check. In that case the activity
        // registers as the HttpUtils receiver and asks for the subject list with the bare TAG, and
        // that response builds the drop-down. Otherwise only the login tip appears and no request
        // is sent.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            HttpUtils.setICommonResult(this);
            showProDialog();
            HttpUtils.getWodetikuAllList(TAG, SharedpreferencesUtil.getUserName(this));
        } else {
            showToLoginTipDialog(this);
        }
    }


    /**
     * Rotates the title arrow from 0 to 180 degrees over 1000 ms with a bounce when the subject
     * drop-down opens; closeTopIndicatorAnimation turns it back from 180 to 0 when the drop-down
     * is dismissed.
     */
    public void openTopIndicatorAnimation() { //打开标题箭头的动画
        top_indicator.clearAnimation();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(top_indicator, View.ROTATION, 0, 180);
        animator1.setDuration(1000);
        animator1.setInterpolator(new BounceInterpolator());
        animator1.start();
    }

    public void closeTopIndicatorAnimation() { //关闭标题箭头的动画
        top_indicator.clearAnimation();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(top_indicator, View.ROTATION, 180, 0);
        animator1.setDuration(1000);
        animator1.setInterpolator(new BounceInterpolator());
        animator1.start();
    }

    //初始化数据
    private void initView() {
        top_indicator = findViewById(R.id.top_indicator);
        tollbar_title = findViewById(R.id.tollbar_title);
        viewPager = findViewById(R.id.downloadListPage);
        // getFragments builds the array only while mFragmensts is still null. This first call
        // therefore creates or reclaims the four fragments, and any later call returns the same
        // array.
        mFragmensts = getFragments();
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragmensts);
        viewPager.setAdapter(adapter);

        mCustomTabView = findViewById(R.id.subject_tab_container);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        // Both the back arrow and the back text close the screen.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectActivityNew.this.finish();
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectActivityNew.this.finish();
            }
        });

        // Tabs are added in position order 0 to 3. This order must match the fragment slots in
        // getFragments and the index branches in onPageSelected, selectSubject and
        // toStartactivity.
        CustomTabView.Tab tab = new CustomTabView.Tab()
                .setText("开始做题")
                .setColor(getResources().getColor(R.color.textcolor_gray))
                .setCheckedColor(getResources().getColor(R.color.textcolor_blue))
                .setNormalIcon(unselectimgId[0])
                .setPressedIcon(selectimgId[0]);
        mCustomTabView.addTab(tab);
        CustomTabView.Tab tab1 = new CustomTabView.Tab()
                .setText("做题记录")
                .setColor(getResources().getColor(R.color.textcolor_gray))
                .setCheckedColor(getResources().getColor(R.color.textcolor_blue))
                .setNormalIcon(unselectimgId[1])
                .setPressedIcon(selectimgId[1]);
        ;
        mCustomTabView.addTab(tab1);
        CustomTabView.Tab tab2 = new CustomTabView.Tab()
                .setText("错题中心")
                .setColor(getResources().getColor(R.color.textcolor_gray))
                .setCheckedColor(getResources().getColor(R.color.textcolor_blue))
                .setNormalIcon(unselectimgId[2])
                .setPressedIcon(selectimgId[2]);
        ;
        mCustomTabView.addTab(tab2);
        CustomTabView.Tab tab3 = new CustomTabView.Tab()
                .setText("收藏夹")
                .setColor(getResources().getColor(R.color.textcolor_gray))
                .setCheckedColor(getResources().getColor(R.color.textcolor_blue))
                .setNormalIcon(unselectimgId[3])
                .setPressedIcon(selectimgId[3]);
        mCustomTabView.addTab(tab3);
        // Tab 0 is selected after the listener is attached; curSeleItem already starts at 0 to
        // match.
        mCustomTabView.setOnTabCheckListener(this);
        mCustomTabView.setCurrentItem(0);
        initListener();
    }

    /**
     * 初始化页面滑动监听
     */
    private void initListener() {
        // Each page is scaled to s = max(0.5, 1 - |position|) and gets s as its alpha, because 0.5
        // + (s - 0.5) / 0.5 * 0.5 reduces to s. Example at position 0.25: s is 0.75, vertMargin is
        // height * 0.125 and horzMargin is width * 0.125, so the translation is -width * 0.125 +
        // height * 0.0625. Pages more than one position away are fully transparent.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            /**
             * Apply a property transformation to the given page.
             *
             * @param page     Apply the transformation to this page
             * @param position Position of page relative to the current front-and-center
             *                 position of the pager. 0 is front and center.
             */
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();
                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(0.5f, 1 - Math.abs(position));
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    if (position < 0) {
                        // Pages left of centre and pages right of centre shift by the same amount
                        // in opposite directions.
                        page.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2);
                    }
                    // Scale the page down (between 0.5 and 1)
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(0.5f + (scaleFactor - 0.5f) / (1 - 0.5f) * (1 - 0.5f));

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }

        });

        // Each page change, whether from a swipe or from setCurrentItem in onTabSelected, syncs
        // the tab strip and reloads that page's list for the current subject. Each refresh method
        // first checks the login and that curTopIndex lies inside allListBeans.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int index) {
                mCustomTabView.setCurrentItem(index);//切换上面选中的
                if (index == 0) {
                    //开始做题
                    refreshBeginExamList();
                } else if (index == 1) {
                    //做题记录
                    refreshRecordList();
                } else if (index == 2) {
                    //错题中心
                    refreshWrongList();
                } else if (index == 3) {
                    //收藏夹
                    refreshFavoriteList();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 初始化所有的Fragment
     */
    public Fragment[] getFragments() {
        // The whole block runs only on the first call. The listener is created before the
        // fragments are looked up, so restored fragments and new fragments receive the same
        // instance.
        if (mFragmensts == null) {
            mFragmensts = new Fragment[4];
            onExamDataLoadListener = new SubjectBaseFragment.OnExamDataLoadListener() {
                @Override
                public void onExamDataLoad(String id, String title, String mtimelength) {
                    examtitle = title;
                    timelength = mtimelength;
                    pg_pingyu = "";
                    pg_credit = "";
                    // When the current subject's typeid is "999" (marked as course), the id goes
                    // into subjectid; otherwise it goes into examid. The other field is set to
                    // empty, and toStartactivity forwards both.
                    if (allListBeans.get(curTopIndex).typeid.equals("999")) {//课程
                        subjectid = id;
                        examid = "";
                    } else {//其它
                        subjectid = "";
                        examid = id;
                    }
                    showProDialog();
                    HttpUtils.setICommonResult(SubjectActivityNew.this);
                    HttpUtils.getWodetikuTextList(TAG + "2", id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
                }

                @Override
                public void onRecordExamDataLoad(String id, String title, String mpg_pingyu, String mpg_credit) {
                    examtitle = title;
                    timelength = "";
                    pg_pingyu = mpg_pingyu;
                    pg_credit = mpg_credit;

                    // Same subjectid/examid split on typeid "999" as in onExamDataLoad.
                    if (allListBeans.get(curTopIndex).typeid.equals("999")) {//课程
                        subjectid = id;
                        examid = "";
                    } else {//其它
                        subjectid = "";
                        examid = id;
                    }
                    showProDialog();
                    HttpUtils.setICommonResult(SubjectActivityNew.this);
                    HttpUtils.getWodetikuRecordDetail(TAG + "4", id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
                }

                @Override
                public void onWrongExamDataLoad(String id, String title) {
                    examtitle = title;
                    timelength = "";

                    if (allListBeans.get(curTopIndex).typeid.equals("999")) {//课程
                        subjectid = id;
                        examid = "";
                    } else {//其它
                        subjectid = "";
                        examid = id;
                    }
                    showProDialog();
                    HttpUtils.setICommonResult(SubjectActivityNew.this);
                    HttpUtils.getWodetikuWrongDetail(TAG + "6", id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
                }

                @Override
                public void onFavoriteExamDataLoad(String id, String title) {
                    examtitle = title;
                    timelength = "";

                    if (allListBeans.get(curTopIndex).typeid.equals("999")) {//课程
                        subjectid = id;
                        examid = "";
                    } else {//其它
                        subjectid = "";
                        examid = id;
                    }
                    showProDialog();
                    HttpUtils.setICommonResult(SubjectActivityNew.this);
                    HttpUtils.getWodetikuCollectDetail(TAG + "6", id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
                }
            };
            // After recreation the pager reuses the fragments restored by the fragment manager,
            // so the slots must point at those instances, and they need the listener.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // Maps a restored fragment to its slot by class. Any other fragment held by the
                // manager gets -1 and is left alone.
                int slot = f instanceof BeginExerciseFragmentNew ? 0 : f instanceof TestRecordFragmentNew ? 1
                        : f instanceof ErrorFragmentNew ? 2 : f instanceof FavoriteFragmentNew ? 3 : -1;
                if (slot >= 0) {
                    ((SubjectBaseFragment) f).setOnExamDataLoad(onExamDataLoadListener);
                    mFragmensts[slot] = f;
                }
            }
            // Slots not filled from the manager get new fragments bound to the shared listener.
            if (mFragmensts[0] == null)
                mFragmensts[0] = BeginExerciseFragmentNew.newInstance(this, onExamDataLoadListener);
            if (mFragmensts[1] == null)
                mFragmensts[1] = TestRecordFragmentNew.newInstance(this, onExamDataLoadListener);
            if (mFragmensts[2] == null)
                mFragmensts[2] = ErrorFragmentNew.newInstance(this, onExamDataLoadListener);
            if (mFragmensts[3] == null)
                mFragmensts[3] = FavoriteFragmentNew.newInstance(this, onExamDataLoadListener);
        }
        return mFragmensts;
    }

    @Override
    public void onTabSelected(View v, int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = mFragmensts[0];
                curSeleItem = 0;
                break;
            case 1:
                fragment = mFragmensts[1];
                curSeleItem = 1;
                break;
            case 2:
                fragment = mFragmensts[2];
                curSeleItem = 2;
                break;
            case 3:
                fragment = mFragmensts[3];
                curSeleItem = 3;
                break;
        }
        if (null != fragment) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Serves the fixed fragment array to the pager. getItem returns null for a position past the
     * end of the array, and getCount is 0 when the array is null.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public TabFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            if (fragments != null && fragments.length > position) {
                return fragments[position];
            }
            return null;
        }

        @Override
        public int getCount() {
            return (fragments == null) ? 0 : fragments.length;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的Fragment
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position returns an empty title; the visible labels come from the
            // CustomTabView tabs.
            if (position == 0) {
                return "";
            } else if (position == 1) {
                return "";
            } else if (position == 2) {
                return "";
            } else if (position == 3) {
                return "";
            } else {
                return "";
            }
        }
    }

    /**
     * Builds the subject drop-down. It is called from the bare-TAG branch of getCoomonResult after
     * allListBeans has been refilled, so its callbacks read the fresh list.
     */
    private void initPopupWindow() {
        // 获取手机屏幕的高度和宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mHeight = dm.heightPixels;//这是手机屏幕的高度
        window = new CommonPopupWindow(this, R.layout.popup_list, -1, -1) {
            @Override
            protected void initView() {
                // Rows are subject names in allListBeans order, so a row position equals a subject
                // index.
                View view = getContentView();
                dataList = (ListView) view.findViewById(R.id.data_list);
                List<String> subjectStringList = new ArrayList<>();
                for (int i = 0; i < allListBeans.size(); i++) {
                    subjectStringList.add(allListBeans.get(i).subjectname);
                }
                MyPopupWindowAdapter adapter = new MyPopupWindowAdapter(subjectStringList, SubjectActivityNew.this);
                dataList.setAdapter(adapter);
                if (allListBeans.size() > 0) {
                    // The saved value is a subject name, because selectSubject saves subjectname,
                    // so it is compared against names. The first match wins; if none matches,
                    // curTopIndex keeps its current value, which is 0 on first load.
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getLastSelectSubjectId(SubjectActivityNew.this))) {
                        for (int i = 0; i < allListBeans.size(); i++) {
                            if (allListBeans.get(i).subjectname.equals(SharedpreferencesUtil.getLastSelectSubjectId(SubjectActivityNew.this))) {
                                curTopIndex = i;
                                break;
                            }
                        }
                    }
                    // Requests the current tab's list for the chosen subject. The title becomes
                    // tappable only when there is more than one subject to choose from.
                    selectSubject();
                    if (allListBeans.size() > 1) {
                        tollbar_title.setEnabled(true);
                    } else {
                        tollbar_title.setEnabled(false);
                    }
                } else {
                    // With an empty list the title shows a fixed label and no page request is
                    // sent.
                    tollbar_title.setText("我的课程");
                }
                try {
                    if (tollbar_title != null) {
                        // Tapping the title opens the drop-down under it and turns the arrow.
                        tollbar_title.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SubjectActivityNew.this.window.showAsDropDown(tollbar_title, 0, 0);
                                openTopIndicatorAnimation();
                            }
                        });
                    }
                } catch (Throwable e) {
                }
            }

            @Override
            protected void initEvent() { //科目显示框
                // Relies on dataList having been set in initView. A tap dismisses the drop-down,
                // whose dismiss listener turns the arrow back, then makes the tapped row the
                // current subject and reloads the current tab for it.
                dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        SubjectActivityNew.this.window.getPopupWindow().dismiss();
                        curTopIndex = position;
                        selectSubject();
                    }
                });
            }

            @Override
            protected void initWindow() { //科目显示框
                super.initWindow();
                final PopupWindow popupWindow = getPopupWindow();
                // On dismiss, the activity window is set back to full alpha and FLAG_DIM_BEHIND is
                // cleared, undoing any dimming applied while the drop-down was open.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() { //popupWindow隐藏时监听
                    @Override
                    public void onDismiss() {
                        closeTopIndicatorAnimation();
                        WindowManager.LayoutParams params = SubjectActivityNew.this.getWindow().getAttributes();
                        params.alpha = 1f;
                        SubjectActivityNew.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        SubjectActivityNew.this.getWindow().setAttributes(params);
                    }
                });

                if (allListBeans.size() > 0) {
                    // The flag is saved before the drop-down is shown, so it opens by itself only
                    // while the stored flag is still false, and only when there is at least one
                    // subject.
                    if (SharedpreferencesUtil.getSubjectNewFirstHasStartOnce(SubjectActivityNew.this) == false) {//为false表示进入后的第一次
                        SharedpreferencesUtil.saveSubjectNewFirstHasStartOnce(SubjectActivityNew.this);
                        popupWindow.showAsDropDown(tollbar_title, 0, 0);
                        openTopIndicatorAnimation();
                    }
                }
            }
        };
    }


    /**
     * 选中了新的科目之后的操作
     */
    public void selectSubject() {
        // Saves and shows the subject at curTopIndex, so callers must keep that index inside
        // allListBeans. It then requests the selected tab's list: tab 0 under TAG + "1" with the
        // subject id, tab 1 under TAG + "3" without it, tab 2 under TAG + "5" and tab 3 under TAG
        // + "7". Without a saved password only the login tip appears.
        SharedpreferencesUtil.saveLastSelectSubjectId(SubjectActivityNew.this, allListBeans.get(curTopIndex).subjectname);//保存当前选中的科目
        tollbar_title.setText(allListBeans.get(curTopIndex).subjectname);
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(SubjectActivityNew.this))) {
            showProDialog();
            HttpUtils.setICommonResult(SubjectActivityNew.this);
            // Local copy of the field, read once for the branch below.
            int curSeleItem = SubjectActivityNew.this.curSeleItem;
            if (curSeleItem == 0) {
                HttpUtils.getWodetikuSubList(TAG + "1", allListBeans.get(curTopIndex).id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            } else if (curSeleItem == 1) {
                HttpUtils.getWodetikuRecordList(TAG + "3", allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            } else if (curSeleItem == 2) {
                HttpUtils.getWodetikuWrongList(TAG + "5", allListBeans.get(curTopIndex).id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            } else if (curSeleItem == 3) {
                HttpUtils.getWodetikuCollectList(TAG + "7", allListBeans.get(curTopIndex).id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            }
        } else {
            showToLoginTipDialog();
        }
    }

//////////////////////////////////////////刷新UI操作//////////////////////////////////////////////////////////

    /**
     * 刷新开始做题列表
     */
    public void refreshBeginExamList() {
        // Sends the same request as the tab-0 branch of selectSubject. If allListBeans does not
        // yet reach curTopIndex, for example while it is still empty before the subject list
        // arrives, the login tip is shown instead.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(SubjectActivityNew.this))) {
            if (allListBeans != null && allListBeans.size() > curTopIndex) {
                HttpUtils.setICommonResult(SubjectActivityNew.this);
                showProDialog();
                HttpUtils.getWodetikuSubList(TAG + "1", allListBeans.get(curTopIndex).id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            } else {
                showToLoginTipDialog();
            }
        } else {
            showToLoginTipDialog();
        }
    }

    /**
     * 刷新做题记录列表
     */
    public void refreshRecordList() {
        // Unlike the other three refresh methods, both failure branches here also finish the
        // activity after the tip. Moving to the record page before any subject has loaded
        // therefore closes the screen.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(SubjectActivityNew.this))) {
            if (allListBeans != null && allListBeans.size() > curTopIndex) {
                HttpUtils.setICommonResult(SubjectActivityNew.this);
                showProDialog();
                HttpUtils.getWodetikuRecordList(TAG + "3", allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            } else {
                showToLoginTipDialog();
                finish();
            }
        } else {
            showToLoginTipDialog();
            finish();
        }
    }

    /**
     * 刷新错题中心列表
     */
    public void refreshWrongList() {
        // Request kind TAG + "5". It is answered by the wrong-list branch of getCoomonResult,
        // which hands the list to slot 2.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(SubjectActivityNew.this))) {
            if (allListBeans != null && allListBeans.size() > curTopIndex) {
                HttpUtils.setICommonResult(SubjectActivityNew.this);
                showProDialog();
                HttpUtils.getWodetikuWrongList(TAG + "5", allListBeans.get(curTopIndex).id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            } else {
                showToLoginTipDialog();
            }
        } else {
            showToLoginTipDialog();
        }
    }

    /**
     * 刷新收藏列表
     */
    public void refreshFavoriteList() {
        // Request kind TAG + "7". Its response refills subFavoriteBeans, which is then passed to
        // slot 3.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(SubjectActivityNew.this))) {
            if (allListBeans != null && allListBeans.size() > curTopIndex) {
                HttpUtils.setICommonResult(SubjectActivityNew.this);
                showProDialog();
                HttpUtils.getWodetikuCollectList(TAG + "7", allListBeans.get(curTopIndex).id, allListBeans.get(curTopIndex).typeid, allListBeans.get(curTopIndex).grouptypeid, SharedpreferencesUtil.getUserName(SubjectActivityNew.this));
            } else {
                showToLoginTipDialog();
            }
        } else {
            showToLoginTipDialog();
        }
    }

//////////////////////////////////////////服务器请求操作///////////////////////////////////////////////////////

    @Override
    public void getCoomonResult(final String requestTag, CommonResult commonResult) {
        // contains(TAG) accepts both the bare tag and every suffixed tag from this instance; tags
        // from other instances differ in their millisecond part and are ignored.
        if (requestTag.contains(TAG) && commonResult != null) {//收到自身的请求
            dismissProDialog();
            if (commonResult == null) {
                return;
            }
            // A missing machine id, or one that differs from what CommonUtils.getImei returns,
            // ends handling here with the exit dialog, so no data from that response is applied.
            if (TextUtils.isEmpty(commonResult.getMacid()) || !commonResult.getMacid().equals(CommonUtils.getImei(SubjectActivityNew.this))) {//为空或与此机器不相等，视为已在其它机器登录
                try {
                    showHaveExitDialog(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // Only code "1" is processed further; for any other code the progress dialog has
            // already been dismissed and nothing else happens.
            if (commonResult.code.equals("1")) {//成功
                // Subject list: the list is replaced wholesale and the title set to the first
                // subject. Then the drop-down is built, which may reselect a saved subject and
                // send the first page request.
                if (requestTag.equals(TAG)) {//科目列表
                    allListBeans.clear();
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        allListBeans.addAll(JSON.parseArray(commonResult.data, SubjectAllListBean.class));
                    }
                    for (int i = 0; i < allListBeans.size(); i++) {
                        if ("1".equals(allListBeans.get(i).grouptypeid)) {
                            allListBeans.get(i).subjectname = allListBeans.get(i).subjectname;
                        } else if ("4".equals(allListBeans.get(i).grouptypeid)) {
                            allListBeans.get(i).subjectname = allListBeans.get(i).subjectname;
                        } else if ("8".equals(allListBeans.get(i).grouptypeid)) {
                            allListBeans.get(i).subjectname = allListBeans.get(i).subjectname;
                        } else if ("9".equals(allListBeans.get(i).grouptypeid)) {
                            allListBeans.get(i).subjectname = allListBeans.get(i).subjectname;
                        } else if ("10".equals(allListBeans.get(i).grouptypeid)) {
                            allListBeans.get(i).subjectname = allListBeans.get(i).subjectname;
                        }
                    }
                    if (!allListBeans.isEmpty()) {
                        tollbar_title.setText(allListBeans.get(0).subjectname);
                    }
                    initPopupWindow();
                } else if (requestTag.equals(TAG + "1")) {//科目拥有的子项目
                    subjectBeans.clear();
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        subjectBeans.addAll(JSON.parseArray(commonResult.data, SubjectBean.class));
                    }
                    // An empty sub-item list is not passed on, so page 0 keeps whatever it showed
                    // before, even though subjectBeans itself is now empty.
                    if (mFragmensts[0] != null && subjectBeans.size() > 0) {
                        ((SubjectBaseFragment) mFragmensts[0]).setData(subjectBeans);
                    }
                } else if (requestTag.equals(TAG + "2") || requestTag.equals(TAG + "4") || requestTag.equals(TAG + "6") || requestTag.equals(TAG + "8")) {//题列表问题
                    // Question set: only a non-empty array goes further. It becomes the static
                    // QuestionBeanUtils.questionBean that toStartactivity hands to ChoiceActivity.
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        QuestionBeanUtils.questionBean = new QuestionBean();
                        QuestionBeanUtils.questionBean.setCode(Integer.parseInt(commonResult.code));
                        // The raw array js is kept alongside the typed list so that each
                        // question's id can be read at the same index j from whichever key is
                        // filled.
                        JSONArray js = JSON.parseArray(commonResult.data);
                        QuestionBeanUtils.questionBean.setQuestions(JSON.parseArray(commonResult.data, QuestionsBean.class));
                        for (int j = 0; j < QuestionBeanUtils.questionBean.getQuestions().size(); j++) {
                            QuestionsBean questionsBean = QuestionBeanUtils.questionBean.getQuestions().get(j);
                            // classid takes the first non-empty value of classid, testid, textid
                            // and id. If all four are empty, it keeps whatever the typed parse
                            // produced.
                            if (!TextUtils.isEmpty(js.getJSONObject(j).getString("classid"))) {
                                questionsBean.classid = js.getJSONObject(j).getString("classid");
                            } else if (!TextUtils.isEmpty(js.getJSONObject(j).getString("testid"))) {
                                questionsBean.classid = js.getJSONObject(j).getString("testid");
                            } else if (!TextUtils.isEmpty(js.getJSONObject(j).getString("textid"))) {
                                questionsBean.classid = js.getJSONObject(j).getString("textid");
                            } else if (!TextUtils.isEmpty(js.getJSONObject(j).getString("id"))) {
                                questionsBean.classid = js.getJSONObject(j).getString("id");
                            }
                        }
                        // data1 is an optional JSON object. Ismake and mes are taken from it and
                        // default to empty when data1, the parsed object or the key is missing.
                        if (!TextUtils.isEmpty(commonResult.data1)) {
                            JSONObject jb = JSONObject.parseObject(commonResult.data1);
                            if (jb != null) {
                                if (!TextUtils.isEmpty(jb.getString("Ismake"))) {
                                    isMake = jb.getString("Ismake");
                                } else {
                                    isMake = "";
                                }
                                if (!TextUtils.isEmpty(jb.getString("mes"))) {
                                    mes = jb.getString("mes");
                                } else {
                                    mes = "";
                                }
                            } else {
                                isMake = "";
                                mes = "";
                            }
                        } else {
                            isMake = "";
                            mes = "";
                        }
                        // The launch happens only after questionBean, isMake and mes have all been
                        // set from this response.
                        toStartactivity();
                    }
                } else if (requestTag.equals(TAG + "3")) {//刷新“做题记录”列表
                    // Record list: cleared, refilled and handed to slot 1 even when empty, so that
                    // page empties too. The wrong-list and favorite branches below do the same for
                    // slots 2 and 3.
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    subRecordBeans.clear();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        subRecordBeans.addAll(JSON.parseArray(commonResult.data, SubjectBean.class));
                    }
                    ((SubjectBaseFragment) mFragmensts[1]).setData(subRecordBeans);
                } else if (requestTag.equals(TAG + "5")) {//刷新“错题中心”列表
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    subWrongBeans.clear();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        subWrongBeans.addAll(JSON.parseArray(commonResult.data, SubjectBean.class));
                    }
                    ((SubjectBaseFragment) mFragmensts[2]).setData(subWrongBeans);
                } else if (requestTag.equals(TAG + "7")) {//刷新“收藏夹”列表
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    subFavoriteBeans.clear();
                    if (jsonArray != null && jsonArray.size() > 0) {
                        subFavoriteBeans.addAll(JSON.parseArray(commonResult.data, SubjectBean.class));
                    }
                    ((SubjectBaseFragment) mFragmensts[3]).setData(subFavoriteBeans);
                }
            }
        }
    }

    /**
     * Opens ChoiceActivity for a loaded, non-empty question set, after first copying the subject's
     * typeid and grouptypeid into the static fields. curSeleItem sets "from": "1" for tab 0, and
     * "2" to "4" for tabs 1 to 3. Tab 0 sends the ids, time length, isMake, mes and an empty
     * textids list, but no question bean. Tabs 1 to 3 send the bean itself as "qb".
     */
    public void toStartactivity() {
        if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null && QuestionBeanUtils.questionBean.getQuestions().size() != 0) {
            typeid = allListBeans.get(curTopIndex).typeid;
            grouptypeid = allListBeans.get(curTopIndex).grouptypeid;
            if (curSeleItem == 0) {
                ArrayList<String> textids = new ArrayList<>();
                Intent intent = new Intent(SubjectActivityNew.this, ChoiceActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("from_new_sub", "new_sub");//从新的科目练习页面跳转过来
                intent.putExtra("subjectname", examtitle);
                intent.putExtra("isMake", isMake);
                intent.putExtra("mes", mes);
                intent.putExtra("timuname", examtitle);//试卷标题
                intent.putExtra("subjectid", subjectid);
                intent.putExtra("examid", examid);

                // The comment and credit extras are added only when at least one of them is
                // non-empty. onExamDataLoad clears both, so a start-practice load sends neither.
                if (!TextUtils.isEmpty(pg_pingyu) || !TextUtils.isEmpty(pg_credit)) {
                    intent.putExtra("pg_pingyu", pg_pingyu);
                    intent.putExtra("pg_credit", pg_credit);
                }
                intent.putExtra("typeid", allListBeans.get(curTopIndex).typeid);
                intent.putExtra("grouptypeid", allListBeans.get(curTopIndex).grouptypeid);
                intent.putExtra("timelength", timelength);
                intent.putStringArrayListExtra("textids", textids);
                intent.putExtra("index", 0);
                startActivity(intent);
            } else if (curSeleItem == 1) {
                Intent intent = new Intent(SubjectActivityNew.this, ChoiceActivity.class);
                intent.putExtra("index", 0);
                // The whole question set travels in the intent as "qb"; this putExtra call
                // compiles only because QuestionBean is Serializable or Parcelable.
                intent.putExtra("qb", QuestionBeanUtils.questionBean);
                intent.putExtra("from", "2");
                intent.putExtra("from_new_sub", "new_sub");//从新的科目练习页面跳转过来
                intent.putExtra("subjectname", examtitle);
                intent.putExtra("typeid", allListBeans.get(curTopIndex).typeid);
                intent.putExtra("grouptypeid", allListBeans.get(curTopIndex).grouptypeid);
                intent.putExtra("examid", examid);
                intent.putExtra("timuname", examtitle);//试卷标题
                startActivity(intent);
            } else if (curSeleItem == 2) {
                Intent intent = new Intent(SubjectActivityNew.this, ChoiceActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("qb", QuestionBeanUtils.questionBean);
                intent.putExtra("from", "3");
                intent.putExtra("subjectname", examtitle);
                intent.putExtra("from_new_sub", "new_sub");//从新的科目练习页面跳转过来
                intent.putExtra("typeid", allListBeans.get(curTopIndex).typeid);
                intent.putExtra("grouptypeid", allListBeans.get(curTopIndex).grouptypeid);
                intent.putExtra("timuname", examtitle);//试卷标题
                intent.putExtra("examid", examid);

                startActivity(intent);
            } else if (curSeleItem == 3) {
                Intent intent = new Intent(SubjectActivityNew.this, ChoiceActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("qb", QuestionBeanUtils.questionBean);
                intent.putExtra("from", "4");
                intent.putExtra("subjectname", examtitle);
                intent.putExtra("typeid", allListBeans.get(curTopIndex).typeid);
                intent.putExtra("grouptypeid", allListBeans.get(curTopIndex).grouptypeid);
                intent.putExtra("timuname", examtitle);//试卷标题
                intent.putExtra("from_new_sub", "new_sub");//从新的科目练习页面跳转过来
                intent.putExtra("examid", examid);

                startActivity(intent);
            }
        }
    }
}
