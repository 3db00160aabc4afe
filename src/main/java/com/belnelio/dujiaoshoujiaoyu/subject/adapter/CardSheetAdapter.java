/*
 * Builds a second answer-sheet grid over the same kind of list, with a header row for each null
 * text id and a numbered cell for each question. Binding copies a non-empty local answer from
 * TemporaryData.find into each question bean. Unlike AnswerSheetAdapter, the cell style here
 * depends only on the question type and not on the answer. Taps pass the bean's position to the
 * listener set through setListener.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiKuData;

import java.util.List;

public class CardSheetAdapter extends RecyclerView.Adapter<CardSheetAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The list is shared with the caller, and binding writes answers into these beans.
     */
    private List<TiKuData.TextListBean> textListBeans;

    /**
     * This is used on every tap without a check, so setListener must be called before cells can be
     * tapped.
     */
    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public CardSheetAdapter(List<TiKuData.TextListBean> textListBeans, Context context) {
        this.context = context;
        this.textListBeans = textListBeans;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = layoutInflater.inflate(R.layout.new_make_ti_result_item_title, parent, false);
            return new ViewHolder(view, 0);
        } else if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.new_make_ti_result_item, parent, false);
            return new ViewHolder(view, 1);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TiKuData.TextListBean textListBean = textListBeans.get(position);
        if (getItemViewType(position) == 0) {
            // Type ids "2", "3" and "5" pick specific headings, and any other id falls back to the
            // subjective heading.
            if (textListBean.getTexttypeid().equals("2")) {
                holder.title.setText("单选题");
            } else if (textListBean.getTexttypeid().equals("3")) {
                holder.title.setText("多选题");
            } else if (textListBean.getTexttypeid().equals("5")) {
                holder.title.setText("不定项选择题");
            } else {
                holder.title.setText("主观题");
            }
        } else {//本地答题记录
            holder.tiItem.setText(String.valueOf(textListBean.getPosition() + 1));
            // The number shown is the bean's position plus one, so position 0 shows "1". A null or
            // empty local answer leaves the bean's answer as it was.
            MakeTiBean makeTiBean = TemporaryData.find(textListBean.getTextid());
            if (makeTiBean != null
                    && !TextUtils.isEmpty(makeTiBean.getAnswer())) {
                textListBean.setAnswer(makeTiBean.getAnswer());
            }

            // Black text and a background based on type are set on every bind, so a recycled
            // holder keeps none of its earlier styling. Type "2" gets shape_hui and every other
            // type gets ti_no.
            holder.tiItem.setTextColor(Color.BLACK);
            if (textListBean.getTexttypeid().equals("2")) {
                holder.tiItem.setBackgroundResource(R.drawable.shape_hui);
            } else {
                holder.tiItem.setBackgroundResource(R.drawable.ti_no);
            }
            holder.tiItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This passes the question's own position, which skips header rows, not the
                    // adapter position.
                    listener.OnClickListener(textListBean.getPosition());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return textListBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null text id marks a header row, and this result picks both the layout that is
        // inflated and the branch taken in onBindViewHolder.
        if (textListBeans.get(position).getTextid() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, tiItem;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only the view for this viewType is looked up, so the other field stays null.
            if (viewType == 0) {
                title = (TextView) itemView.findViewById(R.id.title);
            } else {
                tiItem = (TextView) itemView.findViewById(R.id.tiItem);
            }
        }
    }

    public interface ClickListener {
        void OnClickListener(int position);
    }
}
