/*
 * Shows the user's daily sign-in progress. onCreate inflates the layout, binds the views through
 * initView, registers the activity as the HttpUtils result listener and requests updateSignIn for
 * the stored user name under the tag TAG plus "2". When a matching reply with data arrives,
 * getCoomonResult parses its JSON and colours up to five day slots gold for the consecutive-day
 * count. It then shows the point balance and only at that point wires the two views that open
 * DetailsActivity.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

public class SignInActivity extends BaseActivity implements HttpUtils.ICommonResult  {
private TextView tollbar_title,back_tv,num1,numTv1,num2,numTv2,num3,numTv3,num4,numTv4,num5,numTv5,integral,Strategy;
private LinearLayout detailed;
private View back_iv;
/**
 * Filled from the reply keys score, continuous_sign and myscore; totalScore is also handed to
 * DetailsActivity.
 */
private String score,daynum,totalScore;
/**
 * Prefix for request tags; the reply handler matches with contains, so the tag actually sent, TAG
 * followed by "2", still matches.
 */
public String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.SignInActivity";
    private TextView[] dayNumViews;
    private TextView[] dayLabelViews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);
        // Status bar styling is wrapped so that a failure there is only logged and the screen
        // still loads.
        try {
            CommonUtils.setStatusBarFontIconDark(true,this);
            CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        }catch(Exception e){
            e.printStackTrace();
        }
        initView();
        // The listener is set before the request goes out so that its reply is delivered to
        // getCoomonResult.
        HttpUtils.setICommonResult(this);
        HttpUtils.updateSignIn(TAG+2, SharedpreferencesUtil.getUserName(this));

    }
    private void initView(){
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back_tv = ((TextView) findViewById(R.id.back_tv));
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tollbar_title.setText("每日签到");
        num1 = (TextView) findViewById(R.id.num_1);
        numTv1 = (TextView) findViewById(R.id.num_tv_1);
        num2 = (TextView) findViewById(R.id.num_2);
        numTv2 = (TextView) findViewById(R.id.num_tv_2);
        num3 = (TextView) findViewById(R.id.num_3);
        numTv3 = (TextView) findViewById(R.id.num_tv_3);
        num4 = (TextView) findViewById(R.id.num_4);
        numTv4 = (TextView) findViewById(R.id.num_tv_4);
        num5 = (TextView) findViewById(R.id.num_5);
        numTv5 = (TextView) findViewById(R.id.num_tv_5);
        detailed = (LinearLayout) findViewById(R.id.detailed);
        integral = (TextView) findViewById(R.id.integral);
        Strategy = (TextView) findViewById(R.id.Strategy);
        // The two arrays line up by index: position i holds the number and the label for day i+1,
        // which lets one loop colour both.
        dayNumViews = new TextView[]{num1, num2, num3, num4, num5};
        dayLabelViews = new TextView[]{numTv1, numTv2, numTv3, numTv4, numTv5};
    }


    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // contains is used instead of equals because the request was sent with a "2" appended to
        // TAG.
        if (requestTag.contains(TAG) && commonResult != null) {
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                String message = commonResult.getMessage();

                // With empty data nothing on screen changes, and the two detail views keep no
                // click handlers.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSONArray.parseObject(data);
                    score = jsonObject.getString("score");
                    daynum = jsonObject.getString("continuous_sign");
                    totalScore = jsonObject.getString("myscore");


                    // The bound is the streak capped at five because only five day slots exist;
                    // for example "3" colours slots 0 to 2, "8" colours all five and "0" colours
                    // none.
                    for (int i = 0; i < (Integer.parseInt(daynum) < 5 ? Integer.parseInt(daynum) : 5); i++) {
                        dayNumViews[i].setTextColor(getResources().getColor(R.color.gold));
                        dayLabelViews[i].setTextColor(getResources().getColor(R.color.gold));

                    }

                    integral.setText("当前积分余额：" + totalScore);


                    // Click handlers are attached only after a reply with data. Strategy sends Tag
                    // "1", and detailed sends Tag "2" plus the balance.
                    Strategy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SignInActivity.this, DetailsActivity.class);
                            intent.putExtra("Tag", "1");
                            startActivity(intent);

                        }
                    });
                    detailed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(SignInActivity.this, DetailsActivity.class);
                            // totalScore is read when the click happens, so it carries the latest
                            // parsed balance.
                            intent.putExtra("Score", totalScore);
                            intent.putExtra("Tag", "2");
                            startActivity(intent);
                        }
                    });
                }
            } else {
                showToast("请检查网路！");
            }
        }

    }
}
