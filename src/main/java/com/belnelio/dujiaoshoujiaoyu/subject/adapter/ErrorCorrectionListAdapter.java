/*
 * Lists question error-correction entries, each row showing the entry's add time and content.
 * Every row uses one layout. Tapping a row opens QuestionErrorCorrectionActivity with that entry's
 * rightid and add time as intent extras.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionErrorCorrectionActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ErrorCorrectionBean;

import java.util.List;

public class ErrorCorrectionListAdapter extends RecyclerView.Adapter<ErrorCorrectionListAdapter.ViewHolder> {

    /**
     * The list is held by reference, so changes the caller makes appear after it notifies the
     * adapter.
     */
    private List<ErrorCorrectionBean> detailBeans;
    private Context context;

    public ErrorCorrectionListAdapter(List<ErrorCorrectionBean> list, Context context) {
        detailBeans = list;
        this.context = context;
    }

    @Override
    public ErrorCorrectionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.new_item_subject_list_zgt_1, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ErrorCorrectionListAdapter.ViewHolder holder, int position) {
        ErrorCorrectionBean errorCorrectionBean = detailBeans.get(position);
        holder.time.setText(errorCorrectionBean.getAddtime());
        holder.question.setText(errorCorrectionBean.getContent());
        // The lambda captures the bean bound at this position, so a tap opens that entry. A
        // recycled holder gets a new listener on its next bind.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, QuestionErrorCorrectionActivity.class);
            // The extras use the keys "rightid" and "time", and the opened activity has to read
            // those same keys.
            intent.putExtra("rightid", errorCorrectionBean.getRightid());
            intent.putExtra("time", errorCorrectionBean.getAddtime());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return detailBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time, question;
        public ViewHolder(View convertView) {
            super(convertView);
            time = (TextView) convertView.findViewById(R.id.time);
            question = (TextView) convertView.findViewById(R.id.question);
        }
    }
}
