/*
 * Runs the login screen, which signs a user in by username and password, by phone number and SMS
 * code, or through WeChat, QQ or Weibo authorization. Every server request goes through HttpUtils
 * with a tag made of TAG plus a digit, and every answer comes back to getCoomonResult, which
 * branches on that tag. The third-party paths all end in a tag-4 request that carries the
 * provider's identifier. An unlinked account is sent to SignInActivity2, and a later
 * signin-success broadcast makes the receiver retry. On success the user is saved to
 * SharedpreferencesUtil, and a local login-success broadcast, also caught here, closes the
 * activity.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.weblibrary.Manager.VP53Manager;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.superdialog.SuperDialog;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.TagAliasOperatorHelper;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.WeixinBeam;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.WXShare;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FindHaveDownDataActivity;
import com.belnelio.dujiaoshoujiaoyu.ui.setting.FindPasswordActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class LoginActivity extends BaseActivity implements HttpUtils.ICommonResult {
	//用户名
	EditText usernameet;
	//密码
	EditText pswet;
	//登录
	Button login_btn;
	//注册
	TextView sign_in;
	//微信登录
	ImageView dsf_wx;
	//qq登录
	ImageView dsf_qq;
	//微博登录
	ImageView dsf_wb;
	//返回按钮
	View back_iv;
	TextView find_password;
	private IWXAPI mWXApi;
	/**
	 * Scope and state sent in the WeChat SendAuth request that toWeixin builds.
	 */
	private String sScope = "snsapi_userinfo";
	private String sState = "snsapi_login_lnint";
	/**
	 * WeChat authorization code taken from the WXRESULTSET broadcast; doWXLogin sends nothing
	 * while it is empty.
	 */
	public String code = "";
	/**
	 * Filled in two steps: token fields from the tag-2 answer, profile fields from the tag-3
	 * answer. Tag 3 stops early while it is null, and its unionid takes precedence over the QQ and
	 * Weibo identifiers in the tag-4 handling and in the receiver.
	 */
	private WeixinBeam weixinBeam = null;
	/**
	 * QQ app id handed to Tencent.createInstance in onCreate and again in qqLogin.
	 */
	private static String AppId = "YOUR_QQ_APP_ID";
	ImageView psw_clear;
	private Tencent mTencent = null;
	/**
	 * Prefix of every request tag. A digit is appended to it, and TAG + 1 and TAG + "1" produce
	 * the same string, so the sending and matching sides agree.
	 */
	private String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity";
	/**
	 * Read from the launching intent. When true, a successful login first builds a dialog offering
	 * FindHaveDownDataActivity instead of broadcasting at once.
	 */
	private boolean toFindData = false;

	/**
	 * Created lazily by the first onWeiboLogin call and then kept, so onActivityResult forwards
	 * results to it only after a Weibo attempt.
	 */
	private SsoHandler mSsoHandler;
	private Oauth2AccessToken mAccessToken;
	/**
	 * Registered in onCreate and unregistered in onDestroy; it handles the three local broadcast
	 * actions.
	 */
	private MySignInSuccessReceiver mySignInSuccessReceiver = null;
	/**
	 * True while the password form is shown and false in phone-and-code mode. Only the
	 * login_mobile button toggles it, and toLogin reads it.
	 */
	private boolean isCodeAndPassword = true;

	/**
	 * Builds the views, registers the receiver and the result listener, asks for the course tab
	 * list under tag 5, prepares the QQ SDK and prefills the fields from preferences. initView
	 * must run first because every later step touches its fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		// Status bar styling is best effort: any exception is swallowed so the screen still opens.
		try{
			CommonUtils.setStatusBarFontIconDark(true, this);
			CommonUtils.setColor(this, Color.parseColor("#f6f6f6"));
		}catch (Exception e){

		}
		initView();
		// Without the phone-state permission, the explanation dialog from OnPermissionDenied is
		// shown straight away; its positive button asks for the permission.
		if (!isHasPermiss(Manifest.permission.READ_PHONE_STATE)) {
			OnPermissionDenied();
        }
		 toFindData = getIntent().getBooleanExtra("toFindData", false);
		mySignInSuccessReceiver = new MySignInSuccessReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ixdedex.signin.success");
		filter.addAction("ixdedex.login.success");
		filter.addAction(WXRESULTSET);
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mySignInSuccessReceiver, filter);
		// Registers this activity as the HttpUtils result listener before the first request. Each
		// later request site repeats this call so that its answer is delivered here.
		HttpUtils.setICommonResult(this);
		HttpUtils.getCourseTabList(TAG + "5", "0", "1", "4");
		// The QQ listener must exist before any qqLogin or onActivityResult call, because both
		// hand it to Tencent.
		mIUiListener = new BaseUiListener();
		mTencent = Tencent.createInstance(AppId, getApplicationContext());
		if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LoginActivity.this))){
			usernameet.setText(SharedpreferencesUtil.getUserName(LoginActivity.this));
		}if (!TextUtils.isEmpty(SharedpreferencesUtil.getmPassword(LoginActivity.this))) {
			// A saved password is not prefilled when isValidMessageAudio flags it, or when it is
			// the fixed string that the phone-code login saves instead of a real password. In both
			// cases the field stays empty.
			if (!isValidMessageAudio(SharedpreferencesUtil.getmPassword(LoginActivity.this))&& !SharedpreferencesUtil.getmPassword(LoginActivity.this).equals("默认密码跳过是否登录校验")) {
				pswet.setText(SharedpreferencesUtil.getmPassword(LoginActivity.this));
			}
		}
		// The watcher below is attached only after the prefill, so the setText above never reached
		// it. This check shows the clear icon when a password was prefilled.
		if(psw_clear.getVisibility()==View.GONE){
			if(!TextUtils.isEmpty(pswet.getText())){
				psw_clear.setVisibility(View.VISIBLE);
			}
		}
		// Keeps psw_clear visible exactly while the password field holds text: it appears with the
		// first character and is hidden again when the field is emptied.
		pswet.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(psw_clear.getVisibility()==View.GONE){
					if(!TextUtils.isEmpty(pswet.getText())){
						psw_clear.setVisibility(View.VISIBLE);
					}
				}else{
					if(TextUtils.isEmpty(pswet.getText())){
						psw_clear.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * Looks up every view and routes all clickable ones to the single onClickListener. The
	 * phone-mode views are fields declared further down, and they are assigned here too.
	 */
	private void initView() {
		back_iv = findViewById(R.id.back_iv);
		usernameet = (EditText) findViewById(R.id.usname_login);
		pswet = (EditText) findViewById(R.id.uspsw_login);
		login_btn = (Button) findViewById(R.id.login_btn);
		sign_in = (TextView) findViewById(R.id.sign_in);
		dsf_wx = (ImageView) findViewById(R.id.dsf_wx);
		dsf_qq = (ImageView) findViewById(R.id.dsf_qq);
		dsf_wb = (ImageView) findViewById(R.id.dsf_wb);
		psw_clear = (ImageView) findViewById(R.id.psw_clear);
		find_password = (TextView) findViewById(R.id.find_password);
		loginMobile = (TextView) findViewById(R.id.login_mobile);
		inputPassword = (AutoRelativeLayout) findViewById(R.id.input_password);
		inputCode = (AutoLinearLayout) findViewById(R.id.input_code);
		getcaptcha = (Button) findViewById(R.id.getcaptcha);
		captcha = (EditText)findViewById(R.id.captcha);
		back_iv.setOnClickListener(onClickListener);
		login_btn.setOnClickListener(onClickListener);
		sign_in.setOnClickListener(onClickListener);
		dsf_wx.setOnClickListener(onClickListener);
		dsf_qq.setOnClickListener(onClickListener);
		dsf_wb.setOnClickListener(onClickListener);
		find_password.setOnClickListener(onClickListener);
		psw_clear.setOnClickListener(onClickListener);
		loginMobile.setOnClickListener(onClickListener);
		getcaptcha.setOnClickListener(onClickListener);
	}

	/**
	 * Routes each result to the SDK that started it. Only request code 11101 is handed to Tencent,
	 * together with mIUiListener, which then runs BaseUiListener. Every result is also offered to
	 * the Weibo SsoHandler once one exists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {//QQ回调
		if (requestCode == 11101) {
			Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
		}
		super.onActivityResult(requestCode, resultCode, data);

		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}
	/**
	 * Second step of WeChat login: exchanges the code from the broadcast for a token and an openid
	 * under tag 2. An empty code sends no request.
	 */
	public void doWXLogin() {
		if (!TextUtils.isEmpty(code)) {
			HttpUtils.setICommonResult(LoginActivity.this);
			HttpUtils.wxlogin_getTokenAndOpenid(TAG+2, code);
		}
	}
	/**
	 * First step of WeChat login: shows the progress dialog and sends a SendAuth request through
	 * the WXShare API. The code comes back later as a WXRESULTSET broadcast, not as a return
	 * value. If the API is missing or the app is not installed, a toast is shown and the dialog is
	 * dismissed.
	 */
	private void toWeixin() {
		showProDialog();
		WXShare wxShare  = new WXShare(this);
		mWXApi = wxShare.getApi();
		if (mWXApi != null && mWXApi.isWXAppInstalled()) {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = sScope;
			req.state = sState;
			mWXApi.sendReq(req);
		} else {
			Toast.makeText(LoginActivity.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
			dismissProDialog();
		}
	}

	/**
	 * Appends the current time in milliseconds to type, or returns the time alone when type is
	 * null. For example, type "img" at 1700000000000 ms gives "img1700000000000".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Opens SignInActivity2 in the ordinary sign-up mode, intentType "1"; the path for an unlinked
	 * third-party account uses "0".
	 */
	private void toSignIn() {
		Intent intent = new Intent(LoginActivity.this, SignInActivity2.class);
		intent.putExtra("intentType", "1");
		startActivity(intent);
	}

	private void toPrivary(){
		Intent intent=new Intent(this,PrivaryActivity.class);
		startActivity(intent);
	}

	/**
	 * Starts QQ authorization with scope "all" on a fresh Tencent instance. The result arrives
	 * through onActivityResult and then BaseUiListener.
	 */
	public void qqLogin() {
		//验证登录
		mTencent = Tencent.createInstance(AppId, getApplicationContext());
		mTencent.login(LoginActivity.this, "all", mIUiListener);
	}

	/**
	 * Code returned by the tag-6 request and compared with the typed code in toLogin. While it is
	 * still empty no typed code can match, because an empty entry is rejected first.
	 */
	private String currect_captcha = "";
	/**
	 * Validates the form for the current mode and sends one login request. Password mode shows the
	 * progress dialog and sends tag 1 with username, password and IMEI. Phone-code mode checks the
	 * code locally and sends tag 7 with only the username and IMEI.
	 */
	private void toLogin() {
		if(isCodeAndPassword) {
			if (usernameet == null || TextUtils.isEmpty(usernameet.getText())) {
				showToast("请输入用户名");
				return;
			}
			String username = usernameet.getText().toString();
			// Only ASCII spaces are removed. The stripped text is written back into the field
			// because the request reads the fields again, so "ab c" is sent as "abc".
			if (username.contains(" ")) {
				username = username.replaceAll(" ", "");
				usernameet.setText(username);
			}

			if (pswet == null || TextUtils.isEmpty(pswet.getText())) {
				showToast("请输入密码");
				return;
			}
			String password = pswet.getText().toString();
			if (password.contains(" ")) {
				password = password.replaceAll(" ", "");
				pswet.setText(password);
			}
			showProDialog();
			HttpUtils.setICommonResult(LoginActivity.this);
			HttpUtils.login(TAG + "1", usernameet.getText().toString(), pswet.getText().toString(), CommonUtils.getImei(LoginActivity.this));
		}else{
			// The code is checked before the account, so an empty username with a wrong code
			// reports the code error.
			if(captcha.getText().toString().isEmpty() || !captcha.getText().toString().equals(currect_captcha)){
				showToast("验证码有误");
				return;
			}
			if(usernameet.getText().toString().isEmpty()){
				showToast("账户不能为空");
				return;
			}else{
				HttpUtils.setICommonResult(LoginActivity.this);
				HttpUtils.login2(TAG + "7", usernameet.getText().toString(), CommonUtils.getImei(LoginActivity.this));
			}
		}
	}

	/**
	 * Single click handler for every view wired in initView; the soft keyboard is hidden first on
	 * every click.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			hideSoftWare();
			switch (v.getId()) {
				case R.id.back_iv:
					// Back closes the screen only when the intent carries no changepsw extra;
					// otherwise the button does nothing.
					if (TextUtils.isEmpty(getIntent().getStringExtra("changepsw"))) {
						finish();
					}
					break;
				case R.id.login_btn:
					toLogin();
					break;
				case R.id.sign_in:
					toSignIn();
					break;
				case R.id.dsf_wx:
					toWeixin();
					break;
				case R.id.dsf_qq:
					qqLogin();
					break;
				case R.id.dsf_wb:
					onWeiboLogin(dsf_wb);
					break;
				case R.id.find_password://忘记密码
					startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
					break;
				case R.id.psw_clear:
					// Clearing the text also hides psw_clear through the watcher. Focus and the
					// keyboard then return to the password field.
					pswet.setText("");
					pswet.setFocusable(true);
					pswet.setFocusableInTouchMode(true);
					pswet.requestFocus();
					showSoftWare(pswet);
					break;
				case R.id.login_mobile:
					// The mode is read from the button label itself, so the label must stay equal
					// to this literal for the switch to work in both directions.
					if(loginMobile.getText().toString().equals("手机号登录")){
						inputPassword.setVisibility(View.GONE);
						inputCode.setVisibility(View.VISIBLE);
						loginMobile.setText("密码登录");
						isCodeAndPassword = false;
					}else{
						inputPassword.setVisibility(View.VISIBLE);
						inputCode.setVisibility(View.GONE);
						loginMobile.setText("手机号登录");
						isCodeAndPassword = true;
					}
					break;
				case R.id.getcaptcha:
					// The countdown starts before the server answers. sendFail resets it if the
					// tag-6 answer carries no code.
					if (CommonUtils.checkPhoneNum(usernameet.getText().toString())) {
						sendSuccess();
						HttpUtils.setICommonResult(LoginActivity.this);
						HttpUtils.verification(TAG + "6", usernameet.getText().toString(), 3 + "");
					} else {
						showToast("手机号格式不正确");
					}
						break;
			}
		}
	};
	TextView loginMobile;
	/**
	 * Seconds left in the resend countdown; resetGetCaptcha sets it back to 60.
	 */
	private int time = 60;
	AutoRelativeLayout inputPassword;
	AutoLinearLayout inputCode;
	Button getcaptcha;
	EditText captcha;
	/**
	 * Dispatches each HttpUtils answer by its tag: 1 password login, 2 WeChat token, 3 WeChat
	 * profile, 4 third-party account check, 5 course tab list, 6 SMS code, 7 phone-code login. A
	 * null result means the request failed and produces only the network toast.
	 */
	@Override
	public void getCoomonResult(String requestTag, CommonResult commonResults) {
		// Answers carrying another screen's tag are dropped only when they are non-null; a null
		// answer with a foreign tag still reaches the network toast below.
		if (!requestTag.contains(TAG) && commonResults != null) {
			return;
		}
		if (commonResults != null) {
			if (requestTag.equals(TAG + 1)) {
				String code = commonResults.getCode();
				// Codes "1" and "4" both count as success. Codes "2", "3", "5", "6" and "7" each
				// show their own message, and any other code shows nothing.
				if (code.equals("1") || code.equals("4")) {
					String data = commonResults.data;
					// The avatar URL is URL_BASE_HEAD plus data without its first three
					// characters, so data "xyzimg/a.jpg" gives URL_BASE_HEAD + "img/a.jpg". Empty
					// data uses the default icon path.
					SharedpreferencesUtil.saveUserPhoto(LoginActivity.this, !TextUtils.isEmpty(data) ? Constants.URL_BASE_HEAD + data.substring(3, data.length()) : Constants.URL_BASE_HEAD + "uploads/userIcons/touxiang.jpg");
					SharedpreferencesUtil.saveUserName(LoginActivity.this, usernameet.getText().toString());
					SharedpreferencesUtil.savePassword(LoginActivity.this, pswet.getText().toString());
					// The JiaoWu flag is "1" whenever data1 is present at all, whatever it
					// contains.
					if(commonResults.data1 != null){
						SharedpreferencesUtil.setJiaoWu(this,"1");
					}else{
						SharedpreferencesUtil.setJiaoWu(this,"0");
					}
					// The button is disabled so that a second tap cannot send another login while
					// the screen closes.
					login_btn.setText("登录成功");
					login_btn.setEnabled(false);
					MobclickAgent.onProfileSignIn(usernameet.getText().toString());
					VP53Manager.getInstance().loginService(SharedpreferencesUtil.getUserName(LoginActivity.this), null);
					CrashReport.setUserId(SharedpreferencesUtil.getUserName(LoginActivity.this));//在腾讯bugly中用于查看崩溃信息的用户名
					//设置推送别名
					if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LoginActivity.this))){
						// The alias is the username that was just saved; this block is skipped
						// when that name is empty.
						TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
						tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
						tagAliasBean.alias = SharedpreferencesUtil.getUserName(LoginActivity.this);
						tagAliasBean.isAliasAction = true;
						TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext() ,10, tagAliasBean);
					}
					// With toFindData set, the broadcast that closes this screen is sent only from
					// the dialog's positive button.
					if(toFindData){
						new SuperDialog.Builder(this)
								.setMessage("是否启动视频找回程序？\n")
								.setNegativeButton("取消", null)
								.setPositiveButton("启动", new SuperDialog.OnClickPositiveListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(LoginActivity.this, FindHaveDownDataActivity.class);
										startActivity(intent);
										LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ixdedex.login.success"));
									}
								})
								.build();
					}else{
						// MySignInSuccessReceiver in this same activity also receives this
						// broadcast and finishes the screen.
						LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ixdedex.login.success"));
					}
				} else if (code.equals("2")) {
					showToast("用户不存在");
				} else if (code.equals("3")) {
					showToast("密码不正确");
				}else if (code.equals("5")) {
					showToast("不允许多台设备同时登录");
				}else if (code.equals("6")) {
					showToast("注册设备超限，同一系统设备最多只允许两台。");
				}else if (code.equals("7")) {
					showToast("请尝试在手机设置中，忽略wifi网络，重新选择wifi输入密码连接网络");
				}
			}else if (requestTag.equals(TAG + 2)) {
				// Token exchange answer: all six fields are copied. The profile request under tag
				// 3 follows only when both access_token and openid are non-empty.
				JSONObject object = JSONObject.parseObject(commonResults.data);
				weixinBeam = new WeixinBeam();
				weixinBeam.access_token = object.getString("access_token");
				weixinBeam.expires_in = object.getString("expires_in");
				weixinBeam.openid = object.getString("openid");
				weixinBeam.refresh_token = object.getString("refresh_token");
				weixinBeam.scope = object.getString("scope");
				weixinBeam.unionid = object.getString("unionid");
				if (!TextUtils.isEmpty(weixinBeam.access_token) && !TextUtils.isEmpty(weixinBeam.openid)) {
					HttpUtils.setICommonResult(LoginActivity.this);
					HttpUtils.wxlogin_getUserInfo(TAG + 3, weixinBeam.access_token, weixinBeam.openid);
				}
			} else if (requestTag.equals(TAG + 3)) {
				JSONObject object = JSONObject.parseObject(commonResults.data);
				// This return skips the dismissProDialog call at the end of the method.
				if (weixinBeam == null) {
					return;
				}
				weixinBeam.nickname = object.getString("nickname");
				weixinBeam.sex = object.getString("sex");
				weixinBeam.language = object.getString("language");
				weixinBeam.city = object.getString("city");
				weixinBeam.province = object.getString("province");
				weixinBeam.country = object.getString("country");
				weixinBeam.headimgurl = object.getString("headimgurl");
				// The head image URL is stored only when it differs from the one already saved.
				if(!SharedpreferencesUtil.getHeadImageUrl(this).equals(weixinBeam.headimgurl)){
					SharedpreferencesUtil.saveHeadImageUrl(this, weixinBeam.headimgurl);
				}
				// Without a unionid there is nothing to check with the server, so the dialog is
				// closed and the flow stops here.
				if (!TextUtils.isEmpty(weixinBeam.unionid)) {
					HttpUtils.setICommonResult(LoginActivity.this);
					HttpUtils.wxlogin_gong(TAG + 4, weixinBeam.unionid, "", "", CommonUtils.getImei(LoginActivity.this));
				} else {
					dismissProDialog();
				}
			} else if (requestTag.equals(TAG + 4)) {

				dismissProDialog();
				String code = commonResults.getCode();
				// Code "0" means no local account is linked to the identifier. SignInActivity2
				// opens in mode "0" with exactly one of unionid, unionid1 or unionid2, chosen in
				// WeChat, QQ, Weibo order.
				if (code.equals("0")) {
					Intent intent = new Intent(LoginActivity.this, SignInActivity2.class);
					intent.putExtra("intentType", "0");
					if(weixinBeam != null && !TextUtils.isEmpty(weixinBeam.unionid)){
						intent.putExtra("unionid", weixinBeam.unionid);
					}else if(!TextUtils.isEmpty(qqopenID)){
						intent.putExtra("unionid1", qqopenID);
					}else if(!TextUtils.isEmpty(wboUid)){
						intent.putExtra("unionid2", wboUid);
					}
					startActivity(intent);
				}else if (code.equals("1")||code.equals("4")){
					// Analytics gets the provider name picked in the same WeChat, QQ, Weibo order,
					// or an empty name when none is set.
					MobclickAgent.onProfileSignIn(weixinBeam != null && !TextUtils.isEmpty(weixinBeam.unionid) ? "WX" : !TextUtils.isEmpty(qqopenID) ? "QQ" : !TextUtils.isEmpty(wboUid) ? "Weibo" : "", usernameet.getText().toString());
					// Username, password and face stay empty when data does not parse to an
					// object, which sends the code below to the input-field fallback.
					JSONObject object = JSONObject.parseObject(commonResults.getData());
					String username = "";
					String password ="";
					String face = "";
					if(object != null){
						username = object.getString("username");
						password = object.getString("password");
						face = object.getString("face");
					}
					SharedpreferencesUtil.saveUserPhoto(LoginActivity.this, !TextUtils.isEmpty(face) ? Constants.URL_BASE_HEAD + face.substring(3, face.length()) : Constants.URL_BASE_HEAD + "uploads/userIcons/touxiang.jpg");
					//如果返回的用户名为空则保存输入框中的账号密码
					if (TextUtils.isEmpty(username)) {
						SharedpreferencesUtil.saveUserName(LoginActivity.this, usernameet.getText().toString());
						SharedpreferencesUtil.savePassword(LoginActivity.this, pswet.getText().toString());
					}else {
						SharedpreferencesUtil.saveUserName(LoginActivity.this, username);
						SharedpreferencesUtil.savePassword(LoginActivity.this, password);
						// The server's username is also stored as the WeChat user name, whichever
						// provider was used.
						SharedpreferencesUtil.saveWXUserName(LoginActivity.this,username);
					}
					//设置推送别名
					if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LoginActivity.this))){
						TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
						tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
						tagAliasBean.alias = SharedpreferencesUtil.getUserName(LoginActivity.this);
						tagAliasBean.isAliasAction = true;
						TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext() ,10, tagAliasBean);
					}

					login_btn.setText("登录成功");
					login_btn.setEnabled(false);
					VP53Manager.getInstance().loginService(SharedpreferencesUtil.getUserName(LoginActivity.this), null);
					CrashReport.setUserId(SharedpreferencesUtil.getUserName(LoginActivity.this));//在腾讯bugly中用于查看崩溃信息的用户名
					if(toFindData){
						new SuperDialog.Builder(this)
								.setMessage("是否启动视频找回程序？\n")
								.setNegativeButton("取消", null)
								.setPositiveButton("启动", new SuperDialog.OnClickPositiveListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(LoginActivity.this, FindHaveDownDataActivity.class);
										startActivity(intent);
										Intent intent1 = new Intent("ixdedex.login.success");
										// The head image is attached only when a WeChat profile
										// with a head image URL was fetched.
										if(weixinBeam != null && !TextUtils.isEmpty(weixinBeam.headimgurl)){
											intent1.putExtra("headimgurl", weixinBeam.headimgurl);
										}
										LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);
									}
								})
								.build();
					}else{
						Intent intent = new Intent("ixdedex.login.success");
						if(weixinBeam != null && !TextUtils.isEmpty(weixinBeam.headimgurl)){
							intent.putExtra("headimgurl", weixinBeam.headimgurl);
						}
						LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
					}

				} else if (code.equals("5")) {

					showToast("不允许多台设备同时登录");
				}else if (code.equals("6")) {

					showToast("注册设备超限，同一系统设备最多只允许两台。");
				}else if (code.equals("7")) {

					showToast("请尝试在手机设置中，忽略wifi网络，重新选择wifi输入密码连接网络");
				}else if (code.equals("8")) {

					// Code "8" repeats the code "7" message, and this tag has no branch for "2" or
					// "3".
					showToast("请尝试在手机设置中，忽略wifi网络，重新选择wifi输入密码连接网络");
				}
			}else if (requestTag.equals(TAG + 5)) {
				// Course tab answer: with code "1" and non-empty data, a non-empty JSON array
				// saves true through saveKechengIsShowFashuo and an empty array saves false. Empty
				// data leaves the saved value untouched, and any other code shows the server
				// message when there is one.
				if(!TextUtils.isEmpty(commonResults.code) && commonResults.code.equals("1")){
					if(!TextUtils.isEmpty(commonResults.data)){
						JSONArray array = JSON.parseArray(commonResults.data);
						if(array != null && array.size() != 0){
							SharedpreferencesUtil.saveKechengIsShowFashuo(getApplicationContext(), true);
						}else{
							SharedpreferencesUtil.saveKechengIsShowFashuo(getApplicationContext(), false);
						}
					}
				}else{
					if(!TextUtils.isEmpty(commonResults.message)){
						showToast(""+commonResults.message);
					}
				}
			}else if(requestTag.equals(TAG + 6)){
				// The SMS-code answer carries the expected code in data, which toLogin compares
				// locally; empty data counts as a failed send.
				if(!TextUtils.isEmpty(commonResults.getData())){
					currect_captcha = commonResults.getData();
				}else{
					sendFail();
				}
			}else if(requestTag.equals(TAG + 7)){
            String code = commonResults.getCode();
            if (code.equals("1") || code.equals("4")) {
            	// Phone-code login stores the returned username rather than the typed one. It
            	// saves the fixed string instead of a password, so onCreate will not prefill it.
            	JSONObject object = JSONObject.parseObject(commonResults.data);
            	String face=object.getString("face");
            	String username =object.getString("username");
                SharedpreferencesUtil.saveUserPhoto(LoginActivity.this, !TextUtils.isEmpty(face) ? Constants.URL_BASE_HEAD + face.substring(3, face.length()) : Constants.URL_BASE_HEAD + "uploads/userIcons/touxiang.jpg");
                SharedpreferencesUtil.saveUserName(LoginActivity.this, username);
                SharedpreferencesUtil.savePassword(LoginActivity.this, "默认密码跳过是否登录校验");
                if(commonResults.data1 != null){
                    SharedpreferencesUtil.setJiaoWu(this,"1");
                }else{
                    SharedpreferencesUtil.setJiaoWu(this,"0");
                }
                login_btn.setText("登录成功");
                login_btn.setEnabled(false);
                MobclickAgent.onProfileSignIn(username);
                VP53Manager.getInstance().loginService(SharedpreferencesUtil.getUserName(LoginActivity.this), null);
                CrashReport.setUserId(SharedpreferencesUtil.getUserName(LoginActivity.this));//在腾讯bugly中用于查看崩溃信息的用户名
                //设置推送别名
                if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LoginActivity.this))){
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                    tagAliasBean.alias = SharedpreferencesUtil.getUserName(LoginActivity.this);
                    tagAliasBean.isAliasAction = true;
                    TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext() ,10, tagAliasBean);
                }
                if(toFindData){
                    new SuperDialog.Builder(this)
                            .setMessage("是否启动视频找回程序？\n")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("启动", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(LoginActivity.this, FindHaveDownDataActivity.class);
                                    startActivity(intent);
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ixdedex.login.success"));
                                }
                            })
                            .build();
                }else{
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("ixdedex.login.success"));
                }
            } else if (code.equals("2")) {
                showToast("用户不存在");

            } else if (code.equals("3")) {

                showToast("密码不正确");
            }else if (code.equals("5")) {

                showToast("不允许多台设备同时登录");
            }else if (code.equals("6")) {

                showToast("注册设备超限，同一系统设备最多只允许两台。");
            }else if (code.equals("7")) {

                showToast("请尝试在手机设置中，忽略wifi网络，重新选择wifi输入密码连接网络");
            }
        }
		} else {
			showToast("请求失败,请检查网络");
		}
		// Runs after every branch that does not return early, including the intermediate WeChat
		// steps 2 and 3, so the progress dialog closes when any tagged answer arrives.
		dismissProDialog();
	}

	/**
	 * Starts the resend countdown: disables the button, shows 60 seconds and schedules the first
	 * tick one second later.
	 */
	public void sendSuccess(){
		getcaptcha.setEnabled(false);
		getcaptcha.setText("剩余："+time + "s");
		retryHandler.sendEmptyMessageDelayed(1, 1000);
	}
	/**
	 * Called when the tag-6 answer has no code; it stops the countdown and re-enables the button
	 * at once.
	 */
	public void sendFail(){
		showToast("发送失败");
		getcaptcha.setText("重新发送");
		resetGetCaptcha();
	}
	/**
	 * Restores the starting state: time goes back to 60, pending ticks are removed, the button is
	 * enabled and the typed code is cleared.
	 */
	public void resetGetCaptcha(){
		time=60;
		retryHandler.removeCallbacksAndMessages(null);
		getcaptcha.setText("重新发送");
		getcaptcha.setEnabled(true);
		captcha.setText("");
	}
	/**
	 * Counts down once per second. Starting from 60, the ticks show 59 down to 0 and each one
	 * reschedules. The next tick reaches -1, fails time > -1 and calls resetGetCaptcha in the same
	 * call, so the label goes straight to the resend text after about 61 seconds in all.
	 */
	private Handler retryHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			time--;
			getcaptcha.setText("剩余："+time + "s");
			if (time > -1) {
				retryHandler.sendEmptyMessageDelayed(1, 1000);
			} else {
				retryHandler.removeCallbacksAndMessages(null);
				resetGetCaptcha();
			}
		}

	}
	;

	/**
	 * Unregisters the receiver that onCreate registered, using the same application-context
	 * manager.
	 */
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mySignInSuccessReceiver);
		super.onDestroy();
	}

	/**
	 * Receives the three actions that onCreate registered on the local broadcast manager.
	 */
	private class MySignInSuccessReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// This activity sends this broadcast after any successful login; receiving it
				// closes the screen.
				if ("ixdedex.login.success".equals(intent.getAction())) {
					finish();
				} else if ("ixdedex.signin.success".equals(intent.getAction())) {
					HttpUtils.setICommonResult(LoginActivity.this);
					if(weixinBeam != null && !TextUtils.isEmpty(weixinBeam.unionid)){
						HttpUtils.wxlogin_gong(TAG + 4, weixinBeam.unionid, "", "", CommonUtils.getImei(LoginActivity.this));
					}else if(!TextUtils.isEmpty(qqopenID)){
						HttpUtils.wxlogin_gong(TAG + 4, "", qqopenID, "", CommonUtils.getImei(LoginActivity.this));
					}else if(!TextUtils.isEmpty(wboUid)){
						HttpUtils.wxlogin_gong(TAG + 4, "", "", wboUid, CommonUtils.getImei(LoginActivity.this));
					}else{
					String usernameet = intent.getStringExtra("usernameet");
					String pswet = intent.getStringExtra("pswet");
					if(!TextUtils.isEmpty(usernameet) && !TextUtils.isEmpty(pswet)){
						LoginActivity.this.usernameet.setText(usernameet);
						LoginActivity.this.pswet.setText(pswet);
						showProDialog();
						HttpUtils.setICommonResult(LoginActivity.this);
						HttpUtils.login(TAG + "1", usernameet, pswet, CommonUtils.getImei(LoginActivity.this));
					}
					}
				} else if (WXRESULTSET.equals(intent.getAction())){
					code = intent.getStringExtra("code");
					doWXLogin();

				}
			}
		}
	}

	/**
	 * 忽略所有关于TextView中的长按事件
	 */
	private class ActionModeCallbackInterceptor implements ActionMode.Callback {
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		/**
		 * Returning false cancels the action mode, so no selection menu appears.
		 */
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		public void onDestroyActionMode(ActionMode mode) {

		}

		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}
	}

	/**
	 * Shared listener for QQ login, created in onCreate and passed to both Tencent.login and
	 * Tencent.onActivityResultData.
	 */
	private IUiListener mIUiListener;

	/**
	 * Receives the QQ authorization result and forwards the openid to the tag-4 account check.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(final Object response) {
			// This toast appears before the server has checked the account.
			Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
			// The response is cast to org.json.JSONObject. A missing key makes getString throw,
			// and the catch below prints the error and the flow stops.
			org.json.JSONObject jsonResponse = (org.json.JSONObject) response;
			try {
				qqopenID = jsonResponse.getString("openid");
				String access_token = jsonResponse.getString("access_token");
				String expires_in = jsonResponse.getString("expires_in");
				// Storing the openid and token on mTencent lets getQQToken build the UserInfo
				// request below.
				mTencent.setOpenId(qqopenID);
				mTencent.setAccessToken(access_token, expires_in);
				QQToken qqToken = mTencent.getQQToken();
				UserInfo userInfo = new UserInfo(getApplicationContext(), qqToken);
				if(TextUtils.isEmpty(qqopenID)){
					return;
				}
				HttpUtils.setICommonResult(LoginActivity.this);
				// The openid goes in the second identifier slot; WeChat uses the first slot and
				// Weibo the third.
				HttpUtils.wxlogin_gong(TAG + 4, "", qqopenID, "", CommonUtils.getImei(LoginActivity.this));
				userInfo.getUserInfo(new IUiListener() {
					@Override
					public void onComplete(Object response) {
						response.toString();
					}

					@Override
					public void onError(UiError uiError) {
					}

					@Override
					public void onCancel() {

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError uiError) {

		}

		@Override
		public void onCancel() {
			showToast("用户取消了授权登录");
		}
	}

	/**
	 * Starts Weibo authorization. The first call builds the AuthInfo, installs the SDK and creates
	 * mSsoHandler, and later calls reuse it. The result comes back through onActivityResult into
	 * SelfWbAuthListener.
	 */
	public void onWeiboLogin(View view) {

		mAccessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
		mAccessToken.isSessionValid();
		if(mSsoHandler==null){
			AuthInfo authInfo = new AuthInfo(getApplicationContext(),"YOUR_WEIBO_APP_KEY", "http://www.login-redirect.example", "account/get_uid,account/rate_limit_status,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			WbSdk.install(getApplicationContext(),authInfo);
			mSsoHandler = new SsoHandler(LoginActivity.this);
		}

		mSsoHandler.authorize(new SelfWbAuthListener());
	}

	/**
	 * Identifiers from QQ and Weibo authorization. They keep their values for the life of the
	 * activity, and the tag-4 handling and the receiver check them in fixed order after WeChat's
	 * unionid.
	 */
	public String qqopenID = "";
	public String wboUid = "";
	/**
	 * Forwards the Weibo uid to the tag-4 account check; an empty uid stops the flow.
	 */
	private class SelfWbAuthListener implements WbAuthListener {
		@Override
		public void onSuccess(final Oauth2AccessToken token) {
			wboUid = token.getUid();
			if(TextUtils.isEmpty(wboUid)){
				return;
			}
			// The request and the listener registration are posted through runOnUiThread, so they
			// run on the main thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					HttpUtils.setICommonResult(LoginActivity.this);
					HttpUtils.wxlogin_gong(TAG + 4, "", "", wboUid, CommonUtils.getImei(LoginActivity.this));
				}
			});
		}

		@Override
		public void cancel() {

		}

		@Override
		public void onFailure(WbConnectErrorMessage errorMessage) {

		}
	}

	// 判断字符串是否含类似链接的片段或连续32个以上的十六进制字符
	private static boolean isValidMessageAudio(String m) {

		// flag never changes, so the method returns false unless one of the two patterns below is
		// found.
		boolean flag = false;
		int audioCount = 0;
		// Scans the string once, keeping the length of the current run of hex digits in
		// audioCount; any other character, including '/', resets the run.
		for (int i = 0; i < m.length(); i++) {
			char c = m.charAt(i);
			switch (c) {
				case '/':
					// A '/' matches when at least ten characters follow it, the next character is
					// 's' or 'S', and the character seven places after that is '/'. In
					// "a/s123456/bcd", the '/' at index 1 has 's' at index 2 and '/' at index 9,
					// so the method returns true.
					if (i + 10 < m.length()) {
						char c1 = m.charAt(i + 1);
						if ('/' == m.charAt(i + 8) && ('s' == c1 || 'S' == c1)) {
							return true;
						}

					}
					audioCount = 0;
					break;
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
					audioCount++;
					// A run of 32 hex characters in a row returns true, for example 32 consecutive
					// '0' characters; a run of 31 followed by 'g' does not.
					if (32 <= audioCount) {
						return true;
					}
					break;
				default:
					audioCount = 0;
			}


		}
		return flag;
	}

	/**
	 * Annotated target that getReadPhoneStateWithPermissionCheck calls once the phone-state
	 * permission is granted.
	 */
	@NeedsPermission(Manifest.permission.READ_PHONE_STATE)
	void getReadPhoneState() {
	}

	/**
	 * Explains why the phone-state permission is needed. onCreate calls it directly, and
	 * PermissionsDispatcher calls it after a denial. Its positive button asks again, and its
	 * negative button only closes the dialog.
	 */
	@OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
	void OnPermissionDenied() {
		CircleDialog.Builder builder = new CircleDialog.Builder();
		builder.setText("申请申请设备信息权限 如您拒绝后,有可能影响您的登录!");
		builder.setPositive("授权", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginActivityPermissionsDispatcher.getReadPhoneStateWithPermissionCheck(LoginActivity.this);
			}
		});
		builder.setNegative("拒绝", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		builder.show(getSupportFragmentManager()
		);
	}

	/**
	 * Hands the result to LoginActivityPermissionsDispatcher, which calls getReadPhoneState on a
	 * grant or OnPermissionDenied on a denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}
}
