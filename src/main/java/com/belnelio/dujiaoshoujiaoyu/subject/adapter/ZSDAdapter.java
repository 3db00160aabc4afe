/*
 * Feeds an ExpandableListView with one group per ClassifyListBean and one child per entry of its
 * son list; each row shows a name and a summary line of total, correct, percentage and time. Group
 * and child views reuse convertView when one is given, otherwise inflate their own layout, and
 * then look up their text views on each call. Both summaries compute the percentage from the
 * bean's String counts, so those counts must be numeric text. Group and child ids are plain
 * positions, and hasStableIds reports false.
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
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;

import java.text.MessageFormat;
import java.util.List;

public class ZSDAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<HistoryDetailBean.ClassifyListBean> wrongBeans;

    public ZSDAdapter(List<HistoryDetailBean.ClassifyListBean> wrongBeans, Context mContext) {

        this.wrongBeans = wrongBeans;
        this.mContext = mContext;
    }

    @Override
    public int getGroupCount() {
        return  wrongBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null son list counts as zero children, so the list never asks getChild or getChildView
        // for that group.
        return   wrongBeans.get(groupPosition).getSon()==null?0: wrongBeans.get(groupPosition).getSon().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return  wrongBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  wrongBeans.get(groupPosition).getSon().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HistoryDetailBean.ClassifyListBean classifyListBean = wrongBeans.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zsd_group, parent, false);
        }

        ImageView imageView = convertView.findViewById(R.id.tiku_history_jt);
        TextView wrong_record_name_1 = convertView.findViewById(R.id.group_title);
        TextView tip = convertView.findViewById(R.id.tip);
        if (classifyListBean != null) {
            String all_num = classifyListBean.getAll_num();
            String all_right = classifyListBean.getAll_right();
            String usetime = classifyListBean.getUsetime();

            wrong_record_name_1.setText(classifyListBean.getSubjectname());
            // The percentage is integer arithmetic done before formatting: all_right "6" and
            // all_num "8" give 600 / 8 = 75, shown as 正确率75%. Any fraction is truncated. parseInt
            // throws NumberFormatException on null or non-digit text, and an all_num of "0" throws
            // ArithmeticException.
            tip.setText(MessageFormat.format("共{0}题    做对{1}题    正确率{2}%    用时{3}秒", all_num,all_right,Integer.parseInt(all_right)*100/Integer.parseInt(all_num),usetime));
        }
        // The arrow icon is set from the expanded state on every call, so a recycled view never
        // keeps another group's icon.
        if (!isExpanded) {
            imageView.setImageResource(R.mipmap.sy_zk);
        } else {
            imageView.setImageResource(R.mipmap.sy_ss);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HistoryDetailBean.ClassifyListBean.SonBean sonBean = wrongBeans.get(groupPosition).getSon().get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.zsd_group_child, parent, false);
        }
        TextView wrong_record_name = convertView.findViewById(R.id.wrong_record_name);
        TextView tip = convertView.findViewById(R.id.tip);
        // A child without a section name gets both texts cleared, because a reused convertView
        // would otherwise still show the previous child's name and summary. When a name is
        // present, the same percentage rules as the group summary apply to its counts.
        if (sonBean != null&& sonBean.getSectionname()!=null&& !sonBean.getSectionname().equals("")) {
            String all_num = sonBean.getAll_num();
            String all_right = sonBean.getAll_right();
            String usetime = sonBean.getUsetime();

            wrong_record_name.setText(sonBean.getSectionname());
            tip.setText(MessageFormat.format("共{0}题    做对{1}题    正确率{2}%    用时{3}秒", all_num,all_right,Integer.parseInt(all_right)*100/Integer.parseInt(all_num),usetime));
        } else {
            wrong_record_name.setText("");
            tip.setText("");
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
