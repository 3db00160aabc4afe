/*
 * Collects credentials to link a unionid passed in the launching intent either to an existing
 * account or to a newly registered one. A ViewPager holding the two form fragments and a
 * RadioGroup keep each other in step, and curSeleFragmentIndex records which form is active.
 * Pressing sign_in runs checkInput, which copies fragment input into fields, and then toSignIn
 * sends wxloginInfo (tag TAG) or wxreg_gong (tag TAG+"1"). The register form's code button sends
 * verification with tag TAG+"3". getCoomonResult dispatches on these tags: it stores the captcha
 * or, on success, saves credentials, broadcasts "ixdedex.signin.success" and closes the screen.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.fragment.WXBindAndRegFragment;
import com.belnelio.dujiaoshoujiaoyu.fragment.WXBindFragment;

public class SignInActivity2 extends BaseActivity implements HttpUtils.ICommonResult {

    /**
     * Indexed by page position in getPageTitle.
     */
    public static String[] TAB_TITLE = new String[]{"绑定", "绑定并注册"};
    /**
     * Base request tag: bare TAG marks the bind reply, TAG+"1" the registration reply and TAG+"3"
     * the captcha reply.
     */
    public static String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.SignInActivity2";
    private TabFragmentPagerAdapter adapter;
    View back_iv, privary_view;
    RadioGroup rg_reg;
    RadioButton rb_bd, rb_regandbd;
    ViewPager reg_viewpager;
    Button sign_in;
    private CheckBox box;
    /**
     * Snapshot of form input taken by checkInput and reused by toSignIn and the registration
     * broadcast. The three unionid values come from the intent, and at most one is sent per
     * request, tried in the order unionid, unionid1, unionid2.
     */
    private String username = "", qq = "", psw = "", repsw = "", captcha = "", unionid = "", unionid1 = "", unionid2 = "";
    /**
     * 0 means the bind form and 1 the register-and-bind form; it decides which fragment checkInput
     * reads and which request toSignIn sends.
     */
    private int curSeleFragmentIndex = 0;
    /**
     * "1" hides the tab switch and forces the register form; the adapter builds both pages only
     * when this is "0".
     */
    private String intentType = "";
    /**
     * Code returned by the captcha request. It stays empty until a reply with non-empty data
     * arrives, and the typed captcha must equal it.
     */
    private String currect_captcha = "";
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyboard is hidden before any of the three buttons acts.
            hideSoftWare();
            switch (view.getId()) {
                case R.id.sign_in:// 注册
                    toSignIn();
                    break;
                case R.id.back_iv:// 返回键
                    finish();
                    break;
                case R.id.privary_view:// 隐私协议
                    startActivity(new Intent(SignInActivity2.this, PrivaryActivity.class));
                    break;
            }
        }
    };
    private WXBindFragment wxBindFragment = null;
    private WXBindAndRegFragment wxBindAndRegFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin2);
        // 白色背景，黑色图标
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, Color.parseColor("#f6f6f6"));
        initView();
        // intentType is read before the adapter is created further down, because the adapter's
        // constructor picks its pages from it.
        intentType = getIntent().getStringExtra("intentType");
        unionid = getIntent().getStringExtra("unionid");
        unionid1 = getIntent().getStringExtra("unionid1");
        unionid2 = getIntent().getStringExtra("unionid2");
        // Choosing a radio button moves the pager, swaps the highlight colours and sets
        // curSeleFragmentIndex. The button label changes only when intentType is not "1".
        rg_reg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_bd) {// 绑定
                    reg_viewpager.setCurrentItem(0);
                    rb_bd.setTextColor(Color.WHITE);
                    rb_regandbd.setTextColor(getResources().getColor(R.color.textcolor_blue));
                    curSeleFragmentIndex = 0;
                    if (!"1".equals(intentType))
                        sign_in.setText("登录并绑定");
                } else if (i == R.id.rb_regandbd) {// 注册并绑定
                    if (!"1".equals(intentType))
                        sign_in.setText("注册并绑定");
                    reg_viewpager.setCurrentItem(1);
                    rb_regandbd.setTextColor(Color.WHITE);
                    rb_bd.setTextColor(getResources().getColor(R.color.textcolor_blue));
                    curSeleFragmentIndex = 1;
                }
            }
        });
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        reg_viewpager.setAdapter(adapter);

        // Swiping calls rg_reg.check, which fires the radio listener above, so tapping and swiping
        // end in the same state.
        reg_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    rg_reg.check(R.id.rb_bd);
                } else {
                    rg_reg.check(R.id.rb_regandbd);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        HttpUtils.setICommonResult(this);
        // For "1" the register form is checked and the radio group is hidden. Otherwise the bind
        // form is checked and the group stays usable.
        if ("1".equals(intentType)) {
            rg_reg.check(R.id.rb_regandbd);
            curSeleFragmentIndex = 1;
            rg_reg.setVisibility(View.GONE);
            rg_reg.setClickable(false);
        } else {
            sign_in.setText("登录并绑定");
            rg_reg.check(R.id.rb_bd);
            curSeleFragmentIndex = 0;
            rg_reg.setVisibility(View.VISIBLE);
            rg_reg.setClickable(true);
        }
    }

    private void initView() {
        back_iv = findViewById(R.id.back_iv);
        privary_view = findViewById(R.id.privary_view);
        rg_reg = (RadioGroup) findViewById(R.id.rg_reg);
        rb_bd = (RadioButton) findViewById(R.id.rb_bd);
        rb_regandbd = (RadioButton) findViewById(R.id.rb_regandbd);
        reg_viewpager = (ViewPager) findViewById(R.id.reg_viewpager);
        sign_in = (Button) findViewById(R.id.sign_in);
        box = (CheckBox) findViewById(R.id.isOk);

        back_iv.setOnClickListener(onClickListener);
        sign_in.setOnClickListener(onClickListener);
        privary_view.setOnClickListener(onClickListener);
    }

    /**
     * 立即注册
     */
    public void toSignIn() {
        if (!checkInput()) {
            return;
        }

        // The bind request uses the first non-empty unionid; if all three are empty the dialog is
        // closed and no request is sent.
        if (curSeleFragmentIndex == 0) {// 微信绑定
            showProDialog();
            HttpUtils.setICommonResult(this);
            if (!TextUtils.isEmpty(unionid))
                HttpUtils.wxloginInfo(TAG, username, psw, unionid, "", "", CommonUtils.getImei(this));
            else if (!TextUtils.isEmpty(unionid1))
                HttpUtils.wxloginInfo(TAG, username, psw, "", unionid1, "", CommonUtils.getImei(this));
            else if (!TextUtils.isEmpty(unionid2))
                HttpUtils.wxloginInfo(TAG, username, psw, "", "", unionid2, CommonUtils.getImei(this));
            else {
                dismissProDialog();
                showToast("错误");
            }
        } else {// 微信注册并绑定
            // Registration always sends a request, with all three id fields empty when no unionid
            // was passed.
            showProDialog();
            HttpUtils.setICommonResult(this);
            if (!TextUtils.isEmpty(unionid))
                HttpUtils.wxreg_gong(TAG + "1", username, psw, qq, unionid, "", "", CommonUtils.getImei(this));
            else if (!TextUtils.isEmpty(unionid1))
                HttpUtils.wxreg_gong(TAG + "1", username, psw, qq, "", unionid1, "", CommonUtils.getImei(this));
            else if (!TextUtils.isEmpty(unionid2))
                HttpUtils.wxreg_gong(TAG + "1", username, psw, qq, "", "", unionid2, CommonUtils.getImei(this));
            else
                HttpUtils.wxreg_gong(TAG + "1", username, psw, qq, "", "", "", CommonUtils.getImei(this));
        }
    }

    /**
     * 输入框校验
     */
    public boolean checkInput() {
        // Fields are copied from the active fragment. Only the register branch refreshes qq, repsw
        // and captcha, and only it requires a valid phone number as the username.
        if (curSeleFragmentIndex == 0) {
            username = wxBindFragment.getUserName();
            psw = wxBindFragment.getPsw();
        } else {
            username = wxBindAndRegFragment.getUserName();
            qq = wxBindAndRegFragment.getQQ();
            psw = wxBindAndRegFragment.getPsw();
            repsw = wxBindAndRegFragment.getRePsw();
            captcha = wxBindAndRegFragment.getCaptcha();
            if (!CommonUtils.checkPhoneNum(username)) {
                showToast("手机号格式不正确");
                return false;
            }
        }
        if (username.contains(" ")) {
            showToast("用户名不能有空格");
            return false;
        }
        if (psw.contains(" ")) {
            showToast("密码不能有空格");
            return false;
        }
        // The typed code must equal the one stored from the TAG+"3" reply; if no code has been
        // received yet, currect_captcha is empty and this check fails.
        if (curSeleFragmentIndex == 1 && (captcha.isEmpty() || currect_captcha.isEmpty() || !captcha.equals(currect_captcha))) {
            showToast("验证码有误");
            return false;
        }
        // The confirmation is held to the same 6 to 20 character range; for example, a 5-character
        // confirmation fails here before the password itself is checked.
        if (!TextUtils.isEmpty(repsw)) {
            if (repsw.length() < 6) {
                showToast("确认密码错误");
                return false;
            }
            if (repsw.length() > 20) {
                showToast("密码长度不大于20");
                return false;
            }
        } else {
            if (curSeleFragmentIndex == 1) {
                showToast("确认密码错误");
                return false;
            }
        }

        // The password must be 6 to 20 characters inclusive: lengths 6 and 20 pass, while 5 and 21
        // fail.
        if (!TextUtils.isEmpty(psw)) {
            if (psw.length() < 6) {
                showToast("密码长度不小于6");
                return false;
            }
            if (psw.length() > 20) {
                showToast("密码长度不大于20");
                return false;
            }
        } else {
            showToast("请输入密码");
            return false;
        }

        // A mismatch is only tested when a confirmation exists; for the register form the step
        // above has already required one.
        if (!TextUtils.isEmpty(repsw)) {
            if (!psw.equals(repsw)) {
                showToast("两次输入的密码不一致");
                return false;
            }
        }

        // The agreement box is checked last, so input errors are reported first.
        if (!box.isChecked()) {
            showToast("请勾选用户服务及协议");
            return false;
        }

        return true;
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // contains lets all three tags through, and the exact equals tests below choose the
        // branch.
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                // The progress dialog is closed for any non-null reply, including captcha replies.
                dismissProDialog();
                String code = commonResult.getCode();
                String data = commonResult.getData();
                String macid = commonResult.getMacid();
                String message = commonResult.getMessage();
                String pwd = "";
                String usernameet = "";
                JSONObject datajson = null;
                // data is not always a JSON object (the captcha reply is stored as a raw string),
                // so parse errors are caught and usernameet and pwd stay empty.
                try {
                    datajson = JSONObject.parseObject(commonResult.getData());
                    if (datajson != null) {
                        usernameet = datajson.getString("usernameet");
                        pwd = datajson.getString("password");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (requestTag.equals(TAG + "1")) {// 微信注册并绑定
                    // "1" is success. "2" to "5" map to specific messages, and any other code
                    // shows a generic server error.
                    if (code.equals("1")) {// 注册并绑定成功
                        sign_in.setEnabled(false);
                        // Credentials returned by the server take priority; otherwise the values
                        // typed into the fragment are saved, each only if non-empty.
                        if (!TextUtils.isEmpty(usernameet)) {
                            SharedpreferencesUtil.saveUserName(this, usernameet);
                            SharedpreferencesUtil.savePassword(this, pwd);
                        } else {
                            if (wxBindAndRegFragment != null) {
                                if (!TextUtils.isEmpty(wxBindAndRegFragment.getUserName())) {
                                    SharedpreferencesUtil.saveUserName(this, wxBindAndRegFragment.getUserName());
                                }
                                if (!TextUtils.isEmpty(wxBindAndRegFragment.getPsw())) {
                                    SharedpreferencesUtil.savePassword(this, wxBindAndRegFragment.getPsw());
                                }
                            }
                        }
                        // The broadcast carries the username and password captured by checkInput,
                        // not the values returned by the server.
                        Intent intent = new Intent("ixdedex.signin.success");
                        intent.putExtra("usernameet", username);
                        intent.putExtra("pswet", psw);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        sign_in.setText("注册成功");
                        finish();
                    } else if (code.equals("2")) {
                        showToast("失败");
                    } else if (code.equals("3")) {
                        showToast("已经存在");
                    } else if (code.equals("4")) {
                        showToast("用户名不合法：长度大于20或者小于6");
                    } else if (code.equals("5")) {
                        showToast("密码不合法：长度大于20或者小于6");
                    } else {
                        showToast("服务器错误，请联系客服解决");
                    }
                } else if (requestTag.equals(TAG)) {// 微信绑定
                    if (code.equals("1")) {// 绑定成功
                        sign_in.setEnabled(false);
                        if (!TextUtils.isEmpty(usernameet)) {
                            SharedpreferencesUtil.saveUserName(this, usernameet);
                            SharedpreferencesUtil.savePassword(this, pwd);
                        } else {
                            if (wxBindFragment != null) {
                                if (!TextUtils.isEmpty(wxBindFragment.getUserName())) {
                                    SharedpreferencesUtil.saveUserName(this, wxBindFragment.getUserName());
                                }
                                if (!TextUtils.isEmpty(wxBindFragment.getPsw())) {
                                    SharedpreferencesUtil.savePassword(this, wxBindFragment.getPsw());
                                }
                            }
                        }
                        // The bind success broadcast carries no extras.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ixdedex.signin.success"));
                        sign_in.setText("绑定成功");
                        finish();
                    } else if (code.equals("2")) {
                        showToast("失败");
                    } else if (code.equals("3")) {
                        showToast("已经存在");
                    } else if (code.equals("4")) {
                        showToast("用户名不合法：长度大于20或者小于6");
                    } else if (code.equals("5")) {
                        showToast("密码不合法：长度大于20或者小于6");
                    } else {
                        showToast("服务器错误，请联系客服解决");
                    }
                } else if (requestTag.equals(TAG + "3")) {
                    // An empty captcha reply is reported to the register fragment through
                    // sendFail.
                    if (!TextUtils.isEmpty(data))
                        currect_captcha = commonResult.data;
                    else
                        wxBindAndRegFragment.sendFail();
                }
            }
        }
    }

    /**
     * Creates each form fragment once and stores it in the activity fields so that checkInput can
     * read its input. With intentType "0" the bind form is page 0 and the register form is page 1;
     * otherwise the register form is the only page.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            if (wxBindFragment == null) {
                wxBindFragment = WXBindFragment.newInstance();
            }
            if (wxBindAndRegFragment == null) {
                // Callback for the fragment's code button: a valid phone number sends verification
                // tagged TAG+"3", and that reply fills currect_captcha.
                wxBindAndRegFragment = WXBindAndRegFragment.newInstance(new WXBindAndRegFragment.OnClickListener() {
                    @Override
                    public void onClickListener(String username) {
                        if (CommonUtils.checkPhoneNum(username)) {
                            HttpUtils.setICommonResult(SignInActivity2.this);
                            HttpUtils.verification(TAG + "3", username, "3");
                        } else {
                            showToast("手机号格式不正确");
                        }
                    }
                });
            }

            if ("0".equals(intentType)) {
                fragments = new Fragment[]{wxBindFragment, wxBindAndRegFragment};
            } else {
                fragments = new Fragment[]{wxBindAndRegFragment};
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are taken from TAB_TITLE by page position.
            return TAB_TITLE[position];
        }
    }
}
