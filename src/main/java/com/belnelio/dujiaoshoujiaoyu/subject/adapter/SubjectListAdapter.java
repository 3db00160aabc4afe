/*
 * Feeds a RecyclerView with the detail rows of the group at index TAG in a shared list of
 * FenkeBean groups. Each row shows the subject's name, lamps or progress, a done/total count, and
 * a marker for the group's lately record. notifyData swaps the list contents and the group index
 * and also stores the index through SharedpreferencesUtil. Binding hides the marker first and
 * shows it only on a paper type and subject match, and it hides the divider on the last row. A
 * click opens FenKeActivity with the row's fields and the group's paper type.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.FenKeActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.AllData;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;
import java.util.List;

/**
 *  类: 分科 adapter
 */
public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.ViewHolder> {

    /**
     * Groups list kept by reference; only the entry at index TAG supplies rows, and notifyData
     * clears and refills this same list.
     */
    private List<AllData.FenkeBean> detailBeans;
    private Context context;
    /**
     * Lamp views of the holder being bound, rebuilt in each onBindViewHolder before showLight
     * reads them.
     */
    private ImageView [] imageViews;
    private int TAG;

    public SubjectListAdapter( int tag,List<AllData.FenkeBean> detailBeans, Context context) {
        this.detailBeans = detailBeans;
        this.context = context;
        TAG = tag;
    }

    /**
     *
     * @param tag  分组
     */
    public void notifyData(List<AllData.FenkeBean> detailBeans , int tag){
        // Counted before TAG changes, because getItemCount follows TAG.
        int num = getItemCount();
        TAG = tag;
        // Saved before the null check, so the index is stored even when no new list arrives.
        SharedpreferencesUtil.setSubJectTag(context,tag);
        if(detailBeans != null){
            if(this.detailBeans.size() == 0){
                this.detailBeans.addAll(detailBeans);
                notifyDataSetChanged();
            }else {
                // Reports the old rows as removed, refills, then redraws all rows; an old group of
                // 6 rows reports a removal of 6.
                this.detailBeans.clear();
                notifyItemRangeRemoved(0,num);
                this.detailBeans.addAll(detailBeans);
                notifyDataSetChanged();
            }
        }else {
            // A null list keeps the data but redraws, so the rows follow the new TAG.
            notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_item_subject_list_kgt, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        AllData.FenkeBean fenkeBean = detailBeans.get(TAG);
        final AllData.FenkeBean.DetailBean detailBean = fenkeBean.getDetail().get(i);
        AllData.FenkeBean.LatelyRecordBean lately_record = fenkeBean.getLately_record();
        imageViews = new ImageView []{viewHolder.start1 , viewHolder.start2, viewHolder.start3, viewHolder.start4, viewHolder.start5};
        // Hidden first because holders are recycled; it becomes visible only when both paper type
        // and subject match the lately record.
        viewHolder.upZuo.setVisibility(View.GONE);
        viewHolder.list_title.setText(detailBean.getSubjectname());
        if(detailBean.getAll_num() != null){
            // Light wins over line, and neither shows without all_num; light "2" lights two lamps.
            if(detailBean.getLight() != null){
                showLight(detailBean.getLight());
                viewHolder.progress_day.setVisibility(View.GONE);
                viewHolder.light_linear.setVisibility(View.VISIBLE);
            }else if(detailBean.getLine() != null){
                viewHolder.progress_day.setVisibility(View.VISIBLE);
                viewHolder.light_linear.setVisibility(View.GONE);
                // Animated setProgress exists only from API 24 (N) on, so older devices set the
                // value directly; line must be numeric for parseInt.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.progress_day.setProgress(Integer.parseInt(detailBean.getLine()), true);
                } else {
                    viewHolder.progress_day.setProgress(Integer.parseInt(detailBean.getLine()));
                }
            }

        }
        if(lately_record != null){
            if(lately_record.getPapertypeid() != null && lately_record.getSubjectid() != null){
                if(lately_record.getPapertypeid().equals(fenkeBean.getPapertypeid())){
                    if(lately_record.getSubjectid().equals(detailBean.getSubjectid())){
                        viewHolder.upZuo.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.upZuo.setVisibility(View.GONE);
                    }
                }
            }

        }
        // For record 5 and all 20 this shows "5/20题"; numeric values get locale grouping from
        // MessageFormat, such as 1,234, and null shows as "null".
        viewHolder.tiNum.setText(MessageFormat.format("{0}/{1}题", detailBean.getRecord_num(), detailBean.getAll_num()));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //FenKeActivity
                Intent intent = new Intent(context, FenKeActivity.class);
                intent.putExtra("all_num", detailBean.getAll_num());
                intent.putExtra("groupname", detailBean.getGroupname());
                intent.putExtra("grouptypeid", detailBean.getGrouptypeid());
                intent.putExtra("light", detailBean.getLight());
                intent.putExtra("line", detailBean.getLine());
                intent.putExtra("record_num", detailBean.getRecord_num());
                intent.putExtra("subjectid", detailBean.getSubjectid());
                intent.putExtra("subjectname", detailBean.getSubjectname());

                intent.putExtra("papertypeid", fenkeBean.getPapertypeid());
                intent.putExtra("typeid",detailBean.getTypeid());
                context.startActivity(intent);


            }
        });
        // The divider shows on every row but the last; with 3 rows, rows 0 and 1 show it and row 2
        // hides it.
        if(i < detailBeans.get(TAG).getDetail().size() - 1){
            viewHolder.line.setVisibility(View.VISIBLE);
        }else {
            viewHolder.line.setVisibility(View.GONE);
        }

    }

    /**
     * Parses the count, resets all five lamps, then selects the first n; n must be from 0 to 5,
     * and the text must be numeric.
     */
    private void showLight(String light) {

        Integer integer = Integer.valueOf(light);
        for (int i = 0; i < 5; i++) {
            imageViews[i].setImageResource(R.mipmap.tiku_tabbar_lamp);
        }
        for (int i = 0; i < integer; i++) {
            imageViews[i].setImageResource(R.mipmap.tiku_tabbar_lamp_select);

        }
    }

    /**
     * Zero when the group list is null or empty or the selected group has no detail list;
     * otherwise that list's size.
     */
    @Override
    public int getItemCount() {
        if(detailBeans == null){
            return 0;
        }else if (detailBeans.size() == 0){
            return 0;
        }
        List<AllData.FenkeBean.DetailBean> detail = detailBeans.get(TAG).getDetail();
        if(detail == null){
            return 0;
        }
        return detail.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView list_title;
        private ImageView start1;
        private ImageView start2;
        private ImageView start3;
        private ImageView start4;
        private ImageView start5;
        private TextView tiNum;
        private TextView upZuo;
        private ProgressBar progress_day;
        private AutoLinearLayout light_linear;
        private View line;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            list_title = itemView.findViewById(R.id.list_title);
            start1 = itemView.findViewById(R.id.start1);
            start2 = itemView.findViewById(R.id.start2);
            start3 = itemView.findViewById(R.id.start3);
            start4 = itemView.findViewById(R.id.start4);
            start5 = itemView.findViewById(R.id.start5);
            tiNum = itemView.findViewById(R.id.tiNum);
            upZuo = itemView.findViewById(R.id.upZuo);
            progress_day = itemView.findViewById(R.id.progress_day);
            light_linear = itemView.findViewById(R.id.light_linear);
            line = itemView.findViewById(R.id.line);

        }
    }
}
