/*
 * Shows collected questions as an expandable list. Each CollectBean is a group showing its subject
 * name and total, and its children are sections showing their names and counts. Group and child
 * ids are their positions, so they are not stable when the data changes. The arrow in each group
 * row expands or collapses its group by calling the ExpandableListView passed to the constructor.
 * On later binds the arrow icon follows that list's expand state.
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
import com.belnelio.dujiaoshoujiaoyu.subject.bean.CollectBean;

import java.text.MessageFormat;
import java.util.List;

public class CollectRecordAdapter extends BaseExpandableListAdapter {

    private List<CollectBean> collectBeans;
    private Context mContext;
    /**
     * The expandGroup and collapseGroup calls from arrow clicks go to this view.
     */
    private ExpandableListView mShowCollectionTopic;

    public CollectRecordAdapter(List<CollectBean> wrongBeans, Context context, ExpandableListView showCollectionTopic) {
        collectBeans = wrongBeans;
        mContext = context;
        mShowCollectionTopic = showCollectionTopic;
    }

    @Override
    public int getGroupCount() {
        return collectBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null reports zero children, so it has nothing to expand.
        return collectBeans.get(groupPosition).getChildren()==null?0:collectBeans.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return collectBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return collectBeans.get(groupPosition).getChildren().get(childPosition);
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
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        CollectBean collectBean = collectBeans.get(groupPosition);
        // A row is inflated only when the list offers no recycled row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_group_subject_wrong_record, parent, false);
        }

        final ImageView arrowView = (ImageView) convertView.findViewById(R.id.tiku_history_jt);
        TextView groupTitle = (TextView) convertView.findViewById(R.id.group_title);
        TextView allNum = (TextView) convertView.findViewById(R.id.all_num);

        if (collectBean != null) {
            groupTitle.setText(collectBean.getSubjectname());
            // MessageFormat puts the total into the pattern, so a total of 12 gives "(12 道)".
            allNum.setText(MessageFormat.format("({0} 道)", collectBean.getAll_total()));
        }

        // sy_zk marks a collapsed group and sy_ss an expanded one.
        if (!isExpanded) {
            arrowView.setImageResource(R.mipmap.sy_zk);
        } else {
            arrowView.setImageResource(R.mipmap.sy_ss);
        }
        // The click reads the isExpanded value captured when the row was bound. A tap on a
        // collapsed row expands its group, and a tap on an expanded row collapses it.
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isExpanded) {
                    arrowView.setImageResource(R.mipmap.sy_zk);
                    mShowCollectionTopic.expandGroup(groupPosition);
                } else {
                    arrowView.setImageResource(R.mipmap.sy_ss);
                    mShowCollectionTopic.collapseGroup(groupPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The children list is read directly here, so this depends on getChildrenCount having
        // reported children for a non-null list.
        CollectBean.ChildrenBean childrenBean = collectBeans.get(groupPosition).getChildren().get(childPosition);
        if (convertView == null) {
            // A recycled child row is refilled below rather than inflated again.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.new_child_subject_wrong_record, parent, false);
        }

        TextView wrongRecordNum = (TextView) convertView.findViewById(R.id.wrong_record_num);
        TextView wrongRecordName = (TextView) convertView.findViewById(R.id.wrong_record_name);

        if (childrenBean != null) {
            // A null or empty section name clears the text, so a reused view shows no earlier name.
            if(childrenBean.getSectionname()!=null && !childrenBean.getSectionname().equals("")) {
                wrongRecordName.setText(childrenBean.getSectionname());
            } else {
                wrongRecordName.setText("");
            }
            wrongRecordNum.setText(childrenBean.getSon_total());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable, so the list can pass child clicks to its click listener.
        return true;
    }
}
