/*
 * Binds DownloadDataManager.downloadingJiangyiInfos to list rows that show each item's title, one
 * of three status texts and an optional delete checkbox. The static isShowDelCheckBox decides
 * whether the checkbox shows, and toggling a checkbox writes isChooes back into the list item at
 * that position. The adapter registers as the DownJiangyiBroadcastReceiverListener, and every
 * start, pause or finish event, for one item or for all, just calls notifyDataSetChanged so that
 * getView re-reads the shared list.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadJiangyiService;

public class DownloadJiangyiAdapter extends BaseAdapter implements DownloadJiangyiService.JiangyiDownloadBroadcastReceiver.DownJiangyiBroadcastReceiverListener {

    private Context context;

    public DownloadJiangyiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return DownloadDataManager.downloadingJiangyiInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return DownloadDataManager.downloadingJiangyiInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_download_list_jiangyi, null);
            holder = new Holder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.is_choose_todel = (CheckBox) convertView.findViewById(R.id.is_choose_todel);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkbox_rightline = convertView.findViewById(R.id.checkbox_rightline);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        try {
            if (isShowDelCheckBox) {
                holder.is_choose_todel.setVisibility(View.VISIBLE);
                holder.checkbox_rightline.setVisibility(View.VISIBLE);
            } else {
                holder.is_choose_todel.setVisibility(View.GONE);
                holder.checkbox_rightline.setVisibility(View.GONE);
            }
            // detach the recycled row's listener so it does not write to the previous item
            holder.is_choose_todel.setOnCheckedChangeListener(null);
            holder.is_choose_todel.setChecked(DownloadDataManager.downloadingJiangyiInfos.get(position).realmGet$isChooes());

            // Status 300 shows the continue prompt, 100 shows the waiting text, and anything else
            // shows the in-progress text; the status is read again from the list for each
            // comparison.
            if (DownloadDataManager.downloadingJiangyiInfos.get(position).realmGet$status() == 300) {
                holder.tv_status.setText("点击继续下载");
            } else if (DownloadDataManager.downloadingJiangyiInfos.get(position).realmGet$status() == 100) {
                holder.tv_status.setText("等待下载");
            } else {
                holder.tv_status.setText("正在下载...");
            }

            holder.tv_name.setText(DownloadDataManager.downloadingJiangyiInfos.get(position).realmGet$title());

            // The listener looks the item up by position when the box is toggled instead of
            // capturing the item object, so it writes to whichever item is at that index at that
            // moment.
            holder.is_choose_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        DownloadDataManager.downloadingJiangyiInfos.get(position).realmSet$isChooes(true);
                    } else {
                        DownloadDataManager.downloadingJiangyiInfos.get(position).realmSet$isChooes(false);
                    }
                }
            });

        } catch (Exception e) {
        }

        // Returned even when binding threw, because the catch above ignores the exception.
        return convertView;
    }

    private class Holder {
        ImageView iv_pic;
        CheckBox is_choose_todel;
        TextView tv_name;
        View checkbox_rightline;
        TextView tv_status;
    }

    /**
     * Package-private and static, so it is shared by all instances; rows change only when getView
     * next runs.
     */
    static boolean isShowDelCheckBox = false;

    @Override
    public void onFinishOneJiangyiDownload(int dataManagerIndex, String jiangyiurl) {
        notifyDataSetChanged();
    }

    @Override
    public void onStartOneJiangyiDownload(int dataManagerIndex, String jiangyiurl) {
        notifyDataSetChanged();
    }

    @Override
    public void onPauseOneJiangyiDownload(int dataManagerIndex, String jiangyiurl) {
        notifyDataSetChanged();
    }

    @Override
    public void onPauseAll() {
        notifyDataSetChanged();
    }

    @Override
    public void onStartAll() {
        notifyDataSetChanged();
    }
}
