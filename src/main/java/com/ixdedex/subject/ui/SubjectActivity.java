/*
 * Hosts a four-tab question-bank screen in which a custom tab bar and a swipeable pager show the
 * same four fragments and keep each other in sync. getFragments builds or recovers the fragments,
 * the pager adapter serves them by index, and onTabSelected and the pager's page listener mirror
 * the selection in both directions. curSeleItem records the current tab so that the back key and
 * the two back views can first call showFirst on a fragment whose static showingStype is 2,
 * finishing only otherwise. Optional intent extras can open a specific paper on the first tab.
 */
package com.ixdedex.subject.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CustomTabView;
import com.umeng.analytics.MobclickAgent;

public class SubjectActivity extends BaseActivity implements CustomTabView.OnTabCheckListener {

    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment[] mFragmensts;
    /**
     * Index of the selected tab (0 to 3), written only by onTabSelected and read by the back
     * handling to choose which fragment to reset.
     */
    private int curSeleItem = 0;
    TextView tollbar_title;
    View back_tv, back_iv;

    /**
     * Icons in tab order, used by initView and paired by index with selectimgId.
     */
    private int[] unselectimgId = new int[]{ //
            R.drawable.wdtk_dey_kszt, R.drawable.wdtk_dey_ztjl, R.drawable.wdtk_dey_ctzx, R.drawable.wdtk_dey_scj};//

    private int[] selectimgId = new int[]{ //
            R.drawable.wdtk_dey_kszt_press, R.drawable.wdtk_dey_ztjl_press, R.drawable.wdtk_dey_ctzx_press, R.drawable.wdtk_dey_scj_press};//

