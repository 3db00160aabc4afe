/*
 * Keeps the room's users in one list keyed by user id. addInfo replaces or appends, leaveInfo
 * removes, clear empties the list, and each change calls notifyDataSetChanged so the list view
 * redraws. Rows are bare TextViews made in code.
 */
package com.symevel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gensee.routine.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The people in the live room, one name per row. A user is known by its user id: adding a user
 * who is already listed replaces the entry.
 */
public class UserListAdapter extends BaseAdapter {

    private Context context;
    private List<UserInfo> mList = new ArrayList<>();

    public UserListAdapter(Context context) {
        this.context = context;
    }

    public void addInfo(UserInfo userInfo) {
        int index = indexOf(userInfo);
        // A matching id keeps its position, so a changed name updates that row in place instead of
        // adding a second one.
        if (index >= 0) {
            mList.set(index, userInfo);
        } else {
            mList.add(userInfo);
        }
        notifyDataSetChanged();
    }

    public void leaveInfo(UserInfo userInfo) {
        int index = indexOf(userInfo);
        // A user who is not listed changes nothing and causes no redraw.
        if (index >= 0) {
            mList.remove(index);
            notifyDataSetChanged();
        }
    }

    public List<UserInfo> getmList() {
        return mList;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Linear search where the first match wins; -1 means the user is not listed.
     */
    private int indexOf(UserInfo userInfo) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getUserId() == userInfo.getUserId()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getUserId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so padding and text are set again each time.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        // Converts 10 dp to pixels, for example 25 pixels at density 2.5; the cast drops any
        // fraction.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setText(mList.get(position).getName());
        return textView;
    }
}
