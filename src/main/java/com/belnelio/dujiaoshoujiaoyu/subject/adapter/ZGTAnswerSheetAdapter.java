/*
 * Shows one numbered cell per ZGTSubjectBean in a RecyclerView grid and colours it by how many of
 * that subject's problems have an answer. onBindViewHolder rebuilds the answered and unanswered
 * flags for the bound subject, picks the background and text colour from them, and wires a click
 * that forwards the adapter position to the ClickListener. The listener must be set through
 * setListener before any cell is tapped, because the click handler calls it without a null check.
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
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTProblemBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class ZGTAnswerSheetAdapter extends RecyclerView.Adapter<ZGTAnswerSheetAdapter.ViewHolder> {
    private Context context;
    private List<ZGTSubjectBean> subjectBeans;
    private LayoutInflater layoutInflater;
    private ClickListener listener;
    private List<String> strings;

    public ZGTAnswerSheetAdapter(List<ZGTSubjectBean> data, Context context) {
        this.subjectBeans = data;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.new_make_ti_result_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Rebuilt on every bind because the field is shared by all rows. A null or empty answer
        // adds "0" and any other text adds "1", so answers null, "A", "" give 0,1,0 and select the
        // partly answered background.
        strings = new ArrayList<>();
        holder.numberView.setText(String.valueOf(position + 1));
        ZGTSubjectBean zgtSubjectBean = subjectBeans.get(position);
        for (int i = 0; i < zgtSubjectBean.getProblemBeans().size(); i++) {
            ZGTProblemBean zgtProblemBean = zgtSubjectBean.getProblemBeans().get(i);
            if (zgtProblemBean.getAnswer()==null){
                strings.add(i,"0");
            }else if (zgtProblemBean.getAnswer().equals("")){
                strings.add(i,"0");
            }else {
                strings.add(i,"1");
            }
        }
        // Reset to black first because holders are recycled and a previous bind may have left
        // white text. The three branches cover all answered (ti_yes), some answered (ti_nozuo) and
        // none answered (ti_no). A subject with no problems leaves the list empty and also gets
        // ti_no.
        holder.numberView.setTextColor(Color.BLACK);
        if (strings.contains("1")) {
            if (strings.contains("0")) {
                holder.numberView.setTextColor(Color.WHITE);
                holder.numberView.setBackgroundResource(R.drawable.ti_nozuo);
            } else {
                holder.numberView.setTextColor(Color.WHITE);
                holder.numberView.setBackgroundResource(R.drawable.ti_yes);
            }
        } else {
            holder.numberView.setBackgroundResource(R.drawable.ti_no);
        }

        holder.numberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this cell was bound, so it always matches the
                // subject this cell displays.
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
            numberView = itemView.findViewById(R.id.tiItem);
        }
    }

    public interface ClickListener {
        void OnClickListener(int position);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
