/*
 * Shows in-progress audio downloads as a one-page ViewPager holding a single
 * DownloadingAudioFragment, under a titled toolbar whose back icon and text close the screen.
 * onCreate styles the status bar, wires the back controls, and then attaches
 * TabFragmentPagerAdapter, which creates the fragment the first time it is constructed.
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
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment.DownloadingAudioFragment;

public class DownloadingAudioActivity extends BaseActivity implements View.OnClickListener {
    private TabFragmentPagerAdapter adapter;
    private DownloadingAudioFragment downloadingAudioFragment=null;
    private ViewPager downloading_audio_viewpager;
    private View back_tv;
    private View back_iv;
    private TextView tollbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading_audio);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tollbar_title.setText("下载中音频");
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        downloading_audio_viewpager=(ViewPager)findViewById(R.id.downloading_audio_viewpager);
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        downloading_audio_viewpager.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
            finish();
        }
    }

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            // The fragment is created once and kept in the activity field, so an adapter
            // constructed again reuses it.
            if (downloadingAudioFragment == null) {
                downloadingAudioFragment = DownloadingAudioFragment.newInstance();
            }
            fragments = new Fragment[]{downloadingAudioFragment};


        }

        @Override
        public Fragment getItem(int arg0) {
            // Only position 0 exists, since the array holds one fragment.
            return fragments[arg0];
        }

        @Override
        public int getCount() {
            // The count is fixed at 1 to match the one-element array; adding a page means changing
            // both.
            return 1;
        }



        @Override
        public CharSequence getPageTitle(int position) {
            // Every position gets the same title, matching the toolbar text.
            return "下载中音频";
        }

    }
}
