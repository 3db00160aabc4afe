/*
 * Shows each lesson as a numbered cell for choosing video, in the same layout the audio adapter
 * uses. An item is numbered only if it has a video id (vid). With a VedioStatus of 0 it is
 * enabled, and blue when isVideoChooes is set. Any other status makes it dark gray and disabled.
 * Row views are reused through a tagged Holder.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.LessionlistBean;

import java.util.List;

public class VedioAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps the caller's list itself, so edits to it or to its items show on the next
     * redraw.
     */
    private List<LessionlistBean.Data> datas;

    public VedioAdapter(Context context, List<LessionlistBean.Data> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, not anything taken from the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LessionlistBean.Data moudle = (LessionlistBean.Data) getItem(position);
        Holder holder = null;
        // Inflation happens only when no recycled view is passed in; otherwise the Holder comes
        // back from the view's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.down_choose_item_list, null);
            holder = new Holder();
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        //判断视频id（vid）是否为空，为空不显示序号，不为空再看状态，状态为0时可选
        if (!TextUtils.isEmpty(moudle.vid)) {
            // Shows position + 1, e.g. the third row reads "3", whether or not earlier rows are
            // blank.
            holder.tv_number.setText((position + 1) + "");
            // Only status 0 is choosable; the item's isVideoChooes flag then picks the highlighted
            // or the plain colors.
            if (moudle.VedioStatus == 0) {
                holder.tv_number.setEnabled(true);
                if (moudle.isVideoChooes) {
                    holder.tv_number.setTextColor(Color.WHITE);
                    holder.tv_number.setBackgroundColor(context.getResources().getColor(R.color.textcolor_blue));
                } else {
                    holder.tv_number.setTextColor(Color.BLACK);
                    holder.tv_number.setBackgroundColor(Color.WHITE);
                }
            } else {
                holder.tv_number.setTextColor(Color.WHITE);
                holder.tv_number.setBackgroundColor(Color.DKGRAY);
                holder.tv_number.setEnabled(false);
            }
        } else {
            // A row without a vid is cleared and disabled, overwriting whatever a reused view
            // showed before.
            holder.tv_number.setText("");
            holder.tv_number.setEnabled(false);
            holder.tv_number.setBackgroundColor(context.getResources().getColor(R.color.textcolor_blue));
        }

        return convertView;
    }


    class Holder {
        TextView tv_number;
    }
}
