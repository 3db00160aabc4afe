/*
 * Builds the "My" tab: a header with the user's name, avatar, study hours, points and sign-in
 * days, plus two grids of account and service shortcuts that open other screens. Creating the view
 * sends voucher and express queries; onResume (only while MainActivity.index is 4) fetches study
 * data and archive status after a 500 ms delay. Every request goes through HttpUtils with a tag
 * built from TAG, and all replies come back to getCoomonResult, which uses the tag to pick the
 * handler. Replies can log the user out, fill the header, show an archive reminder, or swap badge
 * items into accountItemList.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.MainActivity;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.activity.CommonDeleteActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.DialogActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.FeedBackDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.activity.SettingsActivity;
import com.belnelio.dujiaoshoujiaoyu.adapter.SettingItemAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.TagAliasOperatorHelper;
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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registers itself as the HttpUtils result receiver, so every reply tagged with a TAG-based string
 * ends up in getCoomonResult on this instance.
 */
public class MySettingFragment extends BaseFragment implements HttpUtils.ICommonResult {

    /**
     * Prefix for every request tag: TAG alone means logout, TAG+"1" study data, TAG+"2" archives,
     * TAG+"3" clearing study time, and TAG+"666"/"777" the badge queries. Changing it changes how
     * replies are matched.
     */
    public String TAG = MySettingFragment.class.getName()+"2";
    private View top_all;  //顶部背景色
    private TextView time;
    private TextView username;
    private View userinfo;  //个人信息布局
    private AutoLinearLayout study_time;  //学习时长布局
    private AutoRelativeLayout invitation;  //邀请好友
    private TextView signintimes;
    private ImageView iv_icon;
    private GridView accountItem;
    private GridView serviceItem;
    /**
     * Kept as a field so the clear-study-time reply (TAG+"3") can close the same dialog; it is
     * only set once the study-time area has been tapped.
     */
    CircleDialog.Builder builder;
    private TextView jifen;
    private Drawable drawable=null;
    private List<SettingBean> accountItemList;
    private List<SettingBean> serviceItemList;
    private SettingItemAdapter accountItemAdapter;
    private SettingItemAdapter serviceItemAdapter;
    private AutoLinearLayout edit_archives;
    /**
     * Time of the last archive reminder, read from preferences in onResume and compared in the
     * TAG+"2" reply to space reminders at least a day apart.
     */
    private long time1;
    /**
     * Formats today as a date string for the equality check against the server's last_sign_time
     * field.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Points, study length and sign-in count start as "0" and are overwritten by the TAG+"1"
     * reply, which also resets empty values back to "0".
     */
    public String myscore="0";
    private DecimalFormat decimalFormat;
    public String study_length="0";
    public String total_sign="0";//签到天数

    public MySettingFragment() {}


