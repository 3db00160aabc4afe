/*
 * Builds an answer-sheet grid that mixes section header rows with numbered question cells.
 * getItemViewType marks an item with a null text id as a header (type 0) and every other item as a
 * question (type 1). onCreateViewHolder inflates the layout for that type, and ViewHolder looks up
 * only the view that layout holds. Binding a question first copies any non-empty answer from
 * TemporaryData.find into the list's bean, then colours the cell by its answer state. A tap sends
 * the bean's position to the listener.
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

public class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The list is shared with the caller, and binding writes answers back into these beans.
     */
    private List<TiKuData.TextListBean> textListBeans;

    /**
     * This is called on every question-cell tap, so setListener has to be called before any cell
     * can be tapped.
     */
    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public AnswerSheetAdapter(List<TiKuData.TextListBean> textListBeans, Context context) {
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
            // Type ids "2", "3" and "5" get their own headings, and any other id falls back to the
            // subjective-question heading.
            if (textListBean.getTexttypeid().equals("2")) {
                holder.title.setText("单选题");
            } else if (textListBean.getTexttypeid().equals("3")) {
                holder.title.setText("多选题");
            } else if (textListBean.getTexttypeid().equals("5")) {
                holder.title.setText("不定项选择题");
            } else {
                holder.title.setText("主观题");
            }
        } else {
            //答完题之后显示的答案
            holder.tiItem.setText(String.valueOf(textListBean.getPosition() + 1));
            // The number set above is the bean's own position plus one, so position 4 shows "5". A
            // local answer replaces the bean's answer only when it is non-empty.
            MakeTiBean makeTiBean = TemporaryData.find(textListBean.getTextid());
            if (makeTiBean != null && !TextUtils.isEmpty(makeTiBean.getAnswer())) {
                textListBean.setAnswer(makeTiBean.getAnswer());
            }

            // The text goes back to black first, because a recycled holder may still have white
            // text from an answered cell.
            holder.tiItem.setTextColor(Color.BLACK);
            // Type "2" cells use shape_hui and shape_bule, and every other type uses ti_no and
            // ti_yes. In both cases a null or empty answer gets the first drawable with black
            // text, and a non-empty answer gets the second drawable with white text.
            if (textListBean.getTexttypeid().equals("2")) {
                if (textListBean.getAnswer() != null) {
                    //该题做过
                    holder.tiItem.setTextColor(Color.BLACK);
                    if (textListBean.getAnswer().equals("")) {
                        holder.tiItem.setBackgroundResource(R.drawable.shape_hui);
                    } else {
                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.shape_bule);
                    }
                } else {
                    //该题未做过
                    holder.tiItem.setBackgroundResource(R.drawable.shape_hui);
                }
            } else {
                if (textListBean.getAnswer() != null) {
                    holder.tiItem.setTextColor(Color.BLACK);
                    if (textListBean.getAnswer().equals("")) {
                        holder.tiItem.setBackgroundResource(R.drawable.ti_no);
                    } else {
                        holder.tiItem.setTextColor(Color.WHITE);
                        holder.tiItem.setBackgroundResource(R.drawable.ti_yes);
                    }
                } else {
                    holder.tiItem.setBackgroundResource(R.drawable.ti_no);
                }
            }
            // Both branches pass the question's own position, which does not count header rows,
            // rather than the adapter position.
            holder.tiItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null == textListBean.getIsbody()) {
                        listener.OnClickListener(textListBean.getPosition());
                    } else {
                        listener.OnClickListener(textListBean.getPosition());
                    }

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
        // For example, the list [header, q, q, header, q] gives the types 0, 1, 1, 0, 1.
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
