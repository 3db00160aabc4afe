/*
 * One fill-in question page: it shows the question text with tags stripped, an edit box prefilled
 * with the problem's answer, and a button that reveals the standard answer. Every text change
 * records a MakeTiBean for the problem's textid in TemporaryData, which the answer sheet later
 * reads. Each loss of focus sends a backup request with the current text and the seconds since
 * focus was gained. Responses to that request reach getCoomonResult, which only logs failure
 * codes.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.KeyboardHelper;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTProblemBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Map;
import java.util.Set;

public class BlankFragment extends BaseFragment implements HttpUtils.ICommonResult {
    private static final String TAG = "BlankFragment";
    private ZGTProblemBean problemBean;
    private TextView textView, referenceAnswer, crux;
    private EditText editText;
    private AutoLinearLayout keyLayout, analysis;
    /**
     * Milliseconds from System.currentTimeMillis, set by the focus listener; startTime is 0 until
     * the box first gains focus.
     */
    private long startTime, endTime;
    private Button mShowStandAnswer;
    private String recordid;
    /**
     * Zero-based position of this question, stored as order index + 1.
     */
    private int index;

    public BlankFragment() {
    }

    public BlankFragment(ZGTProblemBean problemBean, String recordid, int index) {
        this.problemBean = problemBean;
        this.recordid = recordid;
        this.index = index;
    }

    public static BlankFragment newInstance(ZGTProblemBean problemBean, String recordid, int index) {
        BlankFragment blankFragment = new BlankFragment(problemBean, recordid, index);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_blank);
        // The bean travels as JSON so a re-created instance can rebuild it in onCreateView.
        bundle.putString("bean", JSON.toJSONString(problemBean));
        bundle.putString("recordid", recordid);
        bundle.putInt("index", index);
        blankFragment.setArguments(bundle);
        return blankFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (problemBean == null) { // re-created by the system through the empty constructor
            problemBean = JSON.parseObject(getArguments().getString("bean"), ZGTProblemBean.class);
            recordid = getArguments().getString("recordid");
            index = getArguments().getInt("index");
        }
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        textView = rootView.findViewById(R.id.question);
        editText = rootView.findViewById(R.id.edit_input);
        keyLayout = rootView.findViewById(R.id.keyLayout);
        referenceAnswer = rootView.findViewById(R.id.referenceAnswer);
        mShowStandAnswer = rootView.findViewById(R.id.show_stand_answer);
        analysis = rootView.findViewById(R.id.analysis);
        crux = rootView.findViewById(R.id.crux);
        textView.setText(CommonUtils.removeAllTag(problemBean.getQuestion()));
        // The answer is set before the TextWatcher is attached, so restoring it does not write to
        // TemporaryData.
        editText.setText(problemBean.getAnswer());
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    startTime = System.currentTimeMillis();
                } else {
                    endTime = System.currentTimeMillis();
                    // Integer division truncates: 2500 ms of focus reports 2 seconds.
                    long time = (endTime - startTime) / 1000;
                    HttpUtils.setICommonResult(BlankFragment.this);
                    // Sends the whole current text with the type string "son_zg", not only what
                    // changed since the last backup.
                    HttpUtils.NewTiKuBackUp(TAG, SharedpreferencesUtil.getUserName(getContext()), "1", recordid, "son_zg", problemBean.getTextid(), editText.getText().toString(), String.valueOf(time));
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For empty text deleteZ runs, but the code below still runs and calls addZ with
                // the empty answer.
                if (TextUtils.isEmpty(s.toString())) {
                    TemporaryData.deleteZ(problemBean.getTextid());
                }
                MakeTiBean makeTiBean = new MakeTiBean();
                makeTiBean.setAnswer(s.toString());
                makeTiBean.setTextid(problemBean.getTextid());
                makeTiBean.setRecordid(recordid);
                makeTiBean.setIsType(problemBean.getTexttypeid());
                // index 0 is stored as order 1.
                makeTiBean.setOrder(index + 1);
                TemporaryData.addZ(problemBean.getTextid(), makeTiBean);
            }
        });
        boolean showDaAn = SharedpreferencesUtil.getShowDaAn(getContext());
        // A true preference hides the reveal button.
        mShowStandAnswer.setVisibility(showDaAn ? View.GONE : View.VISIBLE);
        mShowStandAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyLayout.setVisibility(View.VISIBLE);
                analysis.setVisibility(View.VISIBLE);
                // The HTML standard answer is reduced to plain text, so the colour tags added
                // below are the only markup left when it is shown.
                String s = Html.fromHtml(problemBean.getStandanswer()).toString();
                String keywords = problemBean.getKeywords();
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(keywords)) {
                    //表示有关键词
                    keyLayout.setVisibility(View.VISIBLE);
                    // keywords is a JSON object mapping each keyword to its score; e.g.
                    // {"light":"2"} adds the blue line "·   light      (2分)".
                    Map<String, String> parse = (Map<String, String>) JSONObject.parse(keywords);
                    Set<Map.Entry<String, String>> entries = parse.entrySet();
                    for (Map.Entry<String, String> stringStringEntry : entries) {
                        sb.append("<font color='#03A9F4'>" + "·   " + stringStringEntry.getKey() + "      (" + stringStringEntry.getValue() + "分)" + "</font><br/>");
                        // The check runs on the raw HTML answer while the replacement runs on the
                        // plain text s, and replace wraps every occurrence of the keyword.
                        if (problemBean.getStandanswer().contains(stringStringEntry.getKey())) {
                            String key = "<font color='#03A9F4'>" + stringStringEntry.getKey() + "</font>";
                            s = s.replace(stringStringEntry.getKey(), key);
                        }
                    }
                    crux.setText(Html.fromHtml(sb.toString()));
                } else {
                    //无关键词
                    keyLayout.setVisibility(View.GONE);
                }
                // The button is hidden once used, so the reveal runs once per view.
                mShowStandAnswer.setVisibility(View.GONE);
                // Parsing s as HTML turns the inserted font tags into coloured keywords.
                referenceAnswer.setText(Html.fromHtml(s));
            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when this page pauses.
        KeyboardHelper.getInstance().hideKeyBoard(editText);
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {

        // Only a tag equal to "BlankFragment" is handled; BlankFragment2 uses the same tag string.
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
