/*
 * Dialog for buying a live class: it loads the class detail and the user's info, shows prices and
 * descriptions, and on confirm asks the server for an order and opens OrderInfoSureActivity. All
 * three requests report to the same callback and are told apart by tag: TAG for the detail,
 * TAG+"1" for user info, TAG+"2" for the order. The buy button needs userInfoBean loaded first. If
 * it is not loaded, the tap only re-requests user info and must be repeated. The "type" extra
 * chooses between two layouts and is forwarded to the next screen.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.transition.ArcMotion;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.UserInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MorphDialogToFab;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MorphFabToDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

/**
 * 直播课已弹窗方式显示
 */
public class LiveClassDialogActivity extends BaseActivity implements HttpUtils.ICommonResult {
	private ViewGroup container;
	public String TAG="com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.LiveClassDialogActivity";
	private TextView tv_class_xianjia,tv_class_yuanjia,class_title,class_feature,class_addservice;
	/**
	 * classid comes from the intent; out_trade_no is set from the order reply's "ordernum".
	 */
	private String classid="",out_trade_no;
	private Button sub_buy_live_class,cacel_buy_live_class ;
	/**
	 * Stays null until a detail reply with code "1" parses; the order step reads its price.
	 */
	private ClassInformationBean classInfoBean=null;
	private String type="";
	/**
	 * Null until a user info reply with code "1" arrives; the buy button uses this as its gate.
	 */
	private UserInfoBean userInfoBean = null;
	/**
	 * Taken from the order reply's "pricecount" and compared with classInfoBean.price to choose
	 * which price extras are sent.
	 */
	private String total_fee="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type=this.getIntent().getStringExtra("type");
		// A missing or "1" type uses the first layout and any other value uses the second, so both
		// layouts must provide every id looked up below.
		if(TextUtils.isEmpty(type)||type.equals("1"))
			setContentView(R.layout.activity_live_buy_dialog);
		else
			setContentView(R.layout.activity_live_buy_dialog2);
		container = (ViewGroup)findViewById(R.id.container);
		sub_buy_live_class = (Button)findViewById(R.id.sub_buy_live_class);
		cacel_buy_live_class = (Button)findViewById(R.id.cacel_buy_live_class);
		class_title = (TextView)findViewById(R.id.class_title);
		tv_class_yuanjia = (TextView)findViewById(R.id.tv_class_yuanjia);
		tv_class_xianjia = (TextView)findViewById(R.id.tv_class_xianjia);
		class_feature = (TextView)findViewById(R.id.class_feature);
		class_addservice = (TextView)findViewById(R.id.class_addservice);
		// Lets long feature text scroll inside its own TextView.
		class_feature.setMovementMethod(new ScrollingMovementMethod());
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			setupSharedEelementTransitions1();
		}
		cacel_buy_live_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		sub_buy_live_class.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without user info the tap only repeats the user info request, shows no progress
				// dialog, and places no order.
				if(userInfoBean==null){
					HttpUtils.setICommonResult(LiveClassDialogActivity.this);
					HttpUtils.getUserInfo(TAG+"1",SharedpreferencesUtil.getUserName(LiveClassDialogActivity.this));
					return;
				}
				showProDialog();
				HttpUtils.setICommonResult(LiveClassDialogActivity.this);
				// The order request carries the class id, the stored user name, and the loaded
				// user's mobile, qq and reusername.
				HttpUtils.getPayOrderInfo(TAG+"2",classid,
						SharedpreferencesUtil.getUserName(LiveClassDialogActivity.this), userInfoBean.mobile, userInfoBean.qq, userInfoBean.reusername);
			}
		});
		classid=getIntent().getStringExtra("classid");
		showProDialog();
		HttpUtils.setICommonResult(this);
		// Detail and user info are requested together; the progress dialog shown above is cleared
		// by the detail reply.
		HttpUtils.getTuijianClassDetailInfo(TAG,classid);
		HttpUtils.setICommonResult(this);
		HttpUtils.getUserInfo(TAG+"1",SharedpreferencesUtil.getUserName(this));
		// Button gravity is set again 500 ms after creation.
		sub_buy_live_class.postDelayed(new Runnable() {
			@Override
			public void run() {
				sub_buy_live_class.setGravity(Gravity.CENTER);
				cacel_buy_live_class.setGravity(Gravity.CENTER);
			}
		},500);
	}

	public void setupSharedEelementTransitions1() {
		// Any failure while setting the transitions is swallowed, so the dialog still opens, only
		// without the morph.
		try{
		ArcMotion arcMotion = new ArcMotion();
		arcMotion.setMinimumHorizontalAngle(50f);
		arcMotion.setMinimumVerticalAngle(50f);

		Interpolator easeInOut = AnimationUtils.loadInterpolator(this,
				android.R.interpolator.fast_out_slow_in);

		MorphFabToDialog sharedEnter = new MorphFabToDialog();
		sharedEnter.setPathMotion(arcMotion);
		sharedEnter.setInterpolator(easeInOut);
		MorphDialogToFab sharedReturn = new MorphDialogToFab();
		sharedReturn.setPathMotion(arcMotion);
		sharedReturn.setInterpolator(easeInOut);

		if (container != null) {
			sharedEnter.addTarget(container);
			sharedReturn.addTarget(container);
		}
		getWindow().setSharedElementEnterTransition(sharedEnter);
		getWindow().setSharedElementReturnTransition(sharedReturn);
		}catch(Throwable e){

		}
	}

	public void onBackPressed() {
		dismiss();
	}

	public void dismiss() {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			finishAfterTransition();
		}else{
			finish();
		}
	}
	@Override
	public void getCoomonResult(String requestTag, CommonResult result) {
		if(!requestTag.contains(TAG)){
			return;
		}
		if(result==null){
			return;
		}
		String code= result.getCode();
		String data= result.getData();
		result.getMessage();
		if(requestTag.equals(TAG)){
			if(!TextUtils.isEmpty(data)){
				// Drops the first and last characters, then removes the quote entities; for
				// example "[{\"title\":\"a\"}]" becomes "{\"title\":\"a\"}".
				data =data.substring(1,data.length()-1);
				data=data.replace("&ldquo;","");
				data=data.replace("&rdquo;","");
			}
			// The dialog is cleared before the code is checked; the failure branch clears it a
			// second time.
			dismissProDialog();
			if(code.equals("1")){//成功
				classInfoBean = JSONObject.parseObject(data, ClassInformationBean.class);
				if(classInfoBean!=null){
					class_title.setText(classInfoBean.title);
					tv_class_yuanjia.setText("原价:￥"+classInfoBean.pastprice);
					// setFlags replaces the paint's existing flags with strike-through alone.
					tv_class_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					tv_class_xianjia.setText("￥"+classInfoBean.price);
					class_feature.setText(removeAllTag(classInfoBean.feature));
					// The add-on service line is shown only when it is non-empty and does not
					// contain the literal 送0积; otherwise it keeps the visibility the layout gives
					// it.
					if(!TextUtils.isEmpty(classInfoBean.addservice)&&!classInfoBean.addservice.contains("送0积")) {
						class_addservice.setVisibility(View.VISIBLE);
						class_addservice.setText(removeAllTag(classInfoBean.addservice));
					}
				}
			}else{//失败
				dismissProDialog();
				if(!TextUtils.isEmpty(result.message))
					this.showToast(""+result.message);
			}
		}else if(requestTag.equals(TAG+"1")){
			if(code.equals("1")){//成功
				// Removes every square bracket so that a one-element array parses as an object,
				// for example "[{\"qq\":\"1\"}]" becomes "{\"qq\":\"1\"}".
				userInfoBean = JSONObject.parseObject(data.replace("[", "").replace("]",""), UserInfoBean.class);
			}else{
				if(!TextUtils.isEmpty(result.message))
					showToast(""+result.message);
			}
		}else if(requestTag.equals(TAG+"2")){
			if(code.equals("1")){//成功
				JSONObject  jsonObject = JSONObject.parseObject(data);
				total_fee= jsonObject.getString("pricecount");
				out_trade_no= jsonObject.getString("ordernum");
				final String claTitle = jsonObject.getString("title");
				// Without a price or an order number the flow stops here with a toast.
				if(TextUtils.isEmpty(total_fee)||TextUtils.isEmpty(out_trade_no)){
					showToast("数据错误");
					dismissProDialog();
					return;
				}
				// Opening the confirmation screen is posted 500 ms later on class_title.
				class_title.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismissProDialog();
						Intent intent = new Intent(LiveClassDialogActivity.this, OrderInfoSureActivity.class);
						intent.putExtra("name", userInfoBean.reusername);
						intent.putExtra("qq_num", userInfoBean.qq);
						intent.putExtra("type", type);
						intent.putExtra("phone", userInfoBean.mobile);
						intent.putExtra("order_id", out_trade_no);
						intent.putExtra("class_title", claTitle);
						// For example, total_fee "99" against price "199" sets isNewPrice, so
						// true_price is 199 and old_student_price is 99. An equal, higher or
						// unparsable total sends only true_price as total_fee.
						boolean isNewPrice = false;
						try {
							if (Float.parseFloat(total_fee) < Float.parseFloat(classInfoBean.price))
								isNewPrice = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (isNewPrice) {//老用户
							intent.putExtra("true_price", classInfoBean.price);
							intent.putExtra("old_student_price",total_fee );
						}else{
							intent.putExtra("true_price", total_fee);
						}
						LiveClassDialogActivity.this.startActivity(intent);
						dismiss();
					}
				},500);
			}else{//失败
				dismissProDialog();
				if(!TextUtils.isEmpty(result.message))
					this.showToast(""+result.message);
			}
		}
	}
	/**
	 * Removes every span from a "<" to the next ">", then every span from an "&" to the next ";".
	 * For example "<p>a&nbsp;b</p>" first becomes "a&nbsp;b" and then "ab". Each loop stops once
	 * its first opening mark has no closing mark after it.
	 */
	public static String removeAllTag(String content) {
		int start;
		// only strip when a closing mark follows the opening one
		while((start = content.indexOf("<")) >= 0 && content.indexOf(">", start) >= 0) {
			content = content.substring(0,start)
					+ content.substring(content.indexOf(">", start) + 1,content.length());
		}
		while ((start = content.indexOf("&")) >= 0 && content.indexOf(";", start) >= 0){
			content = content.substring(0,start)
					+ content.substring(content.indexOf(";", start) + 1,content.length());
		}
		return content;
	}
}
