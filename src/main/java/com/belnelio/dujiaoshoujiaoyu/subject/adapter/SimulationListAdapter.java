/*
 * Feeds a RecyclerView with the detail rows of one group, the entry at index TAG in the shared
 * list of FenkeBean groups. Each bound row shows the subject name, either up to five lamps or a
 * progress bar, a done/total count, and a marker when the row matches the group's lately record.
 * notifyData swaps the list contents and the group index together, and getItemCount and
 * onBindViewHolder both read that index. A row click opens FenKeActivity with the row's fields,
 * the group's paper type and the section id kept from binding.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.FenKeActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.AllData;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

/**
 *  类: 模拟练习 adapter
 */
public class SimulationListAdapter extends RecyclerView.Adapter<SimulationListAdapter.ViewHolder> {

    /**
     * Group list whose entry at index TAG supplies the rows; the caller's list object is kept, and
     * notifyData clears and refills it in place.
     */
    private List<AllData.FenkeBean> detailBeans;
    private Context context;
    /**
     * Lamp views of the holder currently being bound; onBindViewHolder rebuilds this array before
     * showLight reads it.
     */
    private ImageView [] imageViews;
    /**
     * Index of the shown group in detailBeans; it must be a valid index whenever the list is
     * non-empty, or getItemCount and binding throw.
     */
    private int TAG;
    /**
     * Section id copied from the group's lately record during binding and read by the click
     * listener when a row is tapped.
     */
    private String sectionid;

    public SimulationListAdapter( int tag,List<AllData.FenkeBean> detailBeans, Context context) {
        this.detailBeans = detailBeans;
        this.context = context;
        this.TAG = tag;
    }

    /**
     *
     * @param tag  分组
     */
    public void notifyData(List<AllData.FenkeBean> detailBeans , int tag){
        // Counted before TAG changes, since getItemCount follows TAG; a previous group of 4 rows
        // gives 4 here.
        int oldCount = getItemCount();
        this.TAG = tag;
        // A null list leaves the data untouched and issues no notification; only the group index
        // changes.
        if(detailBeans != null){
            if(this.detailBeans.size() == 0){
                this.detailBeans.addAll(detailBeans);
                notifyDataSetChanged();
            }else {
                int num = oldCount;
                // Clears, reports the old rows as removed, refills with the new groups, then
                // redraws all rows.
                this.detailBeans.clear();
                notifyItemRangeRemoved(0,num);
                this.detailBeans.addAll(detailBeans);
                notifyDataSetChanged();
            }
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_item_subject_list_kgt, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The detail list is non-null here, because getItemCount returns 0 for a null detail list
        // and no row is bound then.
        AllData.FenkeBean fenkeBean = detailBeans.get(TAG);
        final AllData.FenkeBean.DetailBean detailBean = fenkeBean.getDetail().get(i);
        AllData.FenkeBean.LatelyRecordBean lately_record = fenkeBean.getLately_record();
        imageViews = new ImageView []{viewHolder.start1 , viewHolder.start2, viewHolder.start3, viewHolder.start4, viewHolder.start5};

        viewHolder.list_title.setText(detailBean.getSubjectname());
        // Lamps or progress appear only when all_num is set, and light wins over line; light "3"
        // lights the first three lamps, while line goes through Integer.valueOf and must be
        // numeric.
        if(detailBean.getAll_num() != null){
            if(detailBean.getLight() != null){
                showLight(detailBean.getLight());
                viewHolder.progress_day.setVisibility(View.GONE);
                viewHolder.light_linear.setVisibility(View.VISIBLE);
            }else if(detailBean.getLine() != null){
                viewHolder.progress_day.setVisibility(View.VISIBLE);
                viewHolder.light_linear.setVisibility(View.GONE);
                viewHolder.progress_day.setProgress(Integer.valueOf(detailBean.getLine()), true);
            }
        }
        if(lately_record != null){
            if(lately_record.getPapertypeid() != null && lately_record.getSubjectid() != null){
                // The marker is shown only when both paper type and subject match the lately
                // record. If the paper type differs, the marker is hidden.
                if(lately_record.getPapertypeid().equals(fenkeBean.getPapertypeid())){
                    if(lately_record.getSubjectid().equals(detailBean.getSubjectid())){
                        viewHolder.upZuo.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.upZuo.setVisibility(View.GONE);
                    }
                }else {
                    viewHolder.upZuo.setVisibility(View.GONE);
                }
            }
            // Stored on the adapter rather than per row, so the click listener sends the value set
            // by the latest bind.
            sectionid = lately_record.getSectionid();
        }
        // Shows done over total, for example record 5 and all 20 give "5/20题"; a null part prints
        // as "null".
        viewHolder.tiNum.setText(detailBean.getRecord_num() + "/" + detailBean.getAll_num() + "题");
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
                intent.putExtra("sectionid",sectionid);
                context.startActivity(intent);


            }
        });

    }

    /**
     * Parses the count and marks the first n lamps as selected; n must lie from 0 to 5, since the
     * array holds five views, and a negative n leaves all lamps unselected. Non-numeric text
     * throws NumberFormatException.
     */
    private void showLight(String light) {

        Integer integer = Integer.valueOf(light);
        // reset recycled lamps before lighting the current count
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.mipmap.tiku_tabbar_lamp);
        }
        for (int i = 0; i < integer; i++) {
            imageViews[i].setImageResource(R.mipmap.tiku_tabbar_lamp_select);
        }
    }

    /**
     * Row count is the size of the selected group's detail list, or 0 when the group list is null
     * or empty or that group has no detail list.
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

    /**
     * Caches the row's views once at creation so binding needs no lookups.
     */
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
        }
    }
}
