/*
 * Builds the course-selection screen: a TabLayout bound to a ViewPager with one course-list
 * fragment per category. Categories come either from HttpUtils.getCourseTabTittleList, whose reply
 * arrives in getCoomonResult, or from a fixed pair when a non-default site is stored. In both
 * paths tittlBeans is filled first, then initContent builds tabFragments to match it and initTab
 * links the tabs to the pager. The adapter counts and titles pages from tittlBeans but supplies
 * fragments from tabFragments, so the two lists must keep the same length. Selecting a page calls
 * refresh on its fragment.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KechengTittlBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class KechengListFragment extends BaseFragment implements HttpUtils.ICommonResult {
    private TabLayout mTabTl;
    private ViewPager mContentVp;
    private ContentPagerAdapter contentAdapter;
    private TextView tollbar_title;
    /**
     * Per-instance request tag built from the creation time and matched against typeID in
     * getCoomonResult.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.KechengListFragmentNew"+System.currentTimeMillis();
    private List<Fragment> tabFragments;
    private List<KechengTittlBean> tittlBeans = new ArrayList<>();
    private KechengFragment fragment1 = null;
    private KechengFragment fragment2 = null;
    private KechengFragment fragment3 = null;
    private KechengFragment fragment4 = null;

    public static KechengListFragment newInstance(Drawable mdrawable) {

        KechengListFragment sf = new KechengListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_course_list_new);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mTabTl = (TabLayout)rootView. findViewById(R.id.tl_tab);
        mContentVp = (ViewPager)rootView.findViewById(R.id.vp_content);
        tollbar_title = (TextView)rootView.findViewById(R.id.tollbar_title);
        tollbar_title.setText("选课中心");
        resizeTollbar();

        // Registered before any request, so the tab-title reply is delivered to this fragment.
        HttpUtils.setICommonResult(this);
        // The server list is used when no site is stored or the stored site equals
        // Constants.WEB_COM; otherwise two built-in categories with grouptypeid 1 and 4 are used.
        if(TextUtils.isEmpty(SharedpreferencesUtil.getCN_COM(getActivity())) || SharedpreferencesUtil.getCN_COM(getActivity()).equals(Constants.WEB_COM)){
          HttpUtils.getCourseTabTittleList(TAG);
        }else {
            // 非默认站点时使用固定的两个分类
            tittlBeans.clear();
            KechengTittlBean fkTittl= new KechengTittlBean();
            fkTittl.grouptypeid="1";
            fkTittl.name="法考（司考）";
            tittlBeans.add(fkTittl);
            KechengTittlBean csTittl= new KechengTittlBean();
            csTittl.grouptypeid="4";
            csTittl.name="法律硕士";
            tittlBeans.add(csTittl);
            initContent();
            initTab();
            // Runs after initTab, which sets scrollable mode, so here the two fixed tabs share the
            // width instead.
            mTabTl.setTabMode(TabLayout.MODE_FIXED );

        }
        return rootView;
    }

    /**
     * 初始化ViewPager，设置其与TabLayout联动以及滑动
     */
    private void initTab() {
        mTabTl.setTabMode(TabLayout.MODE_SCROLLABLE);
        mContentVp.setOffscreenPageLimit(0);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle, so initContent
        // must have set the adapter first.
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each newly selected page reloads through its refresh method.
            @Override
            public void onPageSelected(int position) {
                ((BaseFragment)tabFragments.get(position)).refresh();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化ViewPager,添加并创建Fragment
     */
    private void initContent(){
        if(tabFragments==null) {
            tabFragments = new ArrayList<>();
        }else {
            tabFragments.clear();
        }
        for(int i=0;i<tittlBeans.size();i++){
            // Tabs cycle through four fragment classes by index: with six categories, tabs 0 to 5
            // get KechengFragment, 2, 3 and 4, then KechengFragment and KechengFragment2 again.
            int indexs = i % 4;
            if(indexs==0){
                tabFragments.add(KechengFragment.newInstance(tittlBeans.get(i).grouptypeid));
            }else if(indexs == 1){
                tabFragments.add(KechengFragment2.newInstance((tittlBeans.get(i).grouptypeid)));
            }else if(indexs == 2){
                tabFragments.add(KechengFragment3.newInstance((tittlBeans.get(i).grouptypeid)));
            }else if(indexs == 3){
                tabFragments.add(KechengFragment4.newInstance((tittlBeans.get(i).grouptypeid)));
            }
        }
        // The adapter is created and attached once; later rebuilds only notify it, since it reads
        // tabFragments and tittlBeans at call time.
        if(contentAdapter==null) {
            contentAdapter = new ContentPagerAdapter(getChildFragmentManager());
            mContentVp.setAdapter(contentAdapter);
        }else {
            contentAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void isNeedRefresh() {
        // If a user name was recorded and the saved one now differs, the current tab is refreshed.
        if(!TextUtils.isEmpty(preUsername)){
            if(!preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))){
                ((KechengFragment)tabFragments.get(mContentVp.getCurrentItem())).refresh();
            }
        }
        // A site change is recorded and, outside the first start, refreshes the current tab only
        // when the user name is unchanged, so a change of both user and site refreshes once, not
        // twice.
        if(!preCn_Com.equals(Constants.cn_com)){
            preCn_Com = Constants.cn_com;
            if(!isFirstStartThisTime){
                if(preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))){
                    ((KechengFragment)tabFragments.get(mContentVp.getCurrentItem())).refresh();
                }
            }
        }
    }

    @Override
    public void getCoomonResult(String typeID, CommonResult commonResult) {
        if (typeID.contains(TAG)) {
            if (commonResult == null) {
                return;
            }
            dismissProDialog();
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                commonResult.getMessage();
                // Success replaces the whole category list and rebuilds pages and tabs; a failure
                // keeps the current tabs and shows the server message if there is one.
                if (code.equals("1")) {
                    if (typeID.equals(TAG)) {
                        tittlBeans.clear();
                        tittlBeans.addAll(JSON.parseArray(data,KechengTittlBean.class));
                        initContent();
                        initTab();
                    }
                } else {
                    if (!TextUtils.isEmpty(commonResult.message)) {
                        showToast(""+commonResult.message);
                    }

                }
            }
        }
    }

    /**
     * vp适配器
     */
    class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows tittlBeans, so getItem only indexes tabFragments within that
            // size.
            return tittlBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each title is padded with a space on both sides.
            return " "+tittlBeans.get(position).name+" ";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((Fragment) object).getView();
        }

        @Override
        public long getItemId(int position) {
            // Pages are identified by position, so FragmentPagerAdapter names each page's fragment
            // by its index.
            return position;
        }
    }

}
