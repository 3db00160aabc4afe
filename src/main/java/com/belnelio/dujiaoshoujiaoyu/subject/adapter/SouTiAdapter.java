/*
 * Lists search-result questions, each row prefixing the question text with a coloured HTML label
 * for its type and showing its source below. Rows without children pass the search term to the
 * question view unless the term is only an optional sign and digits, while rows with children
 * always pass an empty term. A click on either kind opens WrongQuestionActivity with the tapped
 * question serialized by fastjson as a one-element JSON list; module is "2" for childless rows and
 * "1" otherwise. selectedBeans is a scratch list that each click fills, serializes and clears.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.CustomTextView;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongQuestionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 *  类: 搜题 adapter
 */
public class SouTiAdapter extends RecyclerView.Adapter<SouTiAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<HistoryDetailBean.TextListBean> textListBeans;
    private ClickListener listener;
    private String search;
    /**
     * Scratch list reused by every click: one bean is added, serialized and then removed with
     * clear, so it is empty between clicks.
     */
    private List<HistoryDetailBean.TextListBean> selectedBeans ;

    public SouTiAdapter(List<HistoryDetailBean.TextListBean> textListBeans, Context context , String search) {
        this.context = context;
        this.textListBeans = textListBeans;
        inflater = LayoutInflater.from(context);
        this.search = search;
        selectedBeans = new ArrayList<>();
    }

    public interface ClickListener{
        void OnClickListener(int position);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.new_sou_ti_result_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        final HistoryDetailBean.TextListBean textListBean = textListBeans.get(i);
        List<HistoryDetailBean.TextListBean.ChildrenBean> children = textListBean.getChildren();
        // The default label is the indefinite-choice one and stays only for texttypeid "5"; "2"
        // gives single choice, "3" multiple choice and any other id subjective. texttypeid must be
        // non-null for the equals calls.
        String type = "<font color=\"#03A9F4\">(不定项选择题)  </font>";
        if(children == null || textListBean.getChildren().size() == 0){
            if(textListBean.getTexttypeid().equals("2")){
                type = "<font color=\"#03A9F4\">(单选题)  </font>";
            }else if(textListBean.getTexttypeid().equals("3")){
                type = "<font color=\"#03A9F4\">(多选题)  </font>";
            }else if(!textListBean.getTexttypeid().equals("5")){
                type = "<font color=\"#03A9F4\">(主观题)  </font>";
            }
            // A numeric search such as "123" or "-4" sends an empty term, while "abc" is passed as
            // is; search must be non-null, since isInteger matches on it.
            if(isInteger(search)){
                viewHolder.mQuestion.setSearchTest("");
            }else {
                viewHolder.mQuestion.setSearchTest(search);
            }
            viewHolder.mQuestion.setText(type+textListBean.getQuestion());
            viewHolder.mTip.setText(textListBean.getSource());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, WrongQuestionActivity.class);
                    intent.putExtra("module","2");
                    // Uses the position i captured at bind time to pick the bean to send.
                    selectedBeans.add(textListBeans.get(i));
                    intent.putExtra("json", JSON.toJSONString(selectedBeans));     //试题内容
                    intent.putExtra("to","1");
                    intent.putExtra("item",String.valueOf(i));
                    intent.putExtra("name",textListBean.getSource());
                    intent.putExtra("paperid",textListBean.getPaperid());
                    context.startActivity(intent);
                    // Cleared after starting the activity so the next click sends only its own
                    // question.
                    selectedBeans.clear();
                }
            });

        }else {
            // Same type-label choice as for childless rows.
            if(textListBean.getTexttypeid().equals("2")){
                type = "<font color=\"#03A9F4\">(单选题)  </font>";
            }else if(textListBean.getTexttypeid().equals("3")){
                type = "<font color=\"#03A9F4\">(多选题)  </font>";
            }else if(!textListBean.getTexttypeid().equals("5")){
                type = "<font color=\"#03A9F4\">(主观题)  </font>";
            }
            viewHolder.mQuestion.setSearchTest("");
            viewHolder.mQuestion.setText(type+textListBean.getQuestion());
            viewHolder.mTip.setText(textListBean.getSource());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WrongQuestionActivity.class);
                    intent.putExtra("module","1");
                    selectedBeans.add(textListBeans.get(i));
                    intent.putExtra("json", JSON.toJSONString(selectedBeans));     //试题内容
                    intent.putExtra("to","1");
                    intent.putExtra("item",String.valueOf(i));
                    intent.putExtra("name",textListBean.getSource());
                    intent.putExtra("paperid",textListBean.getPaperid());
                    context.startActivity(intent);
                    selectedBeans.clear();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // textListBeans must be non-null; its size is the row count.
        return textListBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView mQuestion;
        private TextView mTip;
        private View mLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.mQuestion = itemView.findViewById(R.id.question);
            this.mTip = itemView.findViewById(R.id.tip);
            this.mLine = itemView.findViewById(R.id.line);
        }
    }

    /**
     * 判断是否只由可选的正负号和数字组成(空串也返回true)
     * @param str 传入的字符串
     * @return 匹配返回true,否则返回false
     */
    public static boolean isInteger(String str) {
        // The pattern is compiled on each call; a bare "-" or "+" also matches because the digit
        // part may be empty.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
