/*
 * Lists questions and picks a layout for each row from its status. Status 1 rows show the question
 * and its creation date. Status 2 rows show the question together with the teacher name, answer
 * date and answer content. The ViewHolder looks up only the views for its layout. Tapping any row
 * opens QuestionAnsweringActivity with that row's question id.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionAnsweringActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.DaYiShiTiBean;

import java.util.List;

/**
 * 答疑问题列表适配器
 */
public class ShiTiListAdapter extends RecyclerView.Adapter<ShiTiListAdapter.ViewHolder> {
    private Context context;
    private List<DaYiShiTiBean> detailBeans;
    private String papertypeid;

    public ShiTiListAdapter(List<DaYiShiTiBean> detailBeans, Context context) {
        this.detailBeans = detailBeans;
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_subject_list_zgt_1, parent, false);
            return new ViewHolder(view, 0);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.new_item_subject_list_zgt_2, parent, false);
            return new ViewHolder(view, 1);
        } else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DaYiShiTiBean bean = detailBeans.get(position);
        if (getItemViewType(position) == 0) {  // 待回答
            holder.question.setText(bean.getQuestion());
            holder.time.setText(bean.getCreatdate());
        } else if (getItemViewType(position) == 1) {  // 已回答
            holder.question.setText(bean.getQuestion());
            holder.teacher_name.setText(bean.getTeachername());
            holder.answerdate.setText(bean.getAnswerdate());
            holder.content.setText(bean.getContent());
        }
        // The lambda captures this bind's bean, so a tap opens the question the holder was last
        // bound to; it is set for both layouts.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, QuestionAnsweringActivity.class);
            intent.putExtra("questionid",bean.getQuestionid());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return detailBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        DaYiShiTiBean bean = detailBeans.get(position);
        // Status must be non-null. Any value other than 1 or 2 falls through to the base adapter,
        // which returns 0, so such rows use the pending layout.
        if (bean.getStatus().equals("1")) {  // 待回答
            return 0;
        } else if (bean.getStatus().equals("2")) {  // 已回答
            return 1;
        }
        return super.getItemViewType(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView question;  // 标题
        TextView time;
        TextView content;
        TextView answerdate;
        TextView teacher_name;

        /**
         * Fields for the other layout stay null, so onBindViewHolder must only touch views that
         * match the row's type, which it does by checking getItemViewType again.
         */
        public ViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == 0) {
                time = itemView.findViewById(R.id.time);
                question = itemView.findViewById(R.id.question);
            } else if (type == 1) {
                teacher_name = itemView.findViewById(R.id.teacher_name);
                answerdate = itemView.findViewById(R.id.answerdate);
                content = itemView.findViewById(R.id.content);
                question = itemView.findViewById(R.id.question);
            }

        }
    }


}
