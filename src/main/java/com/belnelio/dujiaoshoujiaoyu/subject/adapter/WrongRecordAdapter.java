/*
 * Backs an ExpandableListView of wrong-answer records: each group is a WrongBean shown with its
 * subject name and total count, and its children are sections shown with a name and count. Group
 * and child views reuse convertView when one is given and inflate a layout only when none is
 * passed. The arrow icon in each group row expands or collapses that group through the list view
 * given to the constructor, and the icon reflects the expanded state passed to getGroupView.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongBean;

import java.text.MessageFormat;
import java.util.List;

public class WrongRecordAdapter extends BaseExpandableListAdapter {

    private List<WrongBean> wrongBeans;
    private Context mContext;
    /**
     * List view this adapter feeds; the group arrow calls its expandGroup and collapseGroup.
     */
    private ExpandableListView mShowWrongRecord;

    public WrongRecordAdapter(List<WrongBean> wrongBeans, Context mContext, ExpandableListView mShowWrongRecord) {

        this.wrongBeans = wrongBeans;
        this.mContext = mContext;
        this.mShowWrongRecord = mShowWrongRecord;
    }


    @Override
    public int getGroupCount() {
        return wrongBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null children reports no rows, so the list view has no child rows to
        // request for it.
        return wrongBeans.get(groupPosition).getChildren() == null ? 0 : wrongBeans.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrongBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrongBeans.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so they shift when the data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        final WrongBean wrongBean = wrongBeans.get(groupPosition);
        // Reuses a recycled row when given one; its views are still looked up by id on each call.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_group_subject_wrong_record,parent,false);
        }
        final ImageView tiku_history_jt = convertView.findViewById(R.id.tiku_history_jt);
        TextView group_title = convertView.findViewById(R.id.group_title);
        TextView all_num = convertView.findViewById(R.id.all_num);
        if(wrongBean != null){
            group_title.setText(wrongBean.getSubjectname());
            // A total of 12 shows as "(12 道)"; MessageFormat adds grouping to large numbers.
            all_num.setText(MessageFormat.format("({0} 道)", wrongBean.getAll_total()));

        }

        // Collapsed groups show sy_zk and expanded groups show sy_ss.
        if(!isExpanded){
            tiku_history_jt.setImageResource(R.mipmap.sy_zk);
        }else {
            tiku_history_jt.setImageResource(R.mipmap.sy_ss);
        }

        // isExpanded is the state captured when this view was built, so a click expands a
        // collapsed group and collapses an expanded one.
        tiku_history_jt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isExpanded){
                    tiku_history_jt.setImageResource(R.mipmap.sy_zk);
                    mShowWrongRecord.expandGroup(groupPosition);
                }else {
                    tiku_history_jt.setImageResource(R.mipmap.sy_ss);
                    mShowWrongRecord.collapseGroup(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Relies on the group having a children list, which holds because getChildrenCount reports
        // 0 when it is null.
        final WrongBean.ChildrenBean childrenBean = wrongBeans.get(groupPosition).getChildren().get(childPosition);
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_child_subject_wrong_record,parent,false);
        }
        TextView wrong_record_num = convertView.findViewById(R.id.wrong_record_num);
        TextView wrong_record_name = convertView.findViewById(R.id.wrong_record_name);
        if(childrenBean != null){
            // A null or empty section name clears the reused view's previous name.
            if(childrenBean.getSectionname() != null && !childrenBean.getSectionname().equals("")){
                wrong_record_name.setText(childrenBean.getSectionname());
            }else {
                wrong_record_name.setText("");
            }
            wrong_record_num.setText(childrenBean.getSon_total());

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list view's listener.
        return true;
    }

}
