/*
 * Shows a screen that hosts the list of videos being downloaded. onCreate inflates the layout,
 * tints the status bar, makes both back views call finish(), and attaches a one-page ViewPager.
 * TabFragmentPagerAdapter supplies that single page, a DownloadingVideoFragment held in the
 * activity field, so the adapter and the activity share one instance.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment.DownloadingVideoFragment;

public class DownloadingVedioActivity extends BaseActivity implements  View.OnClickListener   {

    private View back_tv, back_iv;
    private TabFragmentPagerAdapter adapter;
    private ViewPager downloading_video_viewpager;
    private TextView tollbar_title;
    /**
     * Created lazily by the TabFragmentPagerAdapter constructor and stays null until that adapter
     * is built in onCreate.
     */
    private DownloadingVideoFragment downloadingVideoFragment=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading_vedio);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("下载中视频");
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        downloading_video_viewpager = (ViewPager) findViewById(R.id.downloading_video_viewpager);
        // getSupportFragmentManager ties the page fragment to this activity's fragment manager;
        // building the adapter here is also what fills downloadingVideoFragment.
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        downloading_video_viewpager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Either back view, the text or the icon, closes the screen; clicks on any other view are
        // ignored.
        if (v.getId() == R.id.back_iv||v.getId()==R.id.back_tv) {
            finish();
        }
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            // Reuses the fragment if one already exists, so building a second adapter does not
            // create a second fragment instance.
            if(downloadingVideoFragment==null)
                downloadingVideoFragment =DownloadingVideoFragment.newInstance();
            fragments=new Fragment[] {downloadingVideoFragment};
        }
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }
        @Override
        public int getCount() {
            // Fixed at 1 to match the single-element fragments array; a larger count would make
            // getItem index past the end of the array.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "下载中视频";
        }
    }
}
