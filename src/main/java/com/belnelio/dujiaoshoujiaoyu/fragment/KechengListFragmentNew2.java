/*
 * Shows the course-selection screen as two fixed tabs, a course page from KechengFragmentKC and a
 * book page from KechengFragmentTS, labelled from a ClassBean list. onCreateView builds the pages
 * and binds the tabs at once, then sends the tab-title request when the stored CN_COM value is
 * empty or equals Constants.WEB_COM. The response is used only to dismiss the progress dialog and
 * to show a toast with the message on a failure code. Selecting a page, or a change of user or
 * CN_COM in isNeedRefresh, calls refresh on the fragment being shown.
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

import com.androidkun.xtablayout.XTabLayout;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KechengTittlBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class KechengListFragmentNew2 extends BaseFragment implements HttpUtils.ICommonResult{

    private List<Fragment> tabFragments;
    private ContentPagerAdapter contentAdapter;
    private ViewPager mContentVp;
    private XTabLayout mTabTl;


    private TextView tollbar_title;
    /**
     * The tag joins a class name with the creation time in milliseconds, so responses for this
     * instance can be picked out in getCoomonResult.
     */
    private String TAG =  KechengListFragmentNew.class.getName()+""+System.currentTimeMillis();

    private List<KechengTittlBean> tittlBeans=new ArrayList<>();


    public static KechengListFragmentNew2 newInstance(Drawable mdrawable) {
        KechengListFragmentNew2  klfn=new KechengListFragmentNew2();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_course_list_new);
        klfn.setArguments(bundle);
        return klfn;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mTabTl = (XTabLayout) rootView.findViewById(R.id.tl_tab);
        mContentVp = (ViewPager) rootView.findViewById(R.id.vp_content);
        tollbar_title= (TextView) rootView.findViewById(R.id.tollbar_title);
        tollbar_title.setText("选课中心");
        // initContent must run before initTab, because setupWithViewPager takes its tab labels
        // from the adapter that initContent attaches.
        initContent();
        initTab();
        resizeTollbar();
        HttpUtils.setICommonResult(KechengListFragmentNew2.this);
        // The request is sent only when no CN_COM value is stored or it equals WEB_COM; the tabs
        // already built are not changed by its result.
        if(TextUtils.isEmpty(SharedpreferencesUtil.getCN_COM(getActivity()))||
                SharedpreferencesUtil.getCN_COM(getActivity()).equals(Constants.WEB_COM)){
            HttpUtils.getCourseTabTittleList(TAG);
        }

        return rootView;
    }


    private  void initTab(){

        // ViewPager raises a limit below 1 to 1, so the other of the two pages stays alive.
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
    /**
     * Labels for the tabs; the adapter counts pages from this list and reads titles from it,
     * parallel to tabFragments.
     */
    List<ClassBean>  data=null;

    private void initContent() {

        // A new list is made on each call, so the two labels never pile up across calls.
        data=new ArrayList<>();
        if (tabFragments == null) {
            tabFragments = new ArrayList<>();
        } else {
            tabFragments.clear();
        }

        ClassBean classBean1=new ClassBean();
        classBean1.id="1";
        classBean1.name="课 程";
        data.add(classBean1);
        ClassBean classBean2=new ClassBean();
        classBean2.id="4";
        classBean2.name="图 书";
        data.add(classBean2);

        // The fragment order must match the label order in data: index 0 is the course page
        // labelled "课 程" and index 1 the book page labelled "图 书".
        tabFragments.add(KechengFragmentKC.newInstance());
        tabFragments.add(KechengFragmentTS.newInstance());



        // The adapter is created once for each pager view. Since getItemId is the position,
        // FragmentPagerAdapter keeps fragments already added under those ids.
        if (contentAdapter == null || mContentVp.getAdapter() == null) {
            contentAdapter =  new ContentPagerAdapter(getChildFragmentManager());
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
            // The count is always 2, matching the two fragments added in initContent.
            return data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Labels are padded with a space on each side, e.g. "课 程" becomes " 课 程 ".
            return " "+data.get(position).name+" ";
        }

        @Override
        public boolean isViewFromObject(final View arg0, final Object arg1) {
            return arg0 == ((Fragment) arg1).getView();
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }
    }


    @Override
    public void isNeedRefresh() {
        // When a username was recorded and the stored one now differs, the page on screen is
        // refreshed.
        if(!TextUtils.isEmpty(preUsername)&&!preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))){
            ((BaseFragment)tabFragments.get(mContentVp.getCurrentItem())).refresh();
        }
        // A new Constants.cn_com is stored first; after the first start, the page refreshes only
        // if the username is unchanged, so a change of both triggers one refresh from the branch
        // above.
        if(!preCn_Com.equals(Constants.cn_com)){
            preCn_Com=Constants.cn_com;
            if(!isFirstStartThisTime){
                if(preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))) {
                    ((BaseFragment)tabFragments.get(mContentVp.getCurrentItem())).refresh();
                }
            }
        }
    }

    @Override
    public void getCoomonResult(String requestTag, final CommonResult commonResult) {
        // Only responses whose tag contains this instance's TAG close the progress dialog or show
        // a message.
        if(requestTag.contains(TAG)){
            if(commonResult!=null) {
                dismissProDialog();
                if (commonResult != null) {
                    final String code = commonResult.getCode();
                    commonResult.getData();
                    commonResult.getMessage();

                    // Success needs no action here because the tabs are fixed; a failure code with
                    // a non-empty message shows it as a toast.
                    if (!code.equals("1")) {
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast("" + commonResult.message);
                        }
                    }
                }
            }
        }
    }
}
