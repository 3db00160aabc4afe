/*
 * Builds a course-selection screen whose XTabLayout tabs and ViewPager pages come from a list of
 * KechengTittlBean titles, with one child fragment per title. The titles are either two fixed
 * entries, chosen when the stored CN_COM value is non-empty and differs from Constants.WEB_COM, or
 * a list fetched through HttpUtils.getCourseTabTittleList. A fetched list arrives in
 * getCoomonResult, which parses it and rebuilds the pages. initContent fills tittlBeans-aligned
 * tabFragments and sets the adapter, and initTab then binds the tabs. Changing the selected page,
 * or a change of user or CN_COM, calls refresh on the shown fragment.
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
import com.androidkun.xtablayout.XTabLayout;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KechengTittlBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class KechengListFragmentNew extends BaseFragment implements HttpUtils.ICommonResult{

    /**
     * Holds one fragment for each entry of tittlBeans at the same index; the adapter counts
     * tittlBeans but fetches pages from here, so both lists must keep the same length.
     */
    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private ViewPager mContentVp;
    private XTabLayout mTabTl;


    private TextView tollbar_title;
    /**
     * The class name joined with the creation time in milliseconds gives each instance its own
     * request tag, which getCoomonResult uses to pick out its own responses from the shared
     * HttpUtils callback.
     */
    private String TAG =  KechengListFragmentNew.class.getName()+""+System.currentTimeMillis();

    private List<KechengTittlBean> tittlBeans=new ArrayList<>();

    private KechengFragment fragment1=null;
    private KechengFragment fragment2=null;
    private KechengFragment fragment3=null;
    private KechengFragment fragment4=null;
    /**
     * Only the layout resource id is stored, under the "layoutId" argument key; the drawable
     * parameter is not read.
     */
    public static KechengListFragmentNew newInstance(Drawable mdrawable) {
        KechengListFragmentNew  klfn=new KechengListFragmentNew();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_course_list_new);
        klfn.setArguments(bundle);
        return klfn;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // The superclass call comes first because rootView, searched by the findViewById calls
        // below, is read right after it returns.
        super.onCreateView(inflater, container, savedInstanceState);
        mTabTl = (XTabLayout) rootView.findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) rootView.findViewById(R.id.vp_content);
        tollbar_title= (TextView) rootView.findViewById(R.id.tollbar_title);
        tollbar_title.setText("选课中心");
        resizeTollbar();
        // The callback is registered before any request below is sent, so the title-list response
        // is delivered to getCoomonResult.
        HttpUtils.setICommonResult(KechengListFragmentNew.this);
        // With a non-empty CN_COM other than WEB_COM, two fixed tabs with group ids "1" and "4"
        // are built at once; with an empty value or WEB_COM, no tabs exist until the fetched
        // titles arrive.
        if(!TextUtils.isEmpty(SharedpreferencesUtil.getCN_COM(getActivity()))&&
                !SharedpreferencesUtil.getCN_COM(getActivity()).equals(Constants.WEB_COM)){

            //初始化页面内容
            tittlBeans.clear();
            KechengTittlBean ktb=new KechengTittlBean();
            ktb.grouptypeid="1";
            ktb.name="法考（司考）";
            tittlBeans.add(ktb);
            KechengTittlBean ktb1=new KechengTittlBean();
            ktb1.grouptypeid="4";
            ktb1.name="法律硕士";
            tittlBeans.add(ktb1);

            // initContent must run before initTab, because setupWithViewPager builds the tabs from
            // the titles of the adapter that initContent sets.
            initContent();
            initTab();

        }else{
            HttpUtils.getCourseTabTittleList(TAG);
        }

        return rootView;
    }


    private  void initTab(){

        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // kept alive.
        mContentVp.setOffscreenPageLimit(0);
        mTabTl.setupWithViewPager(mContentVp);
        mContentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ((BaseFragment)tabFragments.get(position)).refresh(); //切换刷新

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    private void initContent() {


        // The existing list is cleared rather than replaced, so the adapter and listener, which
        // read the field, see the new fragments.
        if (tabFragments == null) {
            tabFragments = new ArrayList<>();
        } else {
            tabFragments.clear();
        }


        // The fragment class cycles every four titles by index; with six titles, indexes 0 to 5
        // get KechengFragment, KechengFragment2, KechengFragment3, KechengFragment4,
        // KechengFragment, KechengFragment2, each given its title's grouptypeid.
        for (int i = 0; i <tittlBeans.size(); i++) {
            if(i%4==0){
                tabFragments.add(KechengFragment.newInstance(tittlBeans.get(i).grouptypeid));
            }else if(i%4==1){
                tabFragments.add(KechengFragment2.newInstance(tittlBeans.get(i).grouptypeid));
            } else if(i%4==2){
                tabFragments.add(KechengFragment3.newInstance(tittlBeans.get(i).grouptypeid));
            }  else if(i%4==3){
                tabFragments.add(KechengFragment4.newInstance(tittlBeans.get(i).grouptypeid));
            }

        }




        // A first call creates the adapter and attaches it; if the pager no longer holds this
        // adapter it is attached again; otherwise the pager is only told that the data changed.
        if (contentAdapter == null) {
            contentAdapter =  new ContentPagerAdapter(getChildFragmentManager());
            mContentVp.setAdapter(contentAdapter);
        } else if (mContentVp.getAdapter() != contentAdapter) {
            mContentVp.setAdapter(contentAdapter);
        } else {
            contentAdapter.notifyDataSetChanged();
        }

    }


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
            // Pages are counted from the titles; getItem stays in range because initContent adds
            // exactly one fragment per title.
            return tittlBeans.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each title is padded with a space on both sides, e.g. "法律硕士" becomes " 法律硕士 ".
            return " "+tittlBeans.get(position).name+" ";
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            return arg0 == ((Fragment) arg1).getView();
        }

        @Override
        public long getItemId(final int position) {
            // Because FragmentPagerAdapter tags child fragments by this id, a fragment already
            // added at a position is reused instead of asking getItem again.
            return position;
        }
    }


    @Override
    public void isNeedRefresh() {
        // A changed stored username, when one was recorded, refreshes the page on screen.
        if(!TextUtils.isEmpty(preUsername)&&!preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))){
            ((KechengFragment)tabFragments.get(mContentVp.getCurrentItem())).refresh();
        }
        // A changed Constants.cn_com is recorded; unless this is the first start, the page
        // refreshes only if the username is unchanged, since a changed username was already
        // handled above.
        if(!preCn_Com.equals(Constants.cn_com)){
            preCn_Com=Constants.cn_com;
            if(!isFirstStartThisTime){
                if(preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))) {
                    ((KechengFragment)tabFragments.get(mContentVp.getCurrentItem())).refresh();
                }
            }
        }
    }

    @Override
    public void getCoomonResult(String requestTag, final CommonResult commonResult) {
        // contains lets through any tag that includes this instance's TAG, while only an exact
        // match below rebuilds the tabs.
        if(requestTag.contains(TAG)){
            if(commonResult!=null) {
                dismissProDialog();
                if (commonResult != null) {
                    final String code = commonResult.getCode();
                    String resultData = commonResult.getData();
                    commonResult.getMessage();

                    if (code.equals("1")) {
                        if(requestTag.equals(TAG)){
                            tittlBeans.clear();
                            // The JSON data array replaces all current titles, then initContent
                            // and initTab rebuild the pages and tabs to match it.
                            tittlBeans.addAll(JSON.parseArray(resultData,KechengTittlBean.class));
                            initContent();
                            initTab();
                        }
                    } else {
                        // A failure code shows the server message as a toast, and nothing is shown
                        // when it is empty.
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast("" + commonResult.message);
                        }
                    }
                }
            }
        }
    }
}
