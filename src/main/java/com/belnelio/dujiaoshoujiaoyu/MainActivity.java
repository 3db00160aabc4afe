/*
 * Hosts the app's tab screen. A CustomTabView picks a position, and onTabSelected creates that
 * tab's fragment on first use, hides the rest and shows it in fl_content. The right-side
 * recommendation view follows the chosen tab. The home fragment pushes its recommendation through
 * setHomeRightDataBeanAndShow and drives the slide and fade methods, and tapping the picture opens
 * a web page with encoded parameters. Two local broadcast receivers live from onCreate to
 * onDestroy, and static fields let other screens read the current tab or request one for the next
 * onResume.
 */
package com.belnelio.dujiaoshoujiaoyu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeTuijianClassInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CustomTabView;
import com.belnelio.dujiaoshoujiaoyu.fragment.HomeFragment;
import com.belnelio.dujiaoshoujiaoyu.fragment.KechengListFragmentNew2;
import com.belnelio.dujiaoshoujiaoyu.fragment.MySettingFragment;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.SubjectFragment;
import com.symevel.ui.LiveFragment;

/**
 * The main screen: five bottom tabs (0 home, 1 courses, 2 question bank, 3 live, 4 me), the
 * recommended-class area on the right of the home page, and the receiver that opens a screen by
 * class name for ActivityReferenceManager.startActivity.
 */
public class MainActivity extends BaseActivity implements CustomTabView.OnTabCheckListener {
    /**
     * Holds the application context, set in onCreate, not this activity, so it stays usable after
     * this screen is gone.
     */
    public static Context context;
    /** The tab shown now. */
    public static int index = 0;
    /** A tab that another screen asks for; shown when this activity comes back to the front. */
    public static int tab_select_index = -1;

    /**
     * Set by the close button. Once true, the right area stays hidden on every tab for the life of
     * this instance.
     */
    public boolean isRightArCloseByUser = false;
    private View rightAr;
    private ImageView rightArImg;
    private HomeTuijianClassInfoBean homeRightDataBean;
    private CustomTabView tabView;
    /**
     * One slot per tab position, filled on first selection or from the fragment manager after
     * recreation.
     */
    private final Fragment[] fragments = new Fragment[5];

    private final BroadcastReceiver startActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Intent start = new Intent();
            // The extra names the screen by its full class name. A name with no matching activity
            // makes startActivity throw, which is caught below.
            start.setClassName(MainActivity.this, intent.getStringExtra(ActivityReferenceManager.EXTRA_ACTIVITYHOLLNAME));
            // All extras of the broadcast, the class name among them, are passed on to the started
            // screen.
            start.putExtras(intent);
            try {
                startActivity(start);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    };

