/*
 * Shows a list of questions, each with an editable answer box, plus one spacer row after the last
 * question. Each box is filled from the TemporaryData entry stored under the problem's textid when
 * one exists, and otherwise from the problem bean's own answer. Touching a box stores an entry if
 * none exists yet. Every text change stores a new entry built from the current text, the row
 * order, the type id, the record id and the textid. Focus changes go to the ClickListener, so
 * setListener must be called before any box can take focus, because the callback calls it without
 * a null check.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTProblemBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTSubjectBean;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class ItemSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the problem list, whose size also sets where the spacer row goes.
     */
    private ZGTSubjectBean tasks;
    private Context context;
    private LayoutInflater layoutInflater;
    private ClickListener listener;
    /**
     * Copied into every answer entry this adapter stores.
     */
    private String recordid;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public ItemSheetAdapter(ZGTSubjectBean tasks, Context context, String recordid) {
        this.tasks = tasks;
        this.context = context;
        this.recordid = recordid;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a question row; any other type, which here is 1 from getItemViewType, gets the
        // spacer layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item, parent, false);
            return new ItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_space, parent, false);
            return new SpaceViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, final int position) {
        // Marking each holder as not recyclable stops RecyclerView from reusing it, so a box and
        // its listeners are not rebound to a different problem.
        itemViewHolder.setIsRecyclable(false);
        final int type = itemViewHolder.getItemViewType();
        if (type == 0) {
            // Row positions map one to one onto problem indexes; the spacer never gets here
            // because its type is 1.
            final ZGTProblemBean zgtProblemBean = tasks.getProblemBeans().get(position);
            final ItemViewHolder viewHolder = (ItemViewHolder) itemViewHolder;
            // Numbering starts at 1, so position 0 shows "问题1:".
            viewHolder.tv11.setText(MessageFormat.format("问题{0}:", position + 1));
            viewHolder.question.setText(CommonUtils.removeAllTag(zgtProblemBean.getQuestion()));
            // A stored MakeTiBean is turned into JSON here and parsed back at the next branch;
            // with no stored entry the string is null, and the bean's own answer is shown instead.
            String makeZGTTi = TemporaryData.findZ(zgtProblemBean.getTextid()) == null ? null : JSON.toJSONString(TemporaryData.findZ(zgtProblemBean.getTextid()));
            if (TextUtils.isEmpty(makeZGTTi)) {
                viewHolder.editInput.setText(CommonUtils.removeAllTag(zgtProblemBean.getAnswer()));
            } else {
                MakeTiBean makeTiBean = JSON.parseObject(makeZGTTi, MakeTiBean.class);
                viewHolder.editInput.setText(CommonUtils.removeAllTag(makeTiBean.getAnswer()));
            }

            // The tag holds the watcher from an earlier bind; removing it keeps the box from
            // ending up with two watchers.
            if (viewHolder.editInput.getTag() instanceof TextWatcher) {
                viewHolder.editInput.removeTextChangedListener((TextWatcher) viewHolder.editInput.getTag());
            }

            //监听获取焦点
            viewHolder.editInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    listener.onFocusChangeListener(hasFocus, viewHolder.editInput, position);
                }
            });
            viewHolder.editInput.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // On finger release, if no entry is saved yet, one is stored using the bean's
                        // answer, so the problem is recorded even before anything is typed.
                        case MotionEvent.ACTION_UP:
                            // An entry that already exists is kept, so a touch never replaces
                            // typed text.
                            if (TemporaryData.findZ(zgtProblemBean.getTextid()) != null) break;
                            Map<String, String> stringMap = new HashMap<>();
                            stringMap.put("order", String.valueOf(position + 1));
                            stringMap.put("isType", zgtProblemBean.getTexttypeid());
                            stringMap.put("recordid", recordid);
                            stringMap.put("textid", zgtProblemBean.getTextid());
                            stringMap.put("answer", zgtProblemBean.getAnswer());
                            TemporaryData.addZ(zgtProblemBean.getTextid(), JSON.parseObject(JSON.toJSONString(stringMap), MakeTiBean.class));
                            break;
                        default:
                            break;
                    }
                    // Returning false lets the EditText handle the touch itself, so cursor
                    // placement and the keyboard still work.
                    return false;
                }
            });

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }


                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit builds a full entry and stores it under the textid; order is
                    // position plus one, so the third row stores "3".
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("order", String.valueOf(position + 1));
                    stringMap.put("isType", zgtProblemBean.getTexttypeid());
                    stringMap.put("recordid", recordid);
                    stringMap.put("textid", zgtProblemBean.getTextid());
                    stringMap.put("answer", editable.toString());
                    // The map goes through JSON so that its keys fill the matching properties of
                    // MakeTiBean.
                    TemporaryData.addZ(zgtProblemBean.getTextid(), JSON.parseObject(JSON.toJSONString(stringMap), MakeTiBean.class));

                }
            };
            //将TextWatcher添加到EditText中
            viewHolder.editInput.addTextChangedListener(textWatcher);
            // Saving the watcher lets the next bind find it and remove it.
            viewHolder.editInput.setTag(textWatcher);
        }
    }


    /**
     * Holds the number label, question text and answer box of one question row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv11, question;
        EditText  editInput;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv11 = (TextView) itemView.findViewById(R.id.tv11);
            question = (TextView) itemView.findViewById(R.id.question);
            editInput = (EditText) itemView.findViewById(R.id.edit_input);
        }
    }

    /**
     * The spacer row has no views to bind.
     */
    static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so each row's id is simply its index.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the spacer; four problems give five rows, with
        // positions 0 to 3 for questions and 4 for the spacer.
        return tasks.getProblemBeans() == null ? 0 : tasks.getProblemBeans().size() + 1;
    }

    // the extra last position is a spacer row
    @Override
    public int getItemViewType(int position) {
        // This compares against the same size used in getItemCount, so only the one extra last
        // position gets type 1.
        if (position == tasks.getProblemBeans().size()) {
            return 1;
        } else
            return 0;
    }

    /**
     * Receives each focus change with the answer box and its row position.
     */
    public interface ClickListener {
        void onFocusChangeListener(boolean hasFocus, EditText editInput, int position);

    }

}
