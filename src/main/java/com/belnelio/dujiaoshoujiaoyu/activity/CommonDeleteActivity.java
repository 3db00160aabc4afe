/*
 * Clears the logged-in user's practice records. On creation it loads a list with
 * NewTiKuDelete("list") under TAG and turns the returned "fenke" array into tabs and ViewPager2
 * pages through CommonDeleteAdapter. The "clear all" button opens a dialog that shows a random
 * six-digit code, and only a matching typed code sends NewTiKuDelete("delete_all") under TAG+"1".
 * Both results arrive in getCoomonResult, routed by tag. The dialog builder is kept in a field so
 * that result handling can dismiss it.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.adapter.CommonDeleteAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.bean.Fenke;

import java.util.List;
import java.util.Random;

public class CommonDeleteActivity extends BaseActivity implements HttpUtils.ICommonResult {
    private TextView title,sure;
    private static final String TAG = "CommonDeleteActivity";
    private ViewPager2 mTestViewPager;
    private QMUITabSegment2 mTabSegment;
    private  ImageView back_iv;
    /**
     * Kept as a field so both the cancel button and getCoomonResult can dismiss the open
     * confirmation dialog.
     */
    CircleDialog.Builder builder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_delete_activity);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);
        sure=(TextView)findViewById(R.id.sure);
        sure.setText("清除全部");
        sure.setTextSize(10);
        sure.setVisibility(View.VISIBLE);
        title=findViewById(R.id.tollbar_title);
        mTabSegment =findViewById(R.id.tabSegment);
        back_iv = (ImageView)findViewById(R.id.back_iv);
        mTestViewPager=findViewById(R.id.TestViewPager);
        back_iv.setOnClickListener(view -> CommonDeleteActivity.this.finish());
        title.setText("清空做题记录");
        sure.setOnClickListener(view -> {
            // Logged-out users get no dialog; the tap does nothing.
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(CommonDeleteActivity.this))) {
                builder = new CircleDialog.Builder();
                builder.setBodyView(R.layout.delete_time, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        TextView mTitleTv = (TextView) holder.findViewById(R.id.title);
                        TextView mContentTv = (TextView) holder.findViewById(R.id.content);
                        mTitleTv.setText("清除全部记录");
                        mContentTv.setText(Html.fromHtml("删除做题记录会删除您<font color= '#E91E63'>账户</font>下的所有做题记录、练习历史、错题记录。仅保留收藏和笔记。<font color= '#E91E63'> 确认删除后，数据无法恢复，请谨慎操作。</font> "));
                       TextView  randomNum= (TextView) holder.findViewById(R.id.randomNum);
                      EditText  input_answer= (EditText) holder.findViewById(R.id.input_answer);
                       Button sureButton = (Button) holder.findViewById(R.id.xx);
                       Button   cancelButton = (Button) holder.findViewById(R.id.yy);
                        // six-digit code the user must type back to confirm
                        Random mRandom = new Random();
                        // Each of the six digits is drawn from 0–9 and appended as text, so codes
                        // with a leading zero such as "047193" keep all six characters.
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < 6; i++) {
                            builder.append(mRandom.nextInt(10));
                        }
                        randomNum.setText(builder);
                        sureButton.setOnClickListener(view -> {
                            // The typed answer is trimmed before comparing, so surrounding spaces
                            // are accepted; a mismatch only shows a toast and the dialog stays
                            // open.
                            if (input_answer.getText().toString().trim().equals(builder.toString())){
                                HttpUtils.setICommonResult(CommonDeleteActivity.this);
                                HttpUtils.NewTiKuDelete(TAG + "1",
                                        SharedpreferencesUtil.getUserName(CommonDeleteActivity.this),
                                        "delete_all","1",null,null);
                            }else {
                                Toast.makeText(CommonDeleteActivity.this,"验证码有误！", Toast.LENGTH_SHORT).show();
                            }
                        });
                        cancelButton.setOnClickListener(view -> {
                            // Qualified with the outer class because the local StringBuilder named
                            // builder hides the dialog field.
                            CommonDeleteActivity.this.builder.dismiss();
                        });

                    }

                });
                builder.show(getSupportFragmentManager());
            }


        });
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(CommonDeleteActivity.this))) {
            showToLoginTipDialog(this);
        } else {
            showProDialog();
            HttpUtils.setICommonResult(this);
            // Tag TAG routes this list result to the first branch of getCoomonResult.
            HttpUtils.NewTiKuDelete(TAG,
                    SharedpreferencesUtil.getUserName(CommonDeleteActivity.this),"list","1",null,null);
        }


    }
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // TAG also matches TAG+"1", so the equals checks below decide which request answered.
        if (requestTag.contains(TAG) && commonResult != null) {

            if(requestTag.equals(TAG)) {
                dismissProDialog();
                JSONObject jsonObject = JSON.parseObject(commonResult.data);
                // If the data has no object or no "fenke" key, or the array is empty, no tabs or
                // pages are built.
                if (jsonObject != null) {
                    Object listobj = jsonObject.get("fenke");
                    if (listobj != null) {
                        List<Fenke> fenkes = JSON.parseArray(listobj.toString(), Fenke.class);
                        QMUITabBuilder builder = mTabSegment.tabBuilder().setGravity(Gravity.CENTER);
                        if (fenkes != null && fenkes.size() > 0) {

                            for (int i = 0; i < fenkes.size(); i++) {
                                // One tab per Fenke, labelled with its paper type name, black when
                                // unselected and blue when selected.
                                mTabSegment.addTab(builder.setText(fenkes.get(i).getPapertypename())
                                        .setColor(Color.BLACK, Color.BLUE).build(this));
                            }

                            // Applies the tabs added above; setupWithViewPager then keeps them in
                            // step with the pager pages from the same fenkes list.
                            mTabSegment.notifyDataChanged();

                            int space = QMUIDisplayHelper.dp2px(this, 16);
                            // Indicator is 2 dp thick; tabs are spaced and padded by 16 dp.
                            QMUITabIndicator mIndicator = new QMUITabIndicator(QMUIDisplayHelper.dp2px(this, 2),
                                    false, true);
                            mTabSegment.setIndicator(mIndicator);
                            mTabSegment.setMode(1);
                            mTabSegment.setItemSpaceInScrollMode(space);
                            mTabSegment.setupWithViewPager(mTestViewPager);
                            mTabSegment.setPadding(space, 0, space, 0);

                            CommonDeleteAdapter mCommonDeleteAdapter = new CommonDeleteAdapter(CommonDeleteActivity.this, fenkes);
                            mTestViewPager.setAdapter(mCommonDeleteAdapter);
                            // Keeps up to five pages on each side of the current one alive.
                            mTestViewPager.setOffscreenPageLimit(5);

                        }
                    }
                }
            }
            if (requestTag.equals(TAG + "1")) {
                if ((commonResult != null)) {
                        // Code "0" closes the dialog and prompts a login. Codes -1, -2 and -3 show
                        // "clear failed" and leave the dialog open, with -2 and -3 also logged as
                        // a missing parameter or a wrong parameter. Code "1" closes the dialog and
                        // shows "cleared". Any other code does nothing.
                        if (commonResult.code.equals("0")) {
                            builder.dismiss();
                            showToLoginTipDialog();
                        } else if (commonResult.code.equals("-1")) {
                        Toast.makeText(CommonDeleteActivity.this,"清除失败",Toast.LENGTH_SHORT).show();
                    } else if (commonResult.code.equals("-2")) {
                        Log.i(TAG, "getCoomonResult: 参数不存在");
                        Toast.makeText(CommonDeleteActivity.this,"清除失败",Toast.LENGTH_SHORT).show();
                    } else if (commonResult.code.equals("-3")) {
                        Log.i(TAG, "getCoomonResult: 参数错误");
                        Toast.makeText(CommonDeleteActivity.this,"清除失败",Toast.LENGTH_SHORT).show();
                    } else if (commonResult.code.equals("1")) {
                            builder.dismiss();
                        Toast.makeText(CommonDeleteActivity.this,"清除成功",Toast.LENGTH_SHORT).show();

                    }
                }
            }

        } else {
            // Results that are not tagged for this activity, or that are null, only dismiss the
            // progress dialog.
            dismissProDialog();
        }
    }
}
