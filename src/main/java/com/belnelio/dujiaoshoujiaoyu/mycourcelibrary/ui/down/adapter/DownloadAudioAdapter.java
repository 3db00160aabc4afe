/*
 * Binds the shared list DownloadDataManager.downloadingAudioInfos to list rows for audio
 * downloads, and reads it directly in getCount, getItem and getView, so that list is the only data
 * source. A download service reports speed and the current URL through updatePro, which only
 * stores them; the row whose audioUrl matches shows that speed the next time getView runs. The
 * static isShowDelCheckBox turns every row's delete checkbox on or off, and each checkbox writes
 * its state back into the item's isChooes flag. getPrintSize turns byte counts into B, KB, MB or
 * GB text for the progress label.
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

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadAudioService;

public class DownloadAudioAdapter extends BaseAdapter implements DownloadAudioService.UpdateProgressListener {
    private Context context;
    /**
     * URL last reported by updatePro; it is empty until the first report, so no row shows a speed
     * before then.
     */
    private String curDownUrl = "";

    public DownloadAudioAdapter(Context c) {
        this.context = c;
    }

    @Override
    public int getCount() {
        return DownloadDataManager.downloadingAudioInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return DownloadDataManager.downloadingAudioInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_download_list_audio, null);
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
            final DownloadAudioInfo downloadInfo = DownloadDataManager.downloadingAudioInfos.get(position);
            if (isShowDelCheckBox) {
                holder.is_choose_todel.setVisibility(View.VISIBLE);
                holder.checkbox_rightline.setVisibility(View.VISIBLE);
            } else {
                holder.is_choose_todel.setVisibility(View.GONE);
                holder.checkbox_rightline.setVisibility(View.GONE);
            }
            // detach the recycled row's listener so it does not write to the previous item
            holder.is_choose_todel.setOnCheckedChangeListener(null);
            holder.is_choose_todel.setChecked(downloadInfo.realmGet$isChooes());

            // Status 300 shows the continue prompt and 100 shows the waiting text, and both hide
            // the speed and the download icon; any other status shows the live speed row.
            if (downloadInfo.realmGet$status() == 300) {
                holder.tv_kb.setVisibility(View.GONE);
                holder.iv_download.setVisibility(View.GONE);
                holder.tv_continue.setVisibility(View.VISIBLE);
                holder.tv_continue.setText("点击继续下载");
            } else if (downloadInfo.realmGet$status() == 100) {
                holder.tv_kb.setVisibility(View.GONE);
                holder.iv_download.setVisibility(View.GONE);
                holder.tv_continue.setVisibility(View.VISIBLE);
                holder.tv_continue.setText("等待下载");
            } else {
                holder.tv_kb.setVisibility(View.VISIBLE);
                holder.iv_download.setVisibility(View.VISIBLE);
                holder.tv_continue.setVisibility(View.GONE);
                if (downloadInfo.realmGet$audioUrl().equals(curDownUrl)) {
                    // Speed is shown in M/s above 1024 and in kb/s otherwise, cut rather than
                    // rounded to one decimal: kbs 2048 gives "2.0" and "2.0M/s", and kbs 512.75
                    // gives "512.75" and "512.7kb/s".
                    if (this.kbs > 1024) {
                        String temp = this.kbs / 1024.0 + "";
                        holder.tv_kb.setText(temp.substring(0, temp.indexOf(".") + 2) + "M/s");
                    } else {
                        String temp = this.kbs + "";
                        holder.tv_kb.setText(temp.substring(0, temp.indexOf(".") + 2) + "kb/s");
                    }
                } else {
                    holder.tv_kb.setText("");
                }
            }

            holder.tv_name.setText(downloadInfo.realmGet$title());
            // The bar's max comes from progress and its value from progressValue, so progress
            // holds the total and progressValue the part done; both also go to getPrintSize as
            // byte counts.
            holder.pb_progressbar.setMax(downloadInfo.realmGet$progress());
            holder.pb_progressbar.setProgress(downloadInfo.realmGet$progressValue());
            holder.tv_progress.setText(getPrintSize(downloadInfo.realmGet$progressValue()) + "/" + getPrintSize(downloadInfo.realmGet$progress()));


        // Set only after setChecked above, so restoring the checkbox state does not fire this
        // listener; it captures the item object itself rather than looking it up by position
        // later.
        holder.is_choose_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    downloadInfo.realmSet$isChooes(true);
                } else {
                    downloadInfo.realmSet$isChooes(false);
                }
            }
        });

        } catch (Exception e) {
            // Any failure while binding, such as a position no longer in the list, leaves the
            // recycled row blank and unchecked rather than showing the previous item's data.
            holder.is_choose_todel.setOnCheckedChangeListener(null);
            holder.is_choose_todel.setChecked(false);
            holder.tv_name.setText("");
            holder.tv_kb.setText("");
            holder.tv_progress.setText("");
            holder.pb_progressbar.setProgress(0);
        }


        return convertView;
    }

    /**
     * Last speed passed to updatePro; getView reads it only for the row whose URL matches
     * curDownUrl.
     */
    private float kbs = 0;

    @Override
    public void updatePro(float mkbs, String url) {
        curDownUrl = url;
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
     * Static, so it applies to every instance of this adapter; rows pick up a change only when
     * getView runs again.
     */
    public static boolean isShowDelCheckBox = false;

    /**
     * The first two steps divide with long arithmetic, so any remainder is dropped: 1536 becomes 1
     * and returns "1KB", while 1572864 becomes 1536, which is still too large for KB.
     */
    public static String getPrintSize(long size) {
        //如果字节数少于1024，则直接以B为单位，否则先除于1024，后3位因太少无意义
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
        }
        //如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
        //因为还没有到达要使用另一个单位的时候
        //接下去以此类推
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        }
        // From here the division is in float so MB and GB keep a fraction, which the substring
        // then cuts to one decimal: 1536 gives 1.5 and "1.5MB".
        float mb = size / 1024.0F;
        if (mb < 1024) {
            //以MB为单位，保留1位小数
            String temp = String.valueOf(mb);
            return temp.substring(0, temp.indexOf(".") + 2) + "MB";
        }
        //否则以GB为单位，同样保留1位小数
        float gb = mb / 1024.0F;
        String temp = String.valueOf(gb);
        return temp.substring(0, temp.indexOf(".") + 2) + "GB";
    }
}
