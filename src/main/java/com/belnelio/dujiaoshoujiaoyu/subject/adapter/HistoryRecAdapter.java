/*
 * Shows practice history records in a RecyclerView and hands each tapped row to a listener.
 * notifyData replaces the whole list, while notifyDataAdd appends another page, and both change
 * the list given to the constructor in place. Each row shows a title, a time and the paper type
 * name, plus the total, correct count and accuracy for finished records. setItemListener must be
 * called before any row is tapped, because the click handler calls the listener directly.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.HistoryBean;

import java.text.MessageFormat;
import java.util.List;

public class HistoryRecAdapter extends RecyclerView.Adapter<HistoryRecAdapter.ViewHolder>{
    private Context context;
    private LayoutInflater inflater;
    private List<HistoryBean.RecordListBean> historyBeans;
    /**
     * Receives row taps; it is set through setItemListener.
     */
    private clickItem item;

    public void setItemListener(clickItem item){
        this.item = item;
    }
    public HistoryRecAdapter(Context context, List<HistoryBean.RecordListBean> historyBeans) {
        this.context = context;
        this.historyBeans = historyBeans;
        inflater = LayoutInflater.from(context);
    }

    public void notifyData(List<HistoryBean.RecordListBean> newBeans) {
        if (newBeans == null) {
            return;
        }
        // The old size is captured before clearing so the removal range covers every previous row.
        int size = historyBeans.size();
        historyBeans.clear();
        notifyItemRangeRemoved(0, size);
        historyBeans.addAll(newBeans);
        notifyItemRangeInserted(0, newBeans.size());
    }
    public void notifyDataAdd(List<HistoryBean.RecordListBean> newBeans) {
        if (newBeans == null) {
            return;
        }
        // New rows go after the existing ones: with 20 rows and 10 new ones,
        // notifyItemRangeInserted(20, 10) is reported and earlier rows are not rebound.
        int size = historyBeans.size();
        historyBeans.addAll(newBeans);
        notifyItemRangeInserted(size, newBeans.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.new_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HistoryBean.RecordListBean recordListBean = historyBeans.get(position);
        holder.mTitle.setText(recordListBean.getRecordname());
        // 时间显示判读
        if (recordListBean.getEnddate() != null) {
            // The end date is shown when it is non-null and non-empty. Otherwise the operation
            // date is shown.
            if (recordListBean.getEnddate().equals("")) {
                holder.mTime.setText(MessageFormat.format("时间：{0}", recordListBean.getOperdate()));
            } else {
                holder.mTime.setText(MessageFormat.format("时间：{0}", recordListBean.getEnddate()));
            }
        } else {
            holder.mTime.setText(MessageFormat.format("时间：{0}", recordListBean.getOperdate()));
        }
        // 判断是否完成
        if (recordListBean.getIsfinished().equals("0")) {
            // 未完成
            holder.mFenke.setText(recordListBean.getPapertypename());
            // For isfinished "0", only the unfinished label is shown. The correct count and
            // accuracy are hidden, since a recycled row may still be showing them.
            holder.mTiNum.setVisibility(View.VISIBLE);
            holder.mTiNum.setText("未完成");

            holder.mRightNum.setVisibility(View.GONE);
            holder.mZql.setVisibility(View.GONE);
        } else {
            // 已完成
            holder.mFenke.setText(recordListBean.getPapertypename());

            // 共  题
            if (recordListBean.getText_all_num() != null) {
                // An empty total hides the count. A null total shows the unfinished label, even
                // though the record is finished.
                if (recordListBean.getText_all_num().equals("")) {
                    holder.mTiNum.setVisibility(View.GONE);
                } else {
                    holder.mTiNum.setVisibility(View.VISIBLE);
                    holder.mTiNum.setText(MessageFormat.format("共  {0}  题", recordListBean.getText_all_num()));
                }
            } else {
                holder.mTiNum.setVisibility(View.VISIBLE);
                holder.mTiNum.setText("未完成");
            }
            // 作对题
            if (recordListBean.getText_right() != null) {
                if (recordListBean.getText_right().equals("")) {
                    holder.mRightNum.setVisibility(View.GONE);
                } else {
                    holder.mRightNum.setVisibility(View.VISIBLE);
                    holder.mRightNum.setText(MessageFormat.format("作对  {0}  题", recordListBean.getText_right()));
                }
            } else {
                holder.mRightNum.setVisibility(View.GONE);
            }
            // Accuracy is shown with a percent sign, e.g. "85" becomes "正确率 85%". A null or empty
            // value hides it.
            if (recordListBean.getText_accuracy() != null) {
                if (recordListBean.getText_accuracy().equals("")) {
                    holder.mZql.setVisibility(View.GONE);
                } else {
                    holder.mZql.setVisibility(View.VISIBLE);
                    holder.mZql.setText(MessageFormat.format("正确率 {0}%", recordListBean.getText_accuracy()));
                }
            } else {
                holder.mZql.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Passes the position captured at bind time, together with that row's record, to
               // the listener.
               item.onClickListener(position,recordListBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return historyBeans ==null?0:historyBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitle, mTime, mFenke, mTiNum, mRightNum, mZql;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.title);
            mTime = (TextView) itemView.findViewById(R.id.time);
            mFenke = (TextView) itemView.findViewById(R.id.fenke);
            mTiNum = (TextView) itemView.findViewById(R.id.tiNum);
            mRightNum = (TextView) itemView.findViewById(R.id.rightNum);
            mZql = (TextView) itemView.findViewById(R.id.zql);
        }
    }

    public interface clickItem{
        void onClickListener(int position,HistoryBean.RecordListBean recordListBean);
    }
}
