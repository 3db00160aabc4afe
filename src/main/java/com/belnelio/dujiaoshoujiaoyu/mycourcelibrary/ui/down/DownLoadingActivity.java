/*
 * Hosts the in-progress download lists for jiangyi, video and audio as three ViewPager pages, with
 * a RadioGroup of three buttons kept in step with the pager. Checking a button moves the pager and
 * recolors the buttons, and swiping a page checks the matching button, which runs the same recolor
 * path. Index 0 is jiangyi, 1 is video and 2 is audio in TAB_TITLE, in the adapter's fragment
 * array and in both listeners, so all four must change together. The downloaded-items area opens a
 * three-item choice that starts the matching downloaded-list activity.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose.MyCourceActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment.DownloadingAudioFragment;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment.DownloadingJiangyiFragment;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.fragment.DownloadingVideoFragment;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedAudioActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedJiangyiActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedVideoActivity;

//下载中
public class DownLoadingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page titles by pager index, in the same order as the adapter's fragment array. The field is
     * public, static and not final, so a change to it alters the titles for every instance.
     */
    public static String[] TAB_TITLE = {"讲义", "视频", "音频"};
    private ViewPager viewPager;
    private TabFragmentPagerAdapter adapter;

    private TextView tollbar_title;
    private View back_tv;
    private View back_iv;
    private RadioButton rb_audio;
    private RadioButton rb_video;
    private RadioButton rb_jiangyi;

    private View back_home;
    private RadioGroup rg_dl;

    /**
     * These are created by TabFragmentPagerAdapter and kept here, so the adapter reuses the same
     * instances; each stays null until the adapter is built.
     */
    private DownloadingVideoFragment downloadingVideoFragment=null;
    private DownloadingAudioFragment downloadingAudioFragment=null;
    private DownloadingJiangyiFragment downloadingJinagyiFragment=null;

    private View todownload_al;
    private ImageView todownload_iv;
    private TextView todownload_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_loading);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();

    }

    public void initView() {


        todownload_al = findViewById(R.id.todownload_al);
        todownload_iv = (ImageView) findViewById(R.id.todownload_iv);
        todownload_tv = (TextView) findViewById(R.id.todownload_tv);
        // The area uses the downloaded icon and label to lead from in-progress downloads to
        // finished ones.
        todownload_iv.setImageResource(R.drawable.downloaded);
        todownload_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item order matches the which values below: 0 opens
                // DownloadedJiangyiActivity, 1 opens DownloadedVideoActivity and 2 opens
                // DownloadedAudioActivity.
                String[] items = {"讲义", "视频", "音频"};
                // The dialog ignores outside touches but allows cancelling; the Cancel button has
                // no listener of its own.
                new SuperDialog.Builder(DownLoadingActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setItems(items, -1, new SuperDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                if (which == 0) {
                                    Intent intent = new Intent(DownLoadingActivity.this, DownloadedJiangyiActivity.class);
                                    startActivity(intent);
                                } else if (which == 1) {
                                    Intent intent = new Intent(DownLoadingActivity.this, DownloadedVideoActivity.class);
                                    startActivity(intent);
                                } else if (which == 2) {
                                    Intent intent = new Intent(DownLoadingActivity.this, DownloadedAudioActivity.class);
                                    startActivity(intent);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(true)
                        .build();


            }
        });
        todownload_tv.setText("已下载");


        viewPager = (ViewPager) findViewById(R.id.downloadListPage);

        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        rg_dl = (RadioGroup) findViewById(R.id.rg_dl);
        rb_jiangyi = (RadioButton) findViewById(R.id.rb_jiangyi);
        rb_video = (RadioButton) findViewById(R.id.rb_video);
        rb_audio = (RadioButton) findViewById(R.id.rb_audio);
        tollbar_title.setText("下载中");
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_home = findViewById(R.id.back_home);


        back_home.setOnClickListener(this);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        // This check runs before the listener is attached, so it does not recolor the buttons. The
        // initial colors come from the layout, and the pager starts on page 0, which already
        // matches.
        rg_dl.check(R.id.rb_jiangyi);
        rg_dl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button turns white and the other two take textcolor_blue; each
                // branch sets all three colors, so no stale color remains.
                if (checkedId == R.id.rb_audio) {
                    // When the check came from a swipe, the pager is already on this page, so the
                    // call causes no further page change and the two listeners do not loop.
                    viewPager.setCurrentItem(2);
                    rb_audio.setTextColor(Color.WHITE);
                    rb_video.setTextColor(getResources().getColor(R.color.textcolor_blue));
                    rb_jiangyi.setTextColor(getResources().getColor(R.color.textcolor_blue));
                } else if (checkedId == R.id.rb_video) {
                    viewPager.setCurrentItem(1);
                    rb_video.setTextColor(Color.WHITE);
                    rb_audio.setTextColor(getResources().getColor(R.color.textcolor_blue));
                    rb_jiangyi.setTextColor(getResources().getColor(R.color.textcolor_blue));
                } else if (checkedId == R.id.rb_jiangyi) {
                    viewPager.setCurrentItem(0);
                    rb_jiangyi.setTextColor(Color.WHITE);
                    rb_audio.setTextColor(getResources().getColor(R.color.textcolor_blue));
                    rb_video.setTextColor(getResources().getColor(R.color.textcolor_blue));
                }
            }
        });

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1,
                                       int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Any index other than 0 or 1 maps to the audio button.
                if (arg0 == 0) {
                    rg_dl.check(R.id.rb_jiangyi);
                } else if (arg0 == 1) {
                    rg_dl.check(R.id.rb_video);
                } else {
                    rg_dl.check(R.id.rb_audio);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Back controls close only this screen; the home control sends the BACKHOME local
        // broadcast and leaves this activity open.
        if (view.getId() == R.id.back_iv || view.getId() == R.id.back_tv) {
            finish();
        }else if(view.getId()==R.id.back_home){
            //发送返回首页广播
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MyCourceActivity.BACKHOME));

        }
    }

    /**
     * Serves the three download fragments in the fixed order jiangyi, video, audio; the array is
     * built once in the constructor from the activity fields.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            // Each fragment is created only while its field is still null, so an adapter built
            // again in the same activity reuses the existing instances.
            if (downloadingVideoFragment == null) {
                downloadingVideoFragment = DownloadingVideoFragment.newInstance();
            }
            if (downloadingAudioFragment == null) {
                downloadingAudioFragment = DownloadingAudioFragment.newInstance();
            }
            if(downloadingJinagyiFragment==null){
                downloadingJinagyiFragment=DownloadingJiangyiFragment.newInstance();
            }

            fragments = new Fragment[]{downloadingJinagyiFragment,downloadingVideoFragment,downloadingAudioFragment};
        }

        @Override
        public Fragment getItem(int arg0) {
            // There is no bounds check here; the pager asks only for positions below getCount().
            return fragments[arg0];
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return TAB_TITLE[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }


}
