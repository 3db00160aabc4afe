/*
 * Read-only view of a question from a wrong-answer detail: it shows the question and its standard
 * answer, both with tags removed, and takes no input. The bean arrives through the constructor or,
 * after the system re-creates the fragment, from the JSON in its arguments. No request is sent
 * here; getCoomonResult only logs failure codes for responses tagged "BlankFragment", the same tag
 * BlankFragment uses.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongZGTTiDetailBean;

public class BlankFragment2 extends BaseFragment implements HttpUtils.ICommonResult {
    private static final String TAG = "BlankFragment";
    /**
     * Set by the constructor, or rebuilt from the "bean" argument in onCreateView.
     */
    private WrongZGTTiDetailBean.ChildrenBean problemBean;
    private TextView textView, referenceAnswer;

    public BlankFragment2() {
    }

    public BlankFragment2(WrongZGTTiDetailBean.ChildrenBean problemBean) {
        this.problemBean = problemBean;
    }

    public static BlankFragment2 newInstance(WrongZGTTiDetailBean.ChildrenBean problemBean) {
        BlankFragment2 blankFragment2 = new BlankFragment2(problemBean);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_blank2);
        // Stored as JSON so the empty-constructor path in onCreateView can restore it.
        bundle.putString("bean", JSON.toJSONString(problemBean));
        blankFragment2.setArguments(bundle);
        return blankFragment2;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (problemBean == null) { // re-created by the system through the empty constructor
            problemBean = JSON.parseObject(getArguments().getString("bean"), WrongZGTTiDetailBean.ChildrenBean.class);
        }
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        textView = rootView.findViewById(R.id.question);
        referenceAnswer = rootView.findViewById(R.id.referenceAnswer);
        textView.setText(CommonUtils.removeAllTag(problemBean.getQuestion()));
        // The standard answer is first rendered from HTML to text, then removeAllTag runs on the
        // result.
        referenceAnswer.setText(CommonUtils.removeAllTag(Html.fromHtml(problemBean.getStandanswer()).toString()));
    }

    @Override
    public void onPause() {
        // Only defers to the superclass; unlike BlankFragment there is no edit box whose keyboard
        // needs hiding.
        super.onPause();
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {

        // The same checks and log messages as BlankFragment; code "1" is not acted on.
        if (requestTag.contains(TAG) && commonResult != null && requestTag.equals(TAG)) {
            if (commonResult.code.equals("0")) {
                Log.i("主观题做题备份", "用户名或者设备id不存在");
            } else if (commonResult.code.equals("-1")) {
                Log.i("主观题做题备份", "失败");
            } else if (commonResult.code.equals("-2")) {
                Log.i("主观题做题备份", "试卷不存在");
            } else if (commonResult.code.equals("-3")) {
                Log.i("主观题做题备份", "记录不存在");
            } else if (commonResult.code.equals("-4")) {
                Log.i("主观题做题备份", "参数不存在grouptypeid和recordid");
            } else if (commonResult.code.equals("-5")) {
                Log.i("主观题做题备份", "参数不存在textid和textvalue");
            } else if (commonResult.code.equals("1")) {

            }
        }
    }
}
