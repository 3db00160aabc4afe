/*
 * Shows past exam papers as an expandable list. Each ZhentiBean is a group titled with its paper
 * name, and its paper_detail entries are the child rows. Each child row shows the detail's type
 * name and a tip line built from its difficulty and completion fields. Ids are plain positions and
 * are not stable. No click handling is set here, and the group arrow only reflects isExpanded.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.AllData;

import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter{

    private Context mContext;
    private List<AllData.ZhentiBean> mAllItem;

    public ExpandableListViewAdapter(Context context, List<AllData.ZhentiBean> childItem) {
        mContext = context;
        mAllItem = childItem;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mAllItem.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mAllItem.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mAllItem.get(groupPosition).getPaper_detail().get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The size of paper_detail is read directly, so every group needs a non-null list.
        return mAllItem.get(groupPosition).getPaper_detail().size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AllData.ZhentiBean zhentiBean = mAllItem.get(groupPosition);
        // A recycled group row is reused, and a new one is inflated only when none is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_group_subject_expandable, parent, false);
        }
        TextView groupTitle = (TextView) convertView.findViewById(R.id.groupTitle);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.tiku_history_jt);
        groupTitle.setText(zhentiBean.getPapername());

        // sy_zk marks a collapsed group and sy_ss an expanded one, as in CollectRecordAdapter.
        if (!isExpanded) {
            imageView.setImageResource(R.mipmap.sy_zk);
        } else {
            imageView.setImageResource(R.mipmap.sy_ss);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        AllData.ZhentiBean.PaperDetailBean paperDetailBean = mAllItem.get(groupPosition).getPaper_detail().get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_child_subject_expandable, parent, false);
        }

        TextView childTitle = (TextView) convertView.findViewById(R.id.childTitle);
        TextView tip = (TextView) convertView.findViewById(R.id.tip);
        // lately_finish is compared directly below, so it must not be null.
        String finished = paperDetailBean.getLately_finish();
        // There are three cases. An empty lately_finish shows only the difficulty, "0" adds the
        // not-finished label, and any other value adds the finished label with finish_num. For
        // example, difficulty "3", lately_finish "1" and finish_num "2" give "难度：3
        // 已完成2次".
        String difficulty = finished.equals("") ? "难度：" + paperDetailBean.getDifficulty() :
                finished.equals("0") ? "难度：" + paperDetailBean.getDifficulty() + "          未完成" :
                        "难度：" + paperDetailBean.getDifficulty() + "          已完成" + paperDetailBean.getFinish_num() + "次";
        childTitle.setText(paperDetailBean.getPapertypename());
        tip.setText(difficulty);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
