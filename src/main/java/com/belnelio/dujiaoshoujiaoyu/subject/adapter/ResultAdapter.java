/*
 * Builds a results grid from one flat list. Entries with a null text id act as section headers
 * that name a question type, and every other entry is a numbered question cell coloured by its
 * correctness. getItemViewType picks header (0) or question (1) from the text id, and
 * onCreateViewHolder inflates the matching layout. The ViewHolder looks up only the view for its
 * type, so title is null in question holders and tiItem is null in header holders. Tapping a
 * question sends the entry's stored position and a subjective/objective code to the listener set
 * through setListener.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成绩对应的数据适配器
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<HistoryDetailBean.TextListBean> subjectBeans;
    private List<String> answers;
    private ClickListener listener;

    public ResultAdapter(List<HistoryDetailBean.TextListBean> zgtSubjectBeans, Context context) {
        this.subjectBeans = zgtSubjectBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    public interface ClickListener {
        void OnClickListener(int position, String isbody);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = layoutInflater.inflate(
                    R.layout.new_make_ti_result_item_title, parent, false);
            return new ViewHolder(view, 0);
        } else if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.new_make_ti_result_item, parent, false);
            ViewHolder holder = new ViewHolder(view, 1);

            return holder;
        } else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HistoryDetailBean.TextListBean textListBean = subjectBeans.get(position);

        answers = new ArrayList<>();

        if (getItemViewType(position) == 0) {
            // Every entry, headers included, needs a non-null type id because equals is called on
            // it; 2, 3 and 5 name the choice types and anything else is labelled subjective.
            if (textListBean.getTexttypeid().equals("2")) {
                holder.title.setText("单选题");
            } else if (textListBean.getTexttypeid().equals("3")) {
                holder.title.setText("多选题");
            } else if (textListBean.getTexttypeid().equals("5")) {
                holder.title.setText("不定项选择选题");
            } else {
                holder.title.setText("主观题");
            }
        } else {
            // Numbers skip headers: the count starts at 1 and adds one for each earlier question
            // row. For [header, q, q, header, q], position 4 has two earlier questions and shows
            // 3. This walk takes one step per earlier row on every bind.
            int questionNumber = 1;
            for (int i = 0; i < position; i++) {
                if (getItemViewType(i) == 1) {
                    questionNumber++;
                }
            }
            holder.tiItem.setText(String.valueOf(questionNumber));

            // Black text is set first so a recycled cell never keeps white text. For single
            // choice, iscorrect 0 gives shape_hui, 1 gives shape_bule with white text and -1 gives
            // shape_red with white text, while null is treated as unanswered and gives shape_hui.
            if (textListBean.getTexttypeid().equals("2")) {  // 单选题
                if (textListBean.getIscorrect() != null) {
                    holder.tiItem.setTextColor(Color.BLACK);
                    if (textListBean.getIscorrect().equals("0")) {
                        holder.tiItem.setBackgroundResource(R.drawable.shape_hui);
                    } else if (textListBean.getIscorrect().equals("1")) {

                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.shape_bule);
                    } else if (textListBean.getIscorrect().equals("-1")) {
                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.shape_red);
                    }
                } else {  // 未作答
                    holder.tiItem.setTextColor(Color.BLACK);
                    holder.tiItem.setBackgroundResource(R.drawable.shape_hui);
                }
            } else if (textListBean.getTexttypeid().equals("3")) { // 多选题
                if (textListBean.getIscorrect() != null) {
                    holder.tiItem.setTextColor(Color.BLACK);
                    if (textListBean.getIscorrect().equals("0")) {
                        holder.tiItem.setBackgroundResource(R.drawable.ti_no);
                    } else if (textListBean.getIscorrect().equals("1")) {
                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.ti_yes);
                    } else if (textListBean.getIscorrect().equals("-1")) {
                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.ti_nozuo);
                    }
                } else {  // 未作答
                    holder.tiItem.setTextColor(Color.BLACK);
                    holder.tiItem.setBackgroundResource(R.drawable.ti_no);
                }
            } else if (textListBean.getTexttypeid().equals("5")) { // 不定项选择题
                if (textListBean.getIscorrect() != null) {
                    holder.tiItem.setTextColor(Color.BLACK);
                    if (textListBean.getIscorrect().equals("0")) {
                        holder.tiItem.setBackgroundResource(R.drawable.ti_no);
                    } else if (textListBean.getIscorrect().equals("1")) {
                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.ti_yes);
                    } else if (textListBean.getIscorrect().equals("-1")) {
                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.ti_nozuo);
                    }
                } else {  // 未作答
                    holder.tiItem.setTextColor(Color.BLACK);
                    holder.tiItem.setBackgroundResource(R.drawable.ti_no);
                }
            } else {
                holder.tiItem.setTextColor(Color.WHITE);
                holder.tiItem.setBackgroundResource(R.drawable.ti_yes);
            }

            holder.tiItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The listener receives the bean's stored position, not the adapter position; a
                   // null isbody sends 2 and a non-null one sends 1.
                   if(textListBean.getIsbody() == null){  //客观题
                       listener.OnClickListener(textListBean.getPosition(), "2");
                   }else {  // 解答题
                       listener.OnClickListener(textListBean.getPosition(), "1");
                   }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return subjectBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null text id marks a header row; any non-null id, even an empty one, marks a question
        // row.
        if (subjectBeans.get(position).getTextid() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView tiItem;

        public ViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);

            if (viewType == 0) {
                title = itemView.findViewById(R.id.title);
            } else {

                tiItem = (TextView) itemView.findViewById(R.id.tiItem);
            }

        }
    }
}
