/*
 * Shows a list of subjects with a tick image per row, where single taps toggle one row and two
 * bulk commands select or clear every row. selectedStates keeps each position's tick across
 * rebinds. appliedFlags records which bulk command each position has already received. That way a
 * bulk command fires its callback once per row, when the row is next bound, and a later tap on
 * that row is not undone by rebinding. setOnClickListener must be called before binding starts
 * under a bulk command and before any tap, since the callbacks are invoked without a null check.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.bean.Fenke;

import java.util.List;

public class TestItemAdapter extends RecyclerView.Adapter<TestItemAdapter.ViewHolder> {

    private Context context;
    private View view;
    private List<Fenke.Detail> details;
    private OnClickListener onClickListener;
    /**
     * Latest bulk command: 0 none, 1 select all, 2 clear all.
     */
    private int flag = 0;
    private SparseBooleanArray selectedStates = new SparseBooleanArray();
    /**
     * Per position, the bulk flag already applied; positions with no entry read as 0.
     */
    private SparseIntArray appliedFlags = new SparseIntArray();

    public TestItemAdapter(Context context, List<Fenke.Detail> details) {
        this.context = context;
        this.details = details;
    }


    public interface OnClickListener {
        void onClickIsAll(int position, Fenke.Detail bean);

        void onClickAdd(int position, Fenke.Detail bean);

        void onClickAll(int position, Fenke.Detail bean);

        void onClickReduce(int position, Fenke.Detail bean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.activity_test_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A one-element array lets the click listener change the row's state from inside the
        // anonymous class.
        final int[] selected = {selectedStates.get(position) ? 1 : 0};
        final Fenke.Detail detail = details.get(position);
        // Applies select-all once per position. Example: after setSelectAll, position 3 reads 0
        // from appliedFlags, so onClickAll fires and it is ticked. Once 3 is stored for it, a
        // rebind on scroll skips this block and keeps whatever the user did since.
        if (flag == 1 && appliedFlags.get(position) != 1) {
            holder.img.setBackgroundResource(R.drawable.select_yes);
            onClickListener.onClickAll(position, detail);
            selected[0] = 1;
        }

        // Clear-all works the same way, calling onClickIsAll once and unticking the row.
        if (flag == 2 && appliedFlags.get(position) != 2) {
            holder.img.setBackgroundResource(R.drawable.select_no);
            onClickListener.onClickIsAll(position, detail);
            selected[0] = 0;
        }
        // Records the current flag even when it is 0, so a position is only treated as new again
        // after the next bulk command clears this map.
        appliedFlags.put(position, flag);
        selectedStates.put(position, selected[0] == 1);
        // The drawable is set from the final state, whichever branch above ran.
        holder.img.setBackgroundResource(selected[0] == 1 ? R.drawable.select_yes : R.drawable.select_no);

        holder.title.setText(detail.getSubjectname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the row and mirrors the state into selectedStates, so rebinding the
                // position shows the same tick.
                if (selected[0] == 0) {
                    selected[0]++;
                    selectedStates.put(position, true);
                    holder.img.setBackgroundResource(R.drawable.select_yes);
                    onClickListener.onClickAdd(position, detail);
                } else {
                    selected[0]--;
                    selectedStates.put(position, false);
                    holder.img.setBackgroundResource(R.drawable.select_no);
                    onClickListener.onClickReduce(position, detail);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Clearing appliedFlags makes every position new again, so each row, including rows bound
     * later by scrolling, gets the bulk action on its next bind.
     */
    public void setSelectAll() {
        flag = 1;
        appliedFlags.clear();
        notifyDataSetChanged();
    }

    public void isSelectAll() {
        flag = 2;
        appliedFlags.clear();
        notifyDataSetChanged();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            img = itemView.findViewById(R.id.img);
        }

    }


}
