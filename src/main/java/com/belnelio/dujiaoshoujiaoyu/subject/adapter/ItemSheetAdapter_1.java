/*
 * Renders a list of child questions, each showing a numbered label, the question text and its
 * standard answer in an editable field, followed by one extra spacer row at the end. getItemCount
 * adds that extra slot, getItemViewType marks it as type 1, and onCreateViewHolder and
 * onBindViewHolder pick the layout and the content from that type. The constructor stores the list
 * it is given and each row reads it by adapter position.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

import java.text.MessageFormat;
import java.util.List;

public class ItemSheetAdapter_1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<HistoryDetailBean.TextListBean.ChildrenBean> tasks;

    private ClickListener listener;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onFocusChangeListener(boolean hasFocus, EditText editInput, int position);
    }

    public ItemSheetAdapter_1(List<HistoryDetailBean.TextListBean.ChildrenBean> bean, Context context) {
        this.tasks = bean;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item, viewGroup, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_space, viewGroup, false);
            return new SpaceViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bound holders are flagged as not recyclable, so RecyclerView will not reuse them for
        // other positions while the flag stays set.
        holder.setIsRecyclable(false);

        if (holder.getItemViewType() == 0) {
            final HistoryDetailBean.TextListBean.ChildrenBean task = tasks.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Labels are 1-based: position 0 shows 问题1: and position 2 shows 问题3:.
            viewHolder.tv11.setText(MessageFormat.format("问题{0}:", position + 1));
            viewHolder.question.setText(CommonUtils.removeAllTag(task.getQuestion()));
            // A null standard answer is turned into an empty string before tag stripping, so the
            // field is cleared rather than left with earlier text.
            viewHolder.editInput.setText(CommonUtils.removeAllTag(task.getStandanswer() == null ? "" : task.getStandanswer()));
        }
    }

    @Override
    public int getItemCount() {
        // The count is one more than the list size: with 3 tasks it is 4, positions 0 to 2 are
        // questions and position 3 is the spacer. A null list gives 0 rows, so getItemViewType
        // never reads it.
        return tasks == null ? 0 : tasks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == tasks.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 条目视图
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view) has set itemView, so these lookups see the
         * inflated row.
         */
        TextView tv11 = (TextView) itemView.findViewById(R.id.tv11);
        TextView question = (TextView) itemView.findViewById(R.id.question);
        EditText editInput = (EditText) itemView.findViewById(R.id.edit_input);

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View view) {
            super(view);
        }
    }


}
