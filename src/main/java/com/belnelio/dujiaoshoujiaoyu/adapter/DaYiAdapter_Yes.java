/*
 * Lists already handled question entries using the same row layout as DaYiAdapter_No, but with the
 * action button hidden. Only a row tap is forwarded, to onClick_show on the listener set through
 * setClick. The list is fixed at construction, since there is no append method here.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AskQuestionBean;

import java.util.List;

public class DaYiAdapter_Yes extends RecyclerView.Adapter<DaYiAdapter_Yes.ItemHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Must be set through setClick before a row is tapped, because the row handler calls it
     * directly.
     */
    public onClick click;
    public List<AskQuestionBean> mBeans;

    public DaYiAdapter_Yes(Context context, List<AskQuestionBean> askQuestionBeans) {
        this.context = context;
        this.mBeans = askQuestionBeans;
        this.inflater = LayoutInflater.from(context);
    }

    public void setClick(onClick click) {
        this.click = click;
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = this.inflater.inflate(R.layout.dayi_jiawu_item, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        AskQuestionBean askQuestionBean = mBeans.get(position);
        // Trims the title so leading or trailing whitespace from the data does not show in the
        // row.
        holder.show_ask.setText(askQuestionBean.questiontitle.trim());
        // The shared dayi_jiawu_item layout includes a claim/answer button that has no role for
        // these entries, so it is removed from the layout entirely.
        holder.look_ask.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onClick_show(view, askQuestionBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }


    public static class ItemHolder extends RecyclerView.ViewHolder {
        TextView show_ask;
        Button look_ask;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.show_ask = (TextView) itemView.findViewById(R.id.show_ask_title);
            this.look_ask = (Button) itemView.findViewById(R.id.look_ask);
        }

    }

    /**
     * Single callback for a row tap, carrying the bound question object.
     */
    public interface onClick {
        void onClick_show(View view, AskQuestionBean askQuestionBean);

    }
}
