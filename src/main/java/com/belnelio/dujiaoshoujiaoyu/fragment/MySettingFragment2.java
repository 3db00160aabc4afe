/*
 * Drives the user's "my" settings tab: it shows the login name (masking 11-digit phone numbers),
 * avatar, study hours, points and sign-in days, and two grids of account and service entries that
 * open other screens. Every server call goes through HttpUtils with this fragment registered as
 * the result callback and a request tag built from TAG plus a suffix. getCoomonResult then routes
 * each reply by that tag to logout, study statistics, archive status, study-time clearing, voucher
 * or express handling. Login state throughout is judged by whether a stored password is non-empty.
 * initView must run before initData and before any list-changing reply, because it creates the
 * item lists and binds the views.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.MainActivity;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.activity.DialogActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.FeedBackDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.adapter.SettingItemAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.PreferenceUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.bean.SettingBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownLoadingActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AboutActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.ArchivesActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.ContactUsActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.ExpressActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FileClearActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FindHaveDownDataActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.MyYouhuiquanActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.OrderListActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.UserInfoActivity;
import com.tencent.bugly.beta.Beta;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MySettingFragment2 extends BaseFragment implements HttpUtils.ICommonResult {
    /**
     * Base of every request tag: logout uses TAG alone; the other requests append 1, 2, 3, 666 or
     * 777, and the reply handler matches on those strings.
     */
    public String TAG = MySettingFragment2.class.getName();

    private ImageView iv_icon;

    private GridView accountItem;
    private GridView serviceItem;
    private List<SettingBean> accountItemList;
    private List<SettingBean> serviceItemList;
    private SettingItemAdapter accountItemAdapter;
    private SettingItemAdapter serviceItemAdapter;
    /**
     * Filled only by the TAG + 1 reply: study hours, points and sign-in day count.
     */
    private TextView time, jifen, signintimes;
    private TextView username;
    private AutoLinearLayout edit_archives;
    private AutoRelativeLayout invitation;
    private View top_all;
    private View userinfo;
    private AutoLinearLayout study_time;
    private DecimalFormat decimalFormat;
    /**
     * Optional status-bar image from newInstance; when it is null, initView falls back to the
     * plain colored strip.
     */
    private Drawable drawable = null;
    /**
     * Day-only pattern used to compare the server's last sign-in date with today as text.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public MySettingFragment2() {
    }

    /**
     * Keeps the drawable in a field only; it is not written into the arguments bundle.
     */
    public MySettingFragment2(Drawable mdrawable) {
        drawable = mdrawable;
    }

    /**
     * Stores the layout resource under "layoutId" in the arguments, while the drawable goes
     * through the constructor.
     */
    public static MySettingFragment2 newInstance(Drawable mdrawable) {
        MySettingFragment2 fragment = new MySettingFragment2(mdrawable);
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_my_setting2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a view as tall as the status bar, full width, filled with the shared title-bar color.
     */
    private void resizeTollbar1() {
        View mViewStatusBarPlace = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.getStatusBarHeight(getContext()));
        mViewStatusBarPlace.setLayoutParams(layoutParams);
        mViewStatusBarPlace.requestLayout();
        mViewStatusBarPlace.setBackgroundColor(CommonConfig.colorTitlebar);
    }

    /**
     * Same status-bar-height strip, but as an ImageView stretched with FIT_XY to show the given
     * drawable.
     */
    public void resizeTollbar1(Drawable drawable) {
        ImageView mViewStatusBarPlace = new ImageView(getContext());
        mViewStatusBarPlace.setScaleType(ImageView.ScaleType.FIT_XY);
        mViewStatusBarPlace.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(getContext())));
        mViewStatusBarPlace.setImageDrawable(drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView, which initView searches, is read right after this base call, so the base class
        // must have set it by then.
        super.onCreateView(inflater, null, null);
        // Registers this fragment before the voucher and express checks, whose replies (tags
        // TAG+666 and TAG+777) may replace items in the account list.
        HttpUtils.setICommonResult(this);
        HttpUtils.isHaveVoucher(TAG + 666, SharedpreferencesUtil.getUserName(getContext()));
        HttpUtils.Get_Express(TAG + 777, SharedpreferencesUtil.getUserName(getContext()), "1");

        // initView creates the lists and binds views, so it must come before initData, which fills
        // and attaches them, and before loadFaceImage, which needs iv_icon.
        initView();
        initData();
        loadFaceImage();
        // Clears the stored "photo changed" flag once the current photo has been requested.
        SharedpreferencesUtil.saveUserPhotoIsChanged(getContext(), false);
        return rootView;
    }

    /**
     * Loads the stored photo URL as a bitmap with full disk caching and the default avatar as
     * placeholder; with no stored photo, the layout's own image stays.
     */
    public void loadFaceImage() {
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserPhoto(getContext()))) {
            Glide.with(this).asBitmap().load(SharedpreferencesUtil.getUserPhoto(getContext())).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.wode_touxiang).into(iv_icon);
        }
    }

    private void initView() {
        accountItemList = new ArrayList<>();
        serviceItemList = new ArrayList<>();
        decimalFormat = new DecimalFormat("0.00");
        iv_icon = rootView.findViewById(R.id.iv_icon);
        userinfo = rootView.findViewById(R.id.userinfo);
        username = rootView.findViewById(R.id.username);
        top_all = rootView.findViewById(R.id.top_all);
        time = rootView.findViewById(R.id.time);
        jifen = rootView.findViewById(R.id.jifen);
        signintimes = rootView.findViewById(R.id.signintimes);
        edit_archives = rootView.findViewById(R.id.edit_archives);
        invitation = rootView.findViewById(R.id.invitation);
        study_time = rootView.findViewById(R.id.study_time);
        accountItem = rootView.findViewById(R.id.accountItem);
        serviceItem = rootView.findViewById(R.id.serviceItem);
        // Example of masking: a stored name "13812345678" that passes the phone check shows as
        // "138****5678" (characters 0–2 and 7–10). With no stored password, the label reads "登录"
        // and tapping it opens login.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            if (CommonUtils.checkPhoneNum(SharedpreferencesUtil.getUserName(getActivity()))) {
                String sname = SharedpreferencesUtil.getUserName(getActivity()).substring(0, 3) + "****" + SharedpreferencesUtil.getUserName(getActivity()).substring(7, 11);
                username.setText(sname);
            } else {
                username.setText(SharedpreferencesUtil.getUserName(getActivity()));
            }
        } else {
            username.setText("登录");
        }
        if (drawable != null) {
            resizeTollbar1(drawable);
        } else {
            resizeTollbar1();
        }
    }

    /**
     * List order is relied on elsewhere: the click handlers switch on position, and the voucher
     * and express replies replace indices 1 and 3, so reordering these entries needs all three
     * places changed together.
     */
    private void initData() {
        //初始化账户和服务列表数据
        //账户
        accountItemList.add(new SettingBean(R.mipmap.icon_setting_order, "我的订单"));
        accountItemList.add(new SettingBean(R.mipmap.icon_setting_quan, "优惠券"));
        accountItemList.add(new SettingBean(R.mipmap.ic_address, "地址管理"));
        accountItemList.add(new SettingBean(R.mipmap.ic_mykuaidi, "我的快递"));
        accountItemList.add(new SettingBean(R.mipmap.ic_logout, "退出账号"));
        //服务
        serviceItemList.add(new SettingBean(R.mipmap.icon_setting_qq, "QQ群"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_chazhao, "音视频找回"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_delete, "文件清理"));
        serviceItemList.add(new SettingBean(R.mipmap.icon_setting_wrong, "下载设置"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_download, "离线中心"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_updata, "检查更新"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_question, "意见反馈"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_lianxi, "联系我们"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_about, "关于"));
        // Account grid clicks: positions 0 to 3 open their screens without a login check; position
        // 4 asks to log out only when a password is stored.
        accountItemAdapter = new SettingItemAdapter(getContext(), 1, accountItemList, new SettingItemAdapter.onClickItem() {
            @Override
            public void onClick(int position) {
                if (position == 0) {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                } else if (position == 1) {
                    startActivity(new Intent(getActivity(), MyYouhuiquanActivity.class));
                } else if (position == 2) {
                    startActivity(new Intent(getActivity(), AddressActivity.class));
                } else if (position == 3) {
                    startActivity(new Intent(getActivity(), ExpressActivity.class));
                } else if (position == 4) {
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getActivity()))) {
                        showOkProDialog();
                    }
                }
            }
        });
        serviceItemAdapter = new SettingItemAdapter(getContext(), 2, serviceItemList, new SettingItemAdapter.onClickItem() {
            @Override
            public void onClick(int position) {
                // Service grid clicks: positions 0 and 3 both open DialogActivity and differ only
                // in the "Tag" extra, "1" or "2".
                if (position == 0) {
                    //加群
                    Intent intent = new Intent(getActivity(), DialogActivity.class);
                    intent.putExtra("Tag", "1");
                    startActivity(intent);
                } else if (position == 1) {
                    //找回
                    startActivity(new Intent(getActivity(), FindHaveDownDataActivity.class));
                } else if (position == 2) {
                    //文件清理
                    startActivity(new Intent(getActivity(), FileClearActivity.class));
                } else if (position == 3) {
                    //下载设置
                    Intent intent = new Intent(getActivity(), DialogActivity.class);
                    intent.putExtra("Tag", "2");
                    startActivity(intent);
                } else if (position == 4) {
                    //离线中心
                    startActivity(new Intent(getActivity(), DownLoadingActivity.class));
                } else if (position == 5) {
                    // Asks the Bugly upgrade module to check for a new version instead of opening
                    // a screen.
                    Beta.checkUpgrade();
                } else if (position == 6) {
                    //意见反馈
                    startActivity(new Intent(getActivity(), FeedBackDetailActivity.class));
                } else if (position == 7) {
                    //联系我们
                    startActivity(new Intent(getActivity(), ContactUsActivity.class));
                } else if (position == 8) {
                    //关于
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                }
            }
        });
        //设置为九宫格布局
        accountItem.setAdapter(accountItemAdapter);
        serviceItem.setAdapter(serviceItemAdapter);
        // Clearing study time needs login and a confirmation code; the dialog builder is kept in a
        // field because the TAG + 3 reply dismisses it later.
        study_time.setOnClickListener(v -> {//点击学习时长

            if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                builder = new CircleDialog.Builder();
                builder.setBodyView(R.layout.delete_time, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder viewHolder) {
                        TextView viewnum = (TextView) viewHolder.findViewById(R.id.num);//验证码
                        EditText input_answer = (EditText) viewHolder.findViewById(R.id.input_answer);
                        Button ok = (Button) viewHolder.findViewById(R.id.xx);
                        Button no = (Button) viewHolder.findViewById(R.id.yy);
                        // Makes a fresh six-digit code each time the body is created, one random
                        // digit 0–9 per place, e.g. "047913"; leading zeros are kept because
                        // digits are appended as text.
                        Random random = new Random();
                        StringBuilder result = new StringBuilder();
                        for (int i = 0; i < 6; i++) {
                            result.append(random.nextInt(10));
                        }
                        viewnum.setText(result);
                        ok.setOnClickListener(view -> {//确定清楚听课时长
                            // The trimmed input must equal the shown code exactly; only then is
                            // the clearing request sent, and its reply resets the time label and
                            // closes the dialog.
                            if (input_answer.getText().toString().trim().equals(result.toString())) {
                                HttpUtils.setICommonResult(MySettingFragment2.this);
                                HttpUtils.Clearing(TAG + 3, SharedpreferencesUtil.getUserName(getContext()));
                            } else {
                                Toast.makeText(getContext(), "验证码有误！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        no.setOnClickListener(view -> builder.dismiss());
                    }

                });
                builder.show(getFragmentManager());
            } else {
                showToast("请登陆后重试");
            }
        });
        // The avatar and the name open the login screen only while logged out; once logged in,
        // taps on them do nothing here.
        iv_icon.setOnClickListener(v -> {
            if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        username.setOnClickListener(v -> {
            if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        // The user-info area and the archive entry do something only when logged in.
        userinfo.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });
        edit_archives.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                Intent intent = new Intent(getContext(), ArchivesActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Public defaults of "0", replaced by each successful study-statistics reply.
     */
    public String myscore = "0";
    public String study_length = "0";
    public String total_sign = "0";
    /**
     * Time the archive prompt was last shown, loaded in onResume and compared against a one-day
     * window in the TAG + 2 reply.
     */
    private long time1;

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when MainActivity reports index 4 as the current tab, so resuming while
        // another tab is active changes nothing.
        if (MainActivity.index == 4) {
            time1 = SharedpreferencesUtil.getTime(getContext());
            //当前界面是活跃（显示）状态
            if (username != null) {
                // The 500 ms delay posts the study-time and archive requests through the name
                // view's queue; the archive request is skipped and its entry hidden when logged
                // out.
                username.postDelayed(() -> {
                    HttpUtils.setICommonResult(this);
                    HttpUtils.getStudyTime(TAG + 1, SharedpreferencesUtil.getUserName(getContext()));
                    if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                        edit_archives.setVisibility(View.GONE);
                    } else {
                        HttpUtils.setICommonResult(this);
                        HttpUtils.getArchives(TAG + 2, SharedpreferencesUtil.getUserName(getContext()));
                    }
                }, 500);
            }

            // Repeats the avatar load and name masking from initView so a login or photo change
            // made on another screen shows on return.
            loadFaceImage();
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                if (CommonUtils.checkPhoneNum(SharedpreferencesUtil.getUserName(getActivity()))) {
                    String sname = SharedpreferencesUtil.getUserName(getActivity()).substring(0, 3) + "****" + SharedpreferencesUtil.getUserName(getActivity()).substring(7, 11);
                    username.setText(sname);
                } else {
                    username.setText(SharedpreferencesUtil.getUserName(getActivity()));
                }
            } else {
                username.setText("登录");
            }
        }
    }

    @Override
    public void onStop() {
        // Each time the fragment stops, a local broadcast with MainActivity's study-time action is
        // sent before the base stop runs.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(MainActivity.SEND_STUDYTIME_ADDREQUEST));
        super.onStop();
    }

    /**
     * Confirmation for logout; the positive button shows the progress dialog and sends the logout
     * request with name, password and IMEI under the bare TAG.
     */
    private void showOkProDialog() {
        new SuperDialog.Builder(getActivity())
                .setMessage("确定要退出登陆吗？", getContext().getResources().getColor(R.color.textcolor_blue)).setCancelable(true)
                .setPositiveButton("退出", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        showProDialog();
                        HttpUtils.setICommonResult(MySettingFragment2.this);
                        HttpUtils.logout(TAG, SharedpreferencesUtil.getUserName(getActivity()),
                                SharedpreferencesUtil.getPassword(getActivity()), CommonUtils.getImei(getActivity()));
                    }
                }).setNegativeButton("取消", null).build();
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // A reply is handled only if its tag contains TAG and it is non-null; exact-match branches
        // come first, and the 666 and 777 checks below also run for the same reply.
        if (requestTag.contains(TAG) && commonResult != null) {
            if (requestTag.contains(TAG)) {
                if (commonResult != null) {
                    if (requestTag.equals(TAG)) {
                        try {
                            String code = commonResult.getCode();
                            // Code "1" means logout succeeded: the chat and push services are
                            // signed out, stored login and notice settings are reset, and the
                            // header returns to the logged-out label and default avatar.
                            if (code.equals("1")) {
                                Ntalker.getBaseInstance().logout();
                                // The push alias sequence number is the hash code of the stored
                                // user name, taken before that name is deleted below.
                                JPushInterface.deleteAlias(getActivity(), SharedpreferencesUtil.getUserName(getActivity()).hashCode());
                                SharedpreferencesUtil.saveUserPhoto(getActivity(), "");
                                SharedpreferencesUtil.deleteUserName(getActivity());
                                SharedpreferencesUtil.deletePassword(getActivity());
                                SharedpreferencesUtil.setJiaoWu(getActivity(), "0");
                                PreferenceUtil.getInstance(getActivity()).putBoolean("ThirdLogin", false);
                                PreferenceUtil.getInstance(getActivity()).putString("updatetime", "");
                                SharedpreferencesUtil.setTuiShong(getActivity(), "sbt_answerquestionsnotice", false);
                                SharedpreferencesUtil.setTuiShong(getActivity(), "sbt_noticekech", false);
                                username.setText("登录");
                                Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).load(R.drawable.wode_touxiang).into(iv_icon);
                            } else if (code.equals("2")) {
                                showToast("用户不存在");
                            } else if (code.equals("3")) {
                                showToast("密码不正确");
                            } else if (code.equals("4")) {
                                showToast("无用户登录，无需注销");
                                username.setText("登录");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (requestTag.equals(TAG + 1)) {
                        // The data text is parsed here and again on the next line; the block runs
                        // only for code "1" with a non-empty array.
                        if (commonResult.code.equals("1") && !JSONArray.parseArray(commonResult.data).isEmpty()) {
                            // Only the first object of the returned array is read. An empty array
                            // is skipped.
                            JSONObject data = JSONArray.parseArray(commonResult.data).getJSONObject(0);
                            myscore = data.getString("myscore");//积分
                            study_length = data.getString("study_length");//到目前为止移动终端用户用于使用本站的总时长
                            total_sign = data.getString("total_sign");//总的签到天数
                            if (TextUtils.isEmpty(myscore)) {
                                myscore = "0";
                            }
                            if (TextUtils.isEmpty(study_length)) {
                                study_length = "0";
                            }
                            if (TextUtils.isEmpty(total_sign)) {
                                total_sign = "0";
                            }

                            if (study_length != null) {//计算的是到目前用户听课的时长 单位为小时
                                // study_length is treated as seconds: whole minutes by integer
                                // division, then hours as a float, e.g. "5430" becomes 90 minutes,
                                // then 1.5, shown as "1.50小时".
                                float xiaoshi = (Long.parseLong(study_length) / 60) / 60f;
                                // This local name lives only inside this block, so the date
                                // comparison below uses the yyyy-MM-dd field.
                                String format = decimalFormat.format(xiaoshi);
                                study_length = format + "小时";
                            } else {
                                study_length = "0分钟";
                            }


                            // last_sign_time is compared as text with the yyyy-MM-dd form of
                            // the current time. When they match, today's sign-in is stored for this
                            // user.
                            if (data.getString("last_sign_time") != null && format.format(System.currentTimeMillis()).equals(data.getString("last_sign_time"))) {
                                SharedpreferencesUtil.saveQianDaoDate(getActivity(), System.currentTimeMillis(), SharedpreferencesUtil.getUserName(getActivity()));
                            }
                            // Stores whether IsPayUser equals "1"; an empty or missing value
                            // leaves the stored flag unchanged.
                            if (!TextUtils.isEmpty(data.getString("IsPayUser"))) {
                                SharedpreferencesUtil.saveUserIsOldStudent(getActivity(), data.getString("IsPayUser").equals("1"));
                            }
                            time.setText(study_length);
                            jifen.setText(myscore);
                            signintimes.setText(total_sign + "天");
                        }
                    } else if (requestTag.equals(TAG + 2)) {
                        String code = commonResult.getCode();
                        // Code "0" hides the archive entry; any other code shows it and may prompt
                        // the user to fill it in.
                        if (code.equals("0")) {
                            edit_archives.setVisibility(View.GONE);
                        } else {
                            edit_archives.setVisibility(View.VISIBLE);
                            // Prompts at most once per day: 1000*60*60*24 = 86,400,000 ms past the
                            // stored time; the new time is saved before the dialog is built, so
                            // dismissing it still counts.
                            if (System.currentTimeMillis() > time1 + 1000 * 60 * 60 * 24) {
                                SharedpreferencesUtil.saveTime(getActivity(), System.currentTimeMillis());
                                new SuperDialog.Builder(getActivity())
                                        .setMessage("您还未填写档案是否去填写")
                                        .setPositiveButton("现在填写", new SuperDialog.OnClickPositiveListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getContext(), ArchivesActivity.class);
                                                startActivity(intent);
                                            }
                                        }).setNegativeButton("下一次", new SuperDialog.OnClickNegativeListener() {

                                            @Override
                                            public void onClick(View v) {
                                                edit_archives.setVisibility(View.VISIBLE);
                                            }

                                        }).setCancelable(false).build();
                            }
                        }
                    } else if (requestTag.equals(TAG + 3)) {
                        // Code "0" means clearing failed; code "1" zeroes the displayed time and
                        // closes the dialog stored in builder.
                        if (commonResult.code.equals("0")) {
                            showToast("清除失败");
                            Log.i(TAG, "getCoomonResult:用户名或者设备id不存在！ 或更新失败 ");
                        } else if (commonResult.code.equals("1")) {
                            time.setText("0");
                            builder.dismiss();
                        }
                    }
                }
                // Runs for every non-null reply whose tag contains TAG, including the voucher and
                // express checks, so a progress dialog from logout is closed whichever reply comes
                // first.
                dismissProDialog();
            }

            if (requestTag.contains(TAG + 666)) {
                if (commonResult.code.equals("1")) {
                    // Any data text other than exactly "[]" counts as having vouchers; the entry
                    // at index 1 is swapped for one carrying the extra value "1".
                    if (!commonResult.data.equals("[]")) {
                        accountItemList.remove(1);
                        accountItemList.add(1, new SettingBean(R.mipmap.icon_setting_quan, "优惠券", "1"));
                        accountItemAdapter.notifyDataSetChanged();
                    }
                }
            }

            // TAG + "777" gives the same string as TAG + 777 used for the request; a non-empty
            // array swaps the entry at index 3 for one carrying "2".
            if (requestTag.contains(TAG + "777")) {
                if (commonResult.code.equals("1")) {
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    if (jsonArray != null) {
                        if (jsonArray.size() > 0) {
                            accountItemList.remove(3);
                            accountItemList.add(3, new SettingBean(R.mipmap.ic_mykuaidi, "我的快递", "2"));
                            accountItemAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Set each time the clearing dialog opens; the cancel button and the TAG + 3 reply both
     * dismiss through it.
     */
    CircleDialog.Builder builder;
}