    /**
     * The drawable is passed only through this constructor and not through the arguments bundle,
     * so a fragment the system recreates with the no-argument constructor has a null drawable, and
     * initView takes the colour branch.
     */
    public MySettingFragment(Drawable drawable)
    {
        this.drawable=drawable;
    }
    /**
     * Stores the layout resource under "layoutId" in the arguments, alongside the drawable passed
     * to the constructor.
     */
    public static MySettingFragment newInstance(Drawable drawable) {
        MySettingFragment fragment = new MySettingFragment(drawable);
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
     * Builds a status-bar-height view in the title-bar colour; this is the branch initView uses
     * when no drawable was supplied.
     */
    private void resizeTollbar1() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.getStatusBarHeight(getContext())));
        view.requestLayout();
        view.setBackgroundColor(CommonConfig.colorTitlebar);
    }
    /**
     * Builds a status-bar-height ImageView stretched with FIT_XY to show the given drawable;
     * initView uses it when a drawable is present.
     */
    public void resizeTollbar1(Drawable mdrawable) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, CommonUtils.getStatusBarHeight(getContext())));
        view.setImageDrawable(mdrawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView, used by initView and returned below, is expected to be filled by the base
        // class during this call.
        super.onCreateView(inflater,null,null);
        // Registers this fragment before the two badge queries so their replies, tagged TAG+"666"
        // and TAG+"777", are delivered to getCoomonResult.
        HttpUtils.setICommonResult(this);
        // The reply handlers replace entries at fixed indexes in accountItemList, which initData
        // fills, so the order of items in initData must stay in step with them.
        HttpUtils.isHaveVoucher(TAG+"666", SharedpreferencesUtil.getUserName(getContext()));  //查询是否有优惠券
        HttpUtils.Get_Express(TAG+"777", SharedpreferencesUtil.getUserName(getContext()),"1");  //查询快递是否完成
        initView();
        initData();
        loadFaceImage();
        // Clears the photo-changed flag once the avatar has been loaded here.
        SharedpreferencesUtil.saveUserPhotoIsChanged(getContext(),false);
        return rootView;
    }
    /**
     * Loads the saved avatar URL into iv_icon, with the default portrait as placeholder; when no
     * photo is saved, the ImageView keeps whatever it already shows.
     */
    public void loadFaceImage()  //加载头像
    {
        if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserPhoto(getContext())))
        {
            Glide.with(this).asBitmap().load(SharedpreferencesUtil.getUserPhoto(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.wode_touxiang).into(iv_icon);
        }
    }

    /**
     * Binds the header views and sets the displayed name: a non-empty saved password counts as
     * logged in, otherwise the name reads "登录" (log in).
     */
    private void initView() {
        accountItemList = new ArrayList<>();
        serviceItemList = new ArrayList<>();
        decimalFormat=new DecimalFormat("0.00");
        iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
        userinfo = rootView.findViewById(R.id.userinfo);
        username = (TextView) rootView.findViewById(R.id.username);
        top_all = rootView.findViewById(R.id.top_all);
        time = (TextView) rootView.findViewById(R.id.time);
        jifen = (TextView) rootView.findViewById(R.id.jifen);
        signintimes = (TextView) rootView.findViewById(R.id.signintimes);
        edit_archives = (AutoLinearLayout) rootView.findViewById(R.id.edit_archives);
        invitation = (AutoRelativeLayout) rootView.findViewById(R.id.invitation);
        study_time = (AutoLinearLayout) rootView.findViewById(R.id.study_time);
        accountItem = (GridView) rootView.findViewById(R.id.accountItem);
        serviceItem = (GridView) rootView.findViewById(R.id.serviceItem);
        if(!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext())))
        {
            if(CommonUtils.checkPhoneNum(SharedpreferencesUtil.getUserName(getActivity()))) {
                // Masks the middle of a phone number by keeping characters 0–2 and 7–10, so
                // 13812345678 is shown as 138****5678; this needs at least 11 characters, which
                // the checkPhoneNum branch is relied on to ensure.
                String name = SharedpreferencesUtil.getUserName(getActivity()).substring(0, 3) + "****" + SharedpreferencesUtil.getUserName(getActivity()).substring(7, 11);
                username.setText(name);
            }else
            {
                username.setText(SharedpreferencesUtil.getUserName(getActivity()));
            }

        }else
        {
            username.setText("登录");
        }
        // Chooses the status-bar background: the drawable passed in at construction if present,
        // otherwise the title-bar colour.
        if(drawable != null)
        {
            resizeTollbar1(drawable);
        }else {
            resizeTollbar1();
        }

    }
    /**
     * Fills both grids and wires every tap handler; list positions are the keys the click handlers
     * switch on, so reordering items means changing the position checks too.
     */
    private void initData() {
        accountItemList.add(new SettingBean(R.mipmap.icon_setting_order,"我的订单"));
        accountItemList.add(new SettingBean(R.mipmap.icon_setting_quan,"优惠券"));
        accountItemList.add(new SettingBean(R.mipmap.ic_address,"地址管理"));
        accountItemList.add(new SettingBean(R.mipmap.ic_mykuaidi,"我的快递"));
        accountItemList.add(new SettingBean(R.mipmap.ic_logout,"退出账号"));

        serviceItemList.add(new SettingBean(R.mipmap.icon_setting_qq,"QQ群"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_chazhao,"音视频找回"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_delete,"文件清理"));
        serviceItemList.add(new SettingBean(R.mipmap.icon_delete,"做题历史清除"));
        serviceItemList.add(new SettingBean(R.mipmap.icon_setting_wrong,"设置"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_download,"离线中心"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_question,"意见反馈"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_lianxi,"联系我们"));
        serviceItemList.add(new SettingBean(R.mipmap.ic_about,"关于"));
        // The account grid maps positions 0–4 to orders, vouchers, addresses, express and logout;
        // a badge reply can later replace positions 1 and 3 without changing that mapping.
        accountItemAdapter=new SettingItemAdapter(getContext(), 1, accountItemList, new SettingItemAdapter.onClickItem() {
            @Override
            public void onClick(int position) {
                if (position == 0)
                {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }else
                if (position == 1)
                {
                    startActivity(new Intent(getActivity(), MyYouhuiquanActivity.class));  //优惠券
                }else
                if (position == 2)
                {
                    startActivity(new Intent(getActivity(), AddressActivity.class));  //地址管理
                }else
                    if (position == 3)
                    {
                        startActivity(new Intent(getActivity(), ExpressActivity.class));  //我的快递
                    }else
                if (position == 4)  //退出按钮
                {
                    // Logout is only offered when a password is saved; for a logged-out user the
                    // tap does nothing.
                    if(!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getActivity()))) {
                        showOkProDialog();
                    }
                }
            }
        });
        // The service grid maps positions 0–8 to the QQ group dialog (DialogActivity with Tag
        // "1"), recovery, file cleanup, history clearing, settings, downloads, feedback, contact
        // and about.
        serviceItemAdapter=new SettingItemAdapter(getContext(), 2, serviceItemList, new SettingItemAdapter.onClickItem() {
            @Override
            public void onClick(int position) {
                if (position == 0) //QQ群
                {
                    Intent intent = new Intent(getActivity(), DialogActivity.class);
                    intent.putExtra("Tag","1");
                    startActivity(intent);
                }else if (position == 1) {  //找回音频
                    startActivity(new Intent(getActivity(), FindHaveDownDataActivity.class));
                }else if (position == 2) {  //清除缓存
                    startActivity(new Intent(getActivity(), FileClearActivity.class));
                }
                else if (position == 3) {  //做题历史清除
                    Intent intent = new Intent(getActivity(), CommonDeleteActivity.class);
                    startActivity(intent);
                }
                else if (position == 4) {  //设置
                    Intent intent = new Intent(getActivity(), SettingsActivity.class);
                    startActivity(intent);
                }else if (position == 5) {  //下载管理
                    startActivity(new Intent(getActivity(), DownLoadingActivity.class));
                }
                else if (position == 6) {  //意见反馈
                    startActivity(new Intent(getActivity(), FeedBackDetailActivity.class));
                }
                else if (position == 7) {  //联系我们
                    startActivity(new Intent(getActivity(), ContactUsActivity.class));
                }
                else if (position == 8) {  //关于
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                }
            }
        });
        accountItem.setAdapter(accountItemAdapter);
        serviceItem.setAdapter(serviceItemAdapter);

        // For a logged-in user, tapping study time opens a confirmation dialog before clearing
        // study time; otherwise a toast asks the user to log in.
        study_time.setOnClickListener(v -> {  //点击学习时长
            if(!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                builder = new CircleDialog.Builder();
                builder.setBodyView(R.layout.delete_time, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder viewHolder) {  //清除学习时长对话框
                        TextView randomNum = (TextView) viewHolder.findViewById(R.id.randomNum);
                        EditText input_answer = (EditText) viewHolder.findViewById(R.id.input_answer);
                        Button xx = (Button) viewHolder.findViewById(R.id.xx);
                        Button yy = (Button) viewHolder.findViewById(R.id.yy);
                        // Builds a six-digit code, each digit 0–9 and leading zeros allowed, for
                        // example "047213", which the user must retype to confirm.
                        Random random = new Random();
                        StringBuilder code = new StringBuilder();
                        for (int i = 0; i < 6; i++) {
                            code.append(random.nextInt(10));
                        }
                        randomNum.setText(code);
                        //确定按钮
                        xx.setOnClickListener(v1 -> {
                            // The typed text is trimmed before comparing, so surrounding spaces
                            // are accepted but any other mismatch shows an error toast and sends
                            // nothing.
                            if (input_answer.getText().toString().trim().equals(code.toString())) {
                                // Registers this fragment again right before sending so the
                                // TAG+"3" reply reaches getCoomonResult, which closes the dialog
                                // on success.
                                HttpUtils.setICommonResult(MySettingFragment.this);
                                HttpUtils.Clearing(TAG+"3", SharedpreferencesUtil.getUserName(getContext()));
                            } else {
                                Toast.makeText(getContext(), "验证码有误！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        //取消按钮
                        yy.setOnClickListener(v12 -> builder.dismiss());
                    }
                });
                // Shows the dialog through the fragment manager; the same builder field is what
                // the TAG+"3" handler and the cancel button dismiss.
                builder.show(getFragmentManager());
            }else
            {
                showToast("请登陆后重试");
            }
        });
        //头像
        iv_icon.setOnClickListener( view-> {
            // The avatar and the name open the login screen only when logged out; when logged in,
            // the userinfo handler below opens the profile.
            if(TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        username.setOnClickListener( view-> {
            if(TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });
        userinfo.setOnClickListener( view-> {//个人信息
            // Profile and archive editing are gated on a saved password, so taps from a logged-out
            // user are ignored.
            if(!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });
        edit_archives.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                startActivity(new Intent(getContext(), ArchivesActivity.class));
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when MainActivity.index is 4, presumably this tab, so resuming while
        // another tab is showing triggers no requests.
        if (MainActivity.index == 4)  //刷新页面
        {
            // Reads the reminder timestamp before the delayed archive request, so the TAG+"2"
            // reply compares against the current stored value.
            time1 = SharedpreferencesUtil.getTime(getContext());

            if(username != null){
                // Sends the study and archive requests 500 ms after resume, posting through the
                // username view; a logged-out user gets only the study request, and the archive
                // entry is hidden.
                username.postDelayed(() -> {
                    HttpUtils.setICommonResult(MySettingFragment.this);
                    HttpUtils.getStudyTime(TAG+"1", SharedpreferencesUtil.getUserName(getContext()));
                    if(TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext())))
                    {
                        edit_archives.setVisibility(View.GONE);
                    }else
                    {
                        HttpUtils.setICommonResult(MySettingFragment.this);
                        HttpUtils.getArchives(TAG+"2", SharedpreferencesUtil.getUserName(getContext()));
                    }
                },500);
            }

            loadFaceImage();

            // Repeats initView's name logic so a login or logout done on another screen shows up
            // when returning to this tab.
            if(!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
                if(CommonUtils.checkPhoneNum(SharedpreferencesUtil.getUserName(getActivity()))) {
                    String name = SharedpreferencesUtil.getUserName(getActivity()).substring(0, 3) + "****" + SharedpreferencesUtil.getUserName(getActivity()).substring(7, 11);
                    username.setText(name);
                }else
                {
                    username.setText(SharedpreferencesUtil.getUserName(getActivity()));
                }
            }else
            {
                username.setText("登录");
            }
        }
    }

    @Override
    public void onStop() {
        // Sends a local broadcast to MainActivity's study-time action each time this fragment
        // stops.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(MainActivity.SEND_STUDYTIME_ADDREQUEST));
        super.onStop();
    }

    /**
     * Builds a cancelable confirmation; choosing the exit button shows a progress dialog and sends
     * the logout request tagged with bare TAG.
     */
    private void showOkProDialog() {
        new SuperDialog.Builder(getActivity())
                .setMessage("确定要退出登陆吗？",getContext().getResources().getColor(R.color.textcolor_blue))
                .setCancelable(true)
                .setPositiveButton("退出", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        showProDialog();
                        HttpUtils.setICommonResult(MySettingFragment.this);
                        // Logout sends the saved user name, password and device IMEI; the progress
                        // dialog opened above is closed in getCoomonResult by dismissProDialog.
                        HttpUtils.logout(TAG, SharedpreferencesUtil.getUserName(getActivity()), SharedpreferencesUtil.getPassword(getActivity()), CommonUtils.getImei(getActivity()));  //退出登录
                    }
                }).setNegativeButton("取消",null)
                .build();
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // A reply is handled only if its tag contains TAG; a null result ends the method without
        // closing the progress dialog.
        if(requestTag.contains(TAG)) {
            if (commonResult == null) {
                return;
            }
            if(requestTag.contains(TAG)) {
                if (commonResult != null) {
                    // Handlers are selected by exact tag equality, so the TAG+"666" and TAG+"777"
                    // tags skip every branch here, still reach dismissProDialog, and are then
                    // handled by the contains checks below.
                    if (requestTag.equals(TAG)) {
                        try {
                            String s = commonResult.getCode();
                            // Code "1" means logout succeeded; codes 2, 3 and 4 show "user does
                            // not exist", "wrong password" and "no user logged in", and only code
                            // 4 also resets the name label.
                            if (s.equals("1")) {
                                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                                tagAliasBean.alias = SharedpreferencesUtil.getUserName(PolyvSDKClient.getApplicationContext());
                                tagAliasBean.isAliasAction = true;
                                // Deletes the push alias bound to the user name with sequence
                                // number 10; the name is read here, before the preference clearing
                                // below removes it.
                                TagAliasOperatorHelper.getInstance().handleAction(PolyvSDKClient.getApplicationContext(), 10, tagAliasBean);
                                SharedpreferencesUtil.saveUserPhoto(getActivity(), "");
                                SharedpreferencesUtil.deleteUserName(getActivity());
                                SharedpreferencesUtil.deletePassword(getActivity());
                                SharedpreferencesUtil.setJiaoWu(getActivity(), "0");
                                PreferenceUtil.getInstance(getActivity()).putBoolean("ThirdLogin", false);
                                PreferenceUtil.getInstance(getActivity()).putString("updatetime", "");
                                SharedpreferencesUtil.setTuiShong(getActivity(), "sbt_answerquestionsnotice", false);
                                SharedpreferencesUtil.setTuiShong(getActivity(), "sbt_noticekech", false);
                                username.setText("登录");

                                // After the stored credentials and flags are cleared, resets the
                                // avatar to the default portrait so the header matches the
                                // logged-out state.
                                Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .load(R.drawable.wode_touxiang).into(iv_icon);
                            } else if (s.equals("2")) {
                                showToast("用户不存在");
                            } else if (s.equals("3")) {
                                showToast("密码不正确");
                            }else if (s.equals("4"))
                            {
                                showToast("无用户登录，无需注销");
                                username.setText("登录");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (requestTag.equals(TAG+"1")) {
                        // Handles study data only when the code is "1" and the data array is
                        // non-empty; only its first object is used.
                        if (commonResult.code.equals("1") && !JSONArray.parseArray(commonResult.data).isEmpty()) {
                            //学习时长接口
                            JSONObject jsonObject = JSONArray.parseArray(commonResult.data).getJSONObject(0);
                            myscore=jsonObject.getString("myscore");
                            study_length = jsonObject.getString("study_length");
                            total_sign=jsonObject.getString("total_sign");
                            // Empty values fall back to "0" so the header never shows a blank
                            // field.
                            if(TextUtils.isEmpty(myscore))
                            {
                                myscore="0";
                            }
                            if(TextUtils.isEmpty(study_length))
                            {
                                study_length="0";
                            }
                            if(TextUtils.isEmpty(total_sign))
                            {
                                total_sign="0";
                            }
                            if(study_length != null){
                                // The first division is on longs and truncates, then dividing by
                                // 60.0f gives hours: 5430 becomes 90, then 1.5, shown as "1.50小时";
                                // 5459 gives the same result.
                                long studyTime = Long.parseLong(study_length);
                                float h = studyTime / 60 / 60.0f;  //转换成小时
                                study_length = decimalFormat.format(h)+"小时";
                            }else
                            {
                                study_length="0分钟";
                            }
                            // Stores the sign-in date only when last_sign_time, in yyyy-MM-dd
                            // form, equals today's formatted date; a missing field skips the
                            // check.
                            if(jsonObject.getString("last_sign_time") != null) {
                                // The date compared is taken from the current time when the reply
                                // arrives. A
                                // match stores the current time as today's sign-in for the current
                                // user.
                                if (format.format(System.currentTimeMillis()).equals(jsonObject.getString("last_sign_time"))) {  //记录签到时间
                                    SharedpreferencesUtil.saveQianDaoDate(getActivity(),System.currentTimeMillis(),SharedpreferencesUtil.getUserName(getActivity()));
                                }
                            }
                            // Saves the paying-student flag only when IsPayUser is present; "1"
                            // stores true, and any other non-empty value stores false.
                            if(!TextUtils.isEmpty(jsonObject.getString("IsPayUser")))
                            {
                                SharedpreferencesUtil.saveUserIsOldStudent(getActivity(),jsonObject.getString("IsPayUser").equals("1"));
                            }
                            time.setText(study_length);
                            jifen.setText(myscore);
                            signintimes.setText(total_sign+"天");
                        }
                    }else if (requestTag.equals(TAG+"2"))  //档案
                    {
                        // Archive code "0" hides the edit entry; any other code shows it and may
                        // show the fill-in reminder.
                        if(commonResult.getCode().equals("0"))
                        {
                            edit_archives.setVisibility(View.GONE);
                        }else
                        {
                            edit_archives.setVisibility(View.VISIBLE);
                            // Shows the reminder only when more than 86,400,000 ms (24 hours) have
                            // passed: saved at T, a reply at T+25h (90,000,000 ms later) shows it,
                            // while one at T+23h does not.
                            if(System.currentTimeMillis() > time1+24*60*60*1000)
                            {
                                // Saves the current time before showing the dialog, so the next
                                // reminder waits another day whether the user fills in the archive
                                // or chooses "next time".
                                SharedpreferencesUtil.saveTime(getActivity(),System.currentTimeMillis());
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
                                }).setCancelable(false)
                                        .build();
                            }
                        }
                    }else if (requestTag.equals(TAG+"3"))
                    {
                        // Clear code "0" reports failure and leaves the dialog open; "1" resets
                        // the displayed time to "0" and closes the confirmation dialog held in
                        // builder.
                        if (commonResult.code.equals("0")) {
                            showToast("清除失败");
                            Log.i(TAG, "getCoomonResult:用户名或者设备id不存在！ 或更新失败 ");
                        } else if (commonResult.code.equals("1")) {
                            time.setText("0");
                            builder.dismiss();
                        }
                    }
                }
                // Closes the progress dialog for every non-null reply whose tag contains TAG,
                // including the badge queries, not only the logout request.
                dismissProDialog();
            }
            // Any non-empty voucher list (data other than "[]") replaces the voucher item at index
            // 1 with a copy carrying the extra "1" value, then refreshes the grid.
            if (requestTag.contains(TAG+"666")) {
                if (commonResult.code.equals("1")) {
                    if(!commonResult.data.equals("[]"))
                    {
                        accountItemList.remove(1);
                        accountItemList.add(1,new SettingBean(R.mipmap.icon_setting_quan,"优惠券", "1"));
                        accountItemAdapter.notifyDataSetChanged();
                    }
                }
            }
            if (requestTag.contains(TAG+"777")) {
                if (commonResult.code.equals("1")) {
                    // A non-empty express array replaces index 3 ("我的快递") with a copy carrying
                    // "2"; a null or empty array leaves the item unchanged.
                    JSONArray data= JSON.parseArray(commonResult.data);
                    if(data != null && data.size() > 0 )
                    {
                        // Removing and re-adding at index 3 keeps positions 0–4 in place, so the
                        // click mapping in initData still matches.
                        accountItemList.remove(3);
                        accountItemList.add(3,new SettingBean(R.mipmap.ic_mykuaidi,"我的快递", "2"));
                        accountItemAdapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

}
