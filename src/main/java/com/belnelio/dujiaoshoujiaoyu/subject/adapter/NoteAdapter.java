/*
 * Backs an ExpandableListView whose groups are subjects with a total count and whose children are
 * sections with their own counts. Group rows draw an arrow that reflects the expanded state.
 * Tapping the arrow expands or collapses the group through the ExpandableListView passed to the
 * constructor. Group and child views reuse convertView when the list provides one and then refill
 * every field. Ids are plain positions, and hasStableIds returns false.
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
import com.belnelio.dujiaoshoujiaoyu.subject.bean.NoteBean;

import java.text.MessageFormat;
import java.util.List;

/**
 *笔记数量适配器
 */
public class NoteAdapter extends BaseExpandableListAdapter {
    private List<NoteBean> noteBeans;
    private Context mContext;
    /**
     * Kept so the arrow's click handler can expand or collapse groups directly on the list.
     */
    private ExpandableListView mShowNoteTopic;

    public NoteAdapter(List<NoteBean> wrongBeans,
                       Context context, ExpandableListView mShowNoteTopic) {
        this.noteBeans = wrongBeans;
        this.mContext = context;
        this.mShowNoteTopic = mShowNoteTopic;
    }

    @Override
    public int getGroupCount() {
        return noteBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null children list reports 0 children instead of failing.
        return noteBeans.get(groupPosition).getChildren() == null ? 0 : noteBeans.get(
                groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return noteBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The list only asks for childPosition values below getChildrenCount, so a group with null
        // children, which reports 0, is never read here.
        return noteBeans.get(groupPosition).getChildren().get(childPosition);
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {
        final NoteBean noteBean = noteBeans.get(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.new_group_subject_wrong_record, parent, false);
        }
        final ImageView arrowView = (ImageView) convertView
                .findViewById(R.id.tiku_history_jt);
        TextView group_title = (TextView) convertView
                .findViewById(R.id.group_title);
        TextView all_num = (TextView) convertView.findViewById(R.id.all_num);
        if (noteBean != null) {
            group_title.setText(noteBean.getSubjectname());
            // For example, an all_total of 12 is shown as (12 道).
            all_num.setText(MessageFormat.format("({0} 道)", noteBean.getAll_total()));
        }

        // The icon is set on every call because convertView may come from a group that was in the
        // other state.
        if (!isExpanded) {
            arrowView.setImageResource(R.mipmap.sy_zk);
        } else {
            arrowView.setImageResource(R.mipmap.sy_ss);
        }
        // The handler captures isExpanded from this call: a tap on a collapsed group expands it,
        // and a tap on an expanded one collapses it. Either change makes the list request group
        // views again, which installs a new handler with the updated state.
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpanded) {
                    arrowView.setImageResource(R.mipmap.sy_zk);
                    mShowNoteTopic.expandGroup(groupPosition);
                } else {
                    arrowView.setImageResource(R.mipmap.sy_ss);
                    mShowNoteTopic.collapseGroup(groupPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // getChild casts the entry from the group's children list; the null check below only
        // guards against a null element.
        final NoteBean.ChildrenBean childrenBean = (NoteBean.ChildrenBean) getChild(groupPosition,
                childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.new_child_subject_wrong_record, parent, false);
        }
        TextView wrong_record_num = (TextView) convertView
                .findViewById(R.id.wrong_record_num);
        TextView wrong_record_name = (TextView) convertView
                .findViewById(R.id.wrong_record_name);
        if (childrenBean != null) {
            // A null or empty section name clears the view's earlier name.
            if (childrenBean.getSectionname() != null
                    && !childrenBean.getSectionname().equals("")) {
                wrong_record_name.setText(childrenBean.getSectionname());
            } else {
                wrong_record_name.setText("");
            }
            wrong_record_num.setText(childrenBean.getSon_total());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
