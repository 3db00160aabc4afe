/*
 * Binds DownloadDataManager.downloadingVideoInfos to list rows that show title, status, speed and
 * progress, with an optional delete checkbox controlled by the static isShowDelCheckBox. A
 * download service calls updatePro with the current video id, its speed and its status; these
 * values are only stored, and getView uses them on its next pass. For the row whose videoId
 * matches, the reported status can override the stored item status, so that row can show paused or
 * waiting before the list item itself changes. Each checkbox toggle writes isChooes back into the
 * shared list item at the row's position.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadVideoService;

public class DownloadVideoAdapter extends BaseAdapter implements DownloadVideoService.UpdateProgressListener {
    private Context context;
    /**
     * Id from the last updatePro call; it is empty until then, so no row matches and each item's
     * own status decides its display.
     */
    private String curDownVideoId = "";
    /**
     * Status from the last updatePro call, starting at 100; it only matters for the row matching
     * curDownVideoId.
     */
    private int status = 100; //下载状态

    public DownloadVideoAdapter(Context c) {
        this.context = c;
    }

    @Override
    public int getCount() {
        return DownloadDataManager.downloadingVideoInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return DownloadDataManager.downloadingVideoInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_download_list_video, null);
            holder = new Holder();
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.iv_download = (ImageView) convertView.findViewById(R.id.iv_download);
            holder.is_choose_todel = (CheckBox) convertView.findViewById(R.id.is_choose_todel);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkbox_rightline = convertView.findViewById(R.id.checkbox_rightline);
            holder.tv_kb = (TextView) convertView.findViewById(R.id.tv_kb);
            holder.tv_continue = (TextView) convertView.findViewById(R.id.tv_continue);
            holder.tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);
            holder.pb_progressbar = (ProgressBar) convertView.findViewById(R.id.pb_progressbar);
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
            holder.is_choose_todel.setChecked(DownloadDataManager.downloadingVideoInfos.get(position).realmGet$isChooes());

            // A 300 from either the item or the report for the current video shows the continue
            // prompt, and this check runs before the 100 check: if the item says 100 but the
            // report says 300 for that video, the first condition is true and the continue prompt
            // wins.
            if (DownloadDataManager.downloadingVideoInfos.get(position).realmGet$status() == 300
                    || (status == 300 && DownloadDataManager.downloadingVideoInfos.get(position).realmGet$videoId().equals(this.curDownVideoId))) {
                holder.tv_kb.setVisibility(View.GONE);
                holder.iv_download.setVisibility(View.GONE);
                holder.tv_continue.setVisibility(View.VISIBLE);
                holder.tv_continue.setText("点击继续下载");
            } else if (DownloadDataManager.downloadingVideoInfos.get(position).realmGet$status() == 100
                    || (status == 100 && DownloadDataManager.downloadingVideoInfos.get(position).realmGet$videoId().equals(this.curDownVideoId))) {
                holder.tv_kb.setVisibility(View.GONE);
                holder.iv_download.setVisibility(View.GONE);
                holder.tv_continue.setVisibility(View.VISIBLE);
                holder.tv_continue.setText("等待下载");
                holder.pb_progressbar.setProgress(DownloadDataManager.downloadingVideoInfos.get(position).realmGet$progress());
                holder.tv_progress.setText(DownloadDataManager.downloadingVideoInfos.get(position).realmGet$progressText());
            } else {
                holder.tv_kb.setVisibility(View.VISIBLE);
                holder.iv_download.setVisibility(View.VISIBLE);
                holder.tv_continue.setVisibility(View.GONE);
                // Only the video named by the last report shows a speed; other active rows get
                // empty speed text.
                if (DownloadDataManager.downloadingVideoInfos.get(position).realmGet$videoId().equals(this.curDownVideoId)) {
                    // Above 1024 the speed is shown in M/s, cut to one decimal, so 3072 gives
                    // "3.0M/s"; otherwise kbs is a float built from an int, so 512 prints as
                    // "512.0kb/s".
                    if (this.kbs > 1024) {
                        String temp = this.kbs / 1024.0 + "";
                        holder.tv_kb.setText(temp.substring(0, temp.indexOf(".") + 2) + "M/s");
                    } else {
                        holder.tv_kb.setText(this.kbs + "kb/s");
                    }
                } else {
                    holder.tv_kb.setText("");
                }
                // Only the value is set from the item; no max is set here, so the bar keeps
                // whatever max it already had.
                holder.pb_progressbar.setProgress(DownloadDataManager.downloadingVideoInfos.get(position).realmGet$progress());
                holder.tv_progress.setText(DownloadDataManager.downloadingVideoInfos.get(position).realmGet$progressText());
            }

            holder.tv_name.setText(DownloadDataManager.downloadingVideoInfos.get(position).realmGet$title());

            holder.is_choose_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        DownloadDataManager.downloadingVideoInfos.get(position).realmSet$isChooes(true);
                    } else {
                        DownloadDataManager.downloadingVideoInfos.get(position).realmSet$isChooes(false);
                    }
                }
            });
        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * Written only by updatePro, from an int, so it never holds a fraction.
     */
    private float kbs = 0;

    @Override
    public void updatePro(int mkbs, String videoId, int mstatus) {
        this.curDownVideoId = videoId;
        this.status = mstatus;
        this.kbs = mkbs;
    }

    private class Holder {
        ImageView iv_pic;
        ImageView iv_download;
        CheckBox is_choose_todel;
        TextView tv_name;
        View checkbox_rightline;
        TextView tv_kb;
        TextView tv_continue;
        ProgressBar pb_progressbar;
        TextView tv_progress;
    }

    /**
     * Static and shared by all instances of this adapter; rows change only when getView next runs.
     */
    public static boolean isShowDelCheckBox = false;
}
