/*
 * Lists each child question of one WrongZGTTiDetailBean as a numbered label, the question text and
 * an editable box pre-filled with that child's standanswer after CommonUtils.removeAllTag,
 * followed by one empty spacer row. getItemCount and getItemViewType together reserve the last
 * position for the spacer, and onBindViewHolder fills only item rows. Every edit in a box is
 * reported through ClickListener with the row position and the full current text. setListener must
 * therefore be called before the user types, since afterTextChanged calls the listener without a
 * null check.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongZGTTiDetailBean;

import java.text.MessageFormat;

public class ZGTItemSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private WrongZGTTiDetailBean tasks;
    private Context context;
    private LayoutInflater layoutInflater;
    private ClickListener listener;
    private String recordid;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public ZGTItemSheetAdapter(WrongZGTTiDetailBean list, Context context,String recordid) {
        this.tasks = list;
        this.context = context;
        this.recordid = recordid;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0) {//0 是itemview
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item, parent, false);
            return new ItemViewHolder(view);
        }else{//1 是nodataview
            View nodataView = LayoutInflater.from(context).inflate(R.layout.adapter_item_space, parent, false);
            return new SpaceViewHolder(nodataView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == 0) {
            WrongZGTTiDetailBean.ChildrenBean childrenBean = tasks.getChildren().get(position);
            ((ItemViewHolder) holder).tv11.setText(MessageFormat.format("问题{0}:", position+ 1));
            ((ItemViewHolder) holder).question.setText(childrenBean.getQuestion());
            // The old watcher is detached before setText because recycled holders keep it. Without
            // this, filling this row would fire the previous row's watcher and report this text
            // under that row's position. Adding the new watcher only after setText keeps the
            // pre-fill itself from being reported.
            String standanswer = childrenBean.getStandanswer();
            ((ItemViewHolder) holder).editInput.removeTextChangedListener(((ItemViewHolder) holder).watcher);
            ((ItemViewHolder) holder).editInput.setText(CommonUtils.removeAllTag(standanswer));
            ((ItemViewHolder) holder).watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Fires on every keystroke with the whole box content, not just the change,
                    // and uses the position captured at bind time.
                    listener.onClickListener(position,s.toString());
                }
            };
            ((ItemViewHolder) holder).editInput.addTextChangedListener(((ItemViewHolder) holder).watcher);

        }else {
        }
    }

    @Override
    public int getItemCount() {
        // Adds one extra row for the spacer: 3 children give 4 rows, positions 0 to 2 as items and
        // 3 as the spacer. A null child list gives no rows at all, not even the spacer.
        return tasks.getChildren() == null ? 0 : tasks.getChildren().size() + 1;
    }

@Override
    public int getItemViewType(int position) {
       // Only the position equal to the child count is the spacer, which is the last row because
       // getItemCount adds exactly one.
       if (tasks.getChildren().size() == position){
            return 1;//footview
        }
        return 0;//item view
    }

    //正常显示的布局
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv11,question;
        EditText editInput;
        TextWatcher watcher;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv11 = itemView.findViewById(R.id.tv11);
            question = itemView.findViewById(R.id.question);
            editInput = itemView.findViewById(R.id.edit_input);
        }
    }
    //填充空间的布局
    static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ClickListener {
        void onClickListener(int position, String text);
    }
}
