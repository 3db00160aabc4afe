/*
 * Shows an answer sheet with one numbered cell per question, coloured by whether that question has
 * an answer, and passes taps to a listener. The constructor stores the question list,
 * onBindViewHolder styles each cell from its entry, and the listener given to setListener receives
 * the tapped position. That listener has to be set before any cell is tapped.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiKuData;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡
 */
public class KGTAnswerSheetAdapter extends RecyclerView.Adapter<KGTAnswerSheetAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<TiKuData.TextListBean> subjectBeans;
    private List<String> answers;
    private ClickListener listener;

    public KGTAnswerSheetAdapter(List<TiKuData.TextListBean> zgtSubjectBeans, Context context) {
        this.subjectBeans = zgtSubjectBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);

    }

    public interface ClickListener {
        void OnClickListener(int position);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.new_make_ti_result_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        answers = new ArrayList<>();
        holder.numberView.setText(String.valueOf(position + 1));
        TiKuData.TextListBean textListBean = subjectBeans.get(position);
        // Text colour is reset to black on every bind because a recycled cell may still have the
        // white text of an answered question.
        holder.numberView.setTextColor(Color.BLACK);

        // A null or empty answer counts as unanswered and keeps black text on ti_no; any other
        // answer switches to white text on ti_yes.
        if(TextUtils.isEmpty(textListBean.getAnswer())){
            holder.numberView.setBackgroundResource(R.drawable.ti_no);
        }else{
            holder.numberView.setTextColor(Color.WHITE);
            holder.numberView.setBackgroundResource(R.drawable.ti_yes);
        }


        holder.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is passed on 0-based, while the cell shows
                // position + 1.
                listener.OnClickListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return subjectBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView numberView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.tiItem);
        }
    }
}