    /** A live reserved on its detail screen: the home page and the live tab mark it reserved. */
    private final BroadcastReceiver liveReserveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The casts rely on slot 0 holding a HomeFragment and slot 3 a LiveFragment, as
            // onTabSelected creates them. A null slot means that tab was never opened, so it has
            // nothing to mark.
            if (fragments[0] != null) ((HomeFragment) fragments[0]).setAlreadyReserve(intent.getStringExtra("liveid"));
            if (fragments[3] != null) ((LiveFragment) fragments[3]).setAlreadyReserve(intent.getStringExtra("liveid"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_main);
        rightAr = findViewById(R.id.right_ar);
        rightArImg = (ImageView) findViewById(R.id.right_ar_img);
        rightArImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHomeRight();
            }
        });
        findViewById(R.id.right_ar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRightArCloseByUser = true;
                rightAr.setVisibility(View.GONE);
            }
        });
        tabView = (CustomTabView) findViewById(R.id.tab_view);
        // The order here fixes the positions that onTabSelected switches on.
        String[] names = {"首页", "课程", "题库", "直播", "我的"};
        for (String name : names) {
            tabView.addTab(new CustomTabView.Tab().setText(name)
                    .setColor(getResources().getColor(R.color.textcolor_gray))
                    .setCheckedColor(getResources().getColor(R.color.colorPrimary_me)));
        }
        tabView.setOnTabCheckListener(this);
        // Fragments added under the tag "tab"+i survive recreation in the fragment manager.
        // Picking them up again keeps onTabSelected from adding a second copy to fl_content.
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        tabView.setCurrentItem(0);
        LocalBroadcastManager.getInstance(this).registerReceiver(startActivityReceiver,
                new IntentFilter(ActivityReferenceManager.COMMON_BROADCAST_START_ACTIVITY_ACTION));
        // Both receivers go through LocalBroadcastManager, so they hear only this app's
        // broadcasts, and each is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReserveReceiver, new IntentFilter(SEND_LIVE_ALREADYRESERVE_ADD));
        // the chat, crash reporting, push and video SDKs start once the user has reached the main screen
        sendBroadcast(new Intent(this, CustomInitReceive.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending request is applied once and reset to -1, so a later resume keeps the tab the
        // user chose.
        if (tab_select_index >= 0) {
            tabView.setCurrentItem(tab_select_index);
            tab_select_index = -1;
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(startActivityReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReserveReceiver);
        super.onDestroy();
    }

    @Override
    public void onTabSelected(View tabView, int position) {
        // Stored first so setHomeRightDataBeanAndShow sees the current tab.
        index = position;
        if (fragments[position] == null) {
            // Each tab's fragment is created only on its first selection and is then kept in its
            // slot.
            switch (position) {
                case 0: fragments[0] = HomeFragment.newInstance(null); break;
                case 1: fragments[1] = KechengListFragmentNew2.newInstance(null); break;
                case 2: fragments[2] = SubjectFragment.newInstance(null); break;
                case 3: fragments[3] = LiveFragment.newInstance(false, null); break;
                default: fragments[4] = MySettingFragment.newInstance(null); break;
            }
        }
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Every other fragment is hidden rather than removed, so each keeps its state and views
        // while off screen.
        for (Fragment f : fragments) {
            if (f != null && f != fragments[position]) ft.hide(f);
        }
        if (fragments[position].isAdded()) {
            ft.show(fragments[position]);
        } else {
            // Added under "tab"+position, the tag that onCreate looks up after recreation.
            ft.add(R.id.fl_content, fragments[position], "tab" + position);
        }
        // Runs the transaction at once. Allowing state loss keeps it from throwing when it is
        // called after the state was saved.
        ft.commitNowAllowingStateLoss();
        // Visible only on tab 0 with a bean loaded and not closed by the user. For example,
        // selecting tab 0 after the bean arrived shows it, and selecting tab 2 hides it.
        rightAr.setVisibility(position == 0 && homeRightDataBean != null && !isRightArCloseByUser ? View.VISIBLE : View.GONE);
    }

    /** Shows the recommended class that the home page got from the server on its right side. */
    public void setHomeRightDataBeanAndShow(HomeTuijianClassInfoBean bean) {
        homeRightDataBean = bean;
        // The picture loads even off the home tab, so it is ready when the user comes back to tab
        // 0.
        Glide.with(this).load(bean.picture).into(rightArImg);
        if (index == 0 && !isRightArCloseByUser) {
            rightAr.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing until the home page has supplied a bean.
     */
    private void openHomeRight() {
        if (homeRightDataBean == null) {
            return;
        }
        // The payload holds id, typeid, username only when one is stored, and action "android".
        // The whole JSON goes through DesUtils.desParams and is sent as the single query parameter
        // string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", homeRightDataBean.clsid);
            jsonObject.put("typeid", homeRightDataBean.typeid);
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(this))) {
                jsonObject.put("username", SharedpreferencesUtil.getUserName(this));
            }
            jsonObject.put("action", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, HuodongAndOtherWebActivity.class);
        intent.putExtra("url", homeRightDataBean.url_android + "?string=" + DesUtils.desParams(jsonObject.toString()));
        // The class or book id and the type also go as plain extras, apart from the encoded URL.
        intent.putExtra("typeid", homeRightDataBean.typeid);
        intent.putExtra("classOrBookId", homeRightDataBean.clsid);
        startActivity(intent);
    }

    /** Slides the right area half out while the home page scrolls down. */
    public void closeRightArAnim() {
        // Moves right by half the view's own width over 300 ms; for example, a 120-pixel-wide area
        // slides 60 pixels.
        rightAr.animate().translationX(rightAr.getWidth() / 2f).setDuration(300).start();
    }

    public void openRightArAnim() {
        // Returns to the laid-out position. These animation methods change only translation or
        // alpha, never visibility.
        rightAr.animate().translationX(0).setDuration(300).start();
    }

    public void hintAnim() {
        // Fades to half opacity over 300 ms; showAnim brings it back to full.
        rightAr.animate().alpha(0.5f).setDuration(300).start();
    }

    public void showAnim() {
        rightAr.animate().alpha(1f).setDuration(300).start();
    }
}
