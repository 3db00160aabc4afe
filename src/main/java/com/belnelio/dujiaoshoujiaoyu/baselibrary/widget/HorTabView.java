/*
 * Builds a horizontal, single-selection tab strip on a RecyclerView that the caller supplies,
 * using a list of KechengTittlBean entries. The constructor stores the context, view and list,
 * then initView installs a horizontal LinearLayoutManager and the inner adapter. The outer
 * mHighlight field holds the highlight state, and the adapter reads it while binding. A tap on a
 * tab and selectPosition both set it, redraw every row, then pass the chosen index to the optional
 * listener. The adapter holds the caller's own list, so the caller can change it and call
 * notifyDataSetChangedo to redraw.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KechengTittlBean;

import java.util.ArrayList;
import java.util.List;

//自定义list 多标签页面
public class HorTabView {

    RecyclerView mRvAgeList = null;
    PersonAgeAdapter mAgeAdapter = null;
    private List<KechengTittlBean> tittlBeans = new ArrayList<>();


    private Context context = null;


    public HorTabView(Context context, RecyclerView recyclerView, List<KechengTittlBean> mtittlBeans) {
        this.context = context;
        this.mRvAgeList = recyclerView;
        // The list is kept by reference, not copied, so later edits by the caller show up after a
        // redraw.
        this.tittlBeans = mtittlBeans;
        initView();
    }

    public void notifyDataSetChangedo(){
        mAgeAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws so only this tab shows as selected, then reports it as if tapped; an out-of-range
     * value leaves no tab highlighted.
     */
    public void selectPosition(int position) {
        mHighlight = position;
        mAgeAdapter.notifyDataSetChanged();
        if (onItemClickListener!=null) {
            onItemClickListener.onItemClick(position);
        }
    }


    /**
     * mAgeAdapter stays null until this runs; the constructor already calls it.
     */
    public void initView() {

        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

        mRvAgeList.setLayoutManager(manager);
        mAgeAdapter = new PersonAgeAdapter(context, tittlBeans);
        mRvAgeList.setAdapter(mAgeAdapter);


    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Starts at 0, so the first tab is highlighted before any selection.
     */
    private int mHighlight = 0;
    private OnItemClickListener onItemClickListener = null;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class PersonAgeAdapter extends RecyclerView.Adapter<PersonAgeAdapter.AgeItemViewHolder> {


        public static final int ITEM_NUM = 7;


        private Context context = null;

        private List<KechengTittlBean> mdata = null;

        public PersonAgeAdapter(Context mcontext, List<KechengTittlBean> data) {
            this.mdata = data;
            this.context = mcontext;
        }

        @Override
        public AgeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hottab_layout_item, parent, false);
            return new AgeItemViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final AgeItemViewHolder holder, final int position) {

            holder.mTextView.setTag(position);
            holder.mTextView.setText(mdata.get(position).name);


            boolean isSelected = isSelected(position);
            if (isSelected) {
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.textcolor_blue2));
            } else {
                holder.mTextView.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
            }

            // Hides the divider after the last tab only; with 3 tabs, positions 0 and 1 show it
            // and position 2 does not.
            if (position == mdata.size() - 1){
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }

            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHighlight = position;
                    // A full redraw is needed because the previously highlighted row must also be
                    // rebound to the gray color.
                    notifyDataSetChanged();
                    if (onItemClickListener!=null) {
                        // The tag was set to this row's position above, so the cast to Integer
                        // holds here.
                        onItemClickListener.onItemClick((Integer) holder.mTextView.getTag());
                    }
                }
            });

        }

        public boolean isSelected(int position) {
            return mHighlight == position;
        }


        @Override
        public int getItemCount() {
            return mdata != null ? mdata.size() : 0;
        }

        public class AgeItemViewHolder extends RecyclerView.ViewHolder {

            private TextView mTextView;
            private View line;

            public AgeItemViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.tab_btn);
                line = itemView.findViewById(R.id.line);
                // onBindViewHolder replaces this tag with the row position before any click can
                // read it.
                mTextView.setTag(this);
            }
        }
    }
}