    /**
     * Both extras must be non-empty for the paper to be shown on the first tab.
     */
    private String show_subject_subjectid = "";
    private String show_subject_exerBeanid = "";
    CustomTabView mCustomTabView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_subject);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        tollbar_title = findViewById(R.id.tollbar_title);
        // Tapping the title opens SubjectActivityNew and finishes this screen, so backing out of
        // the new screen does not return here.
        tollbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SubjectActivity.this, SubjectActivityNew.class);
                startActivity(intent);
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.downloadListPage);
        // 设置缩放切换动画
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {//position: -1左界，0中界，1右界
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);
                } else if (position <= 1) { // [-1,1]
                    // Scale shrinks linearly with distance from centre and is clamped at 0.5, so
                    // any page at |position| >= 0.5 is drawn at half size; for example, position
                    // 0.25 gives scale 0.75.
                    float scaleFactorX = Math.max(0.5f, 1 - Math.abs(position));
                    // For the 0.25 example, each margin is an eighth of the page size, and the
                    // offset is -w*0.125 + h*0.0625, pulling the shrunken page back toward the
                    // centre.
                    float vertMargin = pageHeight * (1 - scaleFactorX) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactorX) / 2;
                    if (position < 0) {
                        page.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2);
                    }
                    // Scale the page down (between 0.5 and 1)
                    page.setScaleX(scaleFactorX);
                    // The alpha expression reduces to scaleFactorX, so at position 0.25 alpha is
                    // 0.5 + 0.25/0.5*0.5 = 0.75.
                    page.setScaleY(scaleFactorX);
                    // Fade the page relative to its size.
                    page.setAlpha(0.5f + (scaleFactorX - 0.5f) / (1 - 0.5f) * (1 - 0.5f));
                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }

        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes. This view is only assigned
                // further down, which works because the callback runs later, in response to
                // swipes.
                mCustomTabView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The fragments must exist before the adapter is built, since the adapter keeps this same
        // array and serves pages from it by index.
        mFragmensts = getFragments();
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),
                mFragmensts);
        viewPager.setAdapter(mAdapter);

        mCustomTabView = (CustomTabView) findViewById(R.id.subject_tab_container);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);

        back_iv.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);

        tollbar_title.setText("题库");

        //友盟统计
        MobclickAgent.onEvent(this, "do_subject");

        // getString may return null when a key is absent, and TextUtils.isEmpty below treats that
        // as empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            show_subject_subjectid = getIntent().getExtras().getString("show_subject_subjectid");
            show_subject_exerBeanid = getIntent().getExtras().getString("show_subject_exerBeanid");

        }

        // Tabs are added after the pager has its adapter, so the tab listener can move the pager
        // as soon as selection happens.
        initView();

        //显示传入的一套卷子
        if (!TextUtils.isEmpty(show_subject_subjectid) && !TextUtils.isEmpty(show_subject_exerBeanid)) {
            ((BeginExerciseFragment) mFragmensts[0]).showExtra(show_subject_subjectid, show_subject_exerBeanid);
        }


    }



    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shared by both back views and mirrors onKeyDown. A fragment on the current tab whose
     * showingStype is 2 gets showFirst, and the first tab also clears the extras it was opened
     * with; any other state closes the activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (curSeleItem == 0 && BeginExerciseFragment.showingStype == 2) {
                ((BeginExerciseFragment) mFragmensts[0]).showFirst();
                ((BeginExerciseFragment) mFragmensts[0]).resetShowExtra();
            } else if (curSeleItem == 1 && TestRecordFragment.showingStype == 2) {
                ((TestRecordFragment) mFragmensts[1]).showFirst();
            } else if (curSeleItem == 2 && ErrorFragment.showingStype == 2) {
                ((ErrorFragment) mFragmensts[2]).showFirst();
            } else if (curSeleItem == 3 && FavoriteFragment.showingStype == 2) {
                ((FavoriteFragment) mFragmensts[3]).showFirst();
            } else {
                SubjectActivity.this.finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, whether a fragment is reset or the activity
        // finishes; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (curSeleItem == 0 && BeginExerciseFragment.showingStype == 2) {
                ((BeginExerciseFragment) mFragmensts[0]).showFirst();
                ((BeginExerciseFragment) mFragmensts[0]).resetShowExtra();
            } else if (curSeleItem == 1 && TestRecordFragment.showingStype == 2) {
                ((TestRecordFragment) mFragmensts[1]).showFirst();
            } else if (curSeleItem == 2 && ErrorFragment.showingStype == 2) {
                ((ErrorFragment) mFragmensts[2]).showFirst();
            } else if (curSeleItem == 3 && FavoriteFragment.showingStype == 2) {
                ((FavoriteFragment) mFragmensts[3]).showFirst();
            } else {
                SubjectActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Tabs are added in the same order as the fragment slots and the cases in onTabSelected, so a
     * tab's index, its icons and its fragment all match. The listener is set before tab 0 is
     * selected.
     */
    private void initView() {

        CustomTabView.Tab tab = new CustomTabView.Tab().setText("开始做题").setColor(getResources().getColor(R.color.textcolor_gray)).setCheckedColor(getResources().getColor(R.color.textcolor_blue)).setNormalIcon(unselectimgId[0]).setPressedIcon(selectimgId[0]);
        mCustomTabView.addTab(tab);
        tab = new CustomTabView.Tab().setText("做题记录").setColor(getResources().getColor(R.color.textcolor_gray)).setCheckedColor(getResources().getColor(R.color.textcolor_blue)).setNormalIcon(unselectimgId[1]).setPressedIcon(selectimgId[1]);
        mCustomTabView.addTab(tab);
        tab = new CustomTabView.Tab().setText("错题中心").setColor(getResources().getColor(R.color.textcolor_gray)).setCheckedColor(getResources().getColor(R.color.textcolor_blue)).setNormalIcon(unselectimgId[2]).setPressedIcon(selectimgId[2]);
        mCustomTabView.addTab(tab);
        tab = new CustomTabView.Tab().setText("收藏夹").setColor(getResources().getColor(R.color.textcolor_gray)).setCheckedColor(getResources().getColor(R.color.textcolor_blue)).setNormalIcon(unselectimgId[3]).setPressedIcon(selectimgId[3]);
        mCustomTabView.addTab(tab);
        mCustomTabView.setOnTabCheckListener(this);
        mCustomTabView.setCurrentItem(0);
    }


    /**
     * Called once from onCreate while mFragmensts is still null, so the array is built then; later
     * calls return the cached array unchanged.
     */
    public Fragment[] getFragments() {
        if (mFragmensts == null) {
            mFragmensts = new Fragment[4];
            // After recreation the pager reuses the fragments restored by the fragment manager,
            // so the slots must point at those instances.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // Each fragment type goes to a fixed slot by its class, so the order in which the
                // manager lists restored fragments does not matter.
                if (f instanceof BeginExerciseFragment) {
                    mFragmensts[0] = f;
                } else if (f instanceof TestRecordFragment) {
                    mFragmensts[1] = f;
                } else if (f instanceof ErrorFragment) {
                    mFragmensts[2] = f;
                } else if (f instanceof FavoriteFragment) {
                    mFragmensts[3] = f;
                }
            }
            // Only slots that no restored fragment filled get a new instance, so after a fresh
            // start all four are created.
            if (mFragmensts[0] == null) {
                mFragmensts[0] = BeginExerciseFragment.newInstance(this);
            }
            if (mFragmensts[1] == null) {
                mFragmensts[1] = TestRecordFragment.newInstance(this);
            }
            if (mFragmensts[2] == null) {
                mFragmensts[2] = ErrorFragment.newInstance(this);
            }
            if (mFragmensts[3] == null) {
                mFragmensts[3] = FavoriteFragment.newInstance(this);
            }
        }
        return mFragmensts;
    }


    //ViewPager 的页面适配器
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;

        public TabFragmentPagerAdapter(FragmentManager fm, Fragment[] mFragmensts) {
            super(fm);
            this.fragments = mFragmensts;
        }

        /**
         * An index past the end falls back to the first fragment, and a null array yields null;
         * with four fragments and four pages, indices 0 to 3 map directly.
         */
        @Override
        public Fragment getItem(int position) {
            if (fragments != null && fragments.length > position) {
                return fragments[position];
            } else if (fragments != null && fragments.length > 0) {
                return fragments[0];
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            // The page count follows the array length, which is four once getFragments has run.
            return fragments == null ? 0 : fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles because the custom tab bar shows the labels.
            return "";
        }

    }

    /**
     * Each position from 0 to 3 records the selected tab and then moves the pager. Any other
     * position leaves currentFragment null, so both curSeleItem and the pager stay unchanged.
     */
    @Override
    public void onTabSelected(View v, int position) {
        Fragment currentFragment = null;
        switch (position) {
            case 0:
                currentFragment = mFragmensts[0];
                curSeleItem = 0;
                break;
            case 1:
                currentFragment = mFragmensts[1];
                curSeleItem = 1;
                break;
            case 2:
                currentFragment = mFragmensts[2];
                curSeleItem = 2;
                break;
            case 3:
                currentFragment = mFragmensts[3];
                curSeleItem = 3;
                break;
            default:
                break;
        }
        // Changing the pager page also fires onPageSelected, which calls back into the tab bar
        // with the same index.
        if (currentFragment != null) {
            viewPager.setCurrentItem(position);
        }
    }


}
