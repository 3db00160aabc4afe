package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BlankFragment3#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment3 extends BaseFragment {

    private HistoryDetailBean.TextListBean.ChildrenBean problemBean;

    private static final String TAG = "BlankFragment";

    private TextView crux;
    private TextView textView;
    private TextView editText;         //输入答案
    private TextView referenceAnswer;   //参考答案
    private AutoLinearLayout keyLayout;
    private LinearLayout show_score;
    private TextView fen;
    private TextView allFen;
    private float earnedScore;
    private float totalScore;

    private int i;
    private String recordid;

    public BlankFragment3() {
    }

    public BlankFragment3(HistoryDetailBean.TextListBean.ChildrenBean problemBean) {
        this.problemBean = problemBean;
        this.recordid = recordid;
        this.i = i;
    }

    /**
     * Builds the read-only review page for one sub-question. The bean goes through the
     * constructor; the arguments bundle carries the layout id and the bean as JSON, from which a
     * fragment the system re-created reads it.
     */
    public static Fragment newInstance(HistoryDetailBean.TextListBean.ChildrenBean problemBean) {
        BlankFragment3 fragment = new BlankFragment3(problemBean);
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_blank3);
        args.putString("bean", JSON.toJSONString(problemBean));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView works on the inherited rootView, so the superclass call has to run first.
        super.onCreateView(inflater, container, savedInstanceState);
        if (problemBean == null) { // re-created by the system through the empty constructor
            problemBean = JSON.parseObject(getArguments().getString("bean"), HistoryDetailBean.TextListBean.ChildrenBean.class);
        }
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        crux = rootView.findViewById(R.id.crux);      //关键词得分
        textView = rootView.findViewById(R.id.question);      //识别题目
        editText = rootView.findViewById(R.id.edit_input);      //内容输入区
        keyLayout = rootView.findViewById(R.id.keyLayout);
        referenceAnswer = rootView.findViewById(R.id.referenceAnswer);      //参考答案

        show_score = rootView.findViewById(R.id.show_score);
        fen = rootView.findViewById(R.id.fen);
        allFen = rootView.findViewById(R.id.allFen);

        textView.setText(CommonUtils.removeAllTag(problemBean.getQuestion()));            //显示题目
        // A null or empty answer shows the placeholder text instead.
        editText.setText(TextUtils.isEmpty(problemBean.getAnswer()) ? "未答题" : problemBean.getAnswer());     //输入答案

        String str = problemBean.getKeywords();
        String standanswer = problemBean.getStandanswer();
        // Markup is stripped here so the keyword highlighting below works on plain text. The final
        // Html.fromHtml call then renders the font tags added to it.
        standanswer = Html.fromHtml(standanswer).toString();
        StringBuffer sb = new StringBuffer();
        earnedScore = 0;
        totalScore = 0;
        if (!TextUtils.isEmpty(str)) {
            keyLayout.setVisibility(View.VISIBLE);
            // Keywords are a JSON object mapping each keyword to its score. Every value must be a
            // string holding a number, or the casts and Float.parseFloat below throw.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(str);
            Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
            for (Map.Entry<String, Object> entry : set) {
                // With a null or empty answer, every keyword is shown in orange and adds nothing
                // to earnedScore. Only a non-empty answer can turn a keyword blue and score it.
                if (problemBean.getAnswer() == null || problemBean.getAnswer().contains(entry.getKey())) {
                    if (TextUtils.isEmpty(problemBean.getAnswer())) {
                        sb.append("<font color='#FF5722'>·   " + entry.getKey() + "      (" + (String) entry.getValue() + "分)</font><br/>");
                    } else {
                        sb.append("<font color='#03A9F4'>·   " + entry.getKey() + "      (" + (String) entry.getValue() + "分)</font><br/>");
                        earnedScore += Float.parseFloat((String) entry.getValue());
                    }
                } else {
                    sb.append("<font color='#FF5722'>·   " + entry.getKey() + "      (" + (String) entry.getValue() + "分)</font><br/>");
                }

                // The containment test runs on the raw standard answer, while the replace runs on
                // the stripped copy and wraps every occurrence.
                if (problemBean.getStandanswer().contains(entry.getKey())) {
                    standanswer = standanswer.replace(entry.getKey(), "<font color='#03A9F4'>" + entry.getKey() + "</font>");
                }
                // totalScore totals every keyword's score whatever the answer. Example: {"a":"2","b":"3.5"}
                // with no answer gives earnedScore 0 and totalScore 5.5, shown as "0 " and "/5.5分".
                totalScore += Float.parseFloat((String) entry.getValue());

            }
            crux.setText(Html.fromHtml(sb.toString()));
            // MessageFormat uses the default locale's number format, so 1234 prints as "1,234"
            // where grouping applies.
            fen.setText(MessageFormat.format("{0} ", earnedScore));
            allFen.setText(MessageFormat.format("/{0}分", totalScore));
            show_score.setVisibility(View.VISIBLE);
        } else {
            // Without keywords the score row is hidden and the reference answer keeps no
            // highlights.
            show_score.setVisibility(View.GONE);
        }
        referenceAnswer.setText(Html.fromHtml(standanswer));          //参考答案
    }

}
