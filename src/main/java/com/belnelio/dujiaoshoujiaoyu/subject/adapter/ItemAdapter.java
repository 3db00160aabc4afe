/*
 * Feeds a RecyclerView with rows built in code: onCreateViewHolder lays out an icon beside a title
 * and subtitle and keeps those views in the ViewHolder, and onBindViewHolder fills them from the
 * ItemDataBean at the position. A tap reads the row's position at that moment and hands it to the
 * ClickListener, if one is set.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnelio.dujiaoshoujiaoyu.subject.bean.ItemDataBean;

import java.util.List;

/**
 * Menu rows with an icon, a title and a subtitle. A tap reports the row position to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    /**
     * Kept by reference, so later edits to the caller's list show once the adapter is notified.
     */
    private List<ItemDataBean> itemDataBeans;
    private Context context;
    private ClickListener listener;

    public ItemAdapter(List<ItemDataBean> itemDataBeans, Context context) {
        this.itemDataBeans = itemDataBeans;
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 16 dp in pixels pads the row and indents the texts, and three times it sizes the icon:
        // at density 2 that is 32 px and a 96 px square.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(context);
        row.addView(icon, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        TextView subtitle = new TextView(context);
        subtitle.setTextSize(13);
        texts.addView(title);
        texts.addView(subtitle);
        row.addView(texts);
        return new ViewHolder(row, icon, title, subtitle);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemDataBean bean = itemDataBeans.get(position);
        holder.icon.setImageResource(bean.getIcon());
        holder.title.setText(bean.getTitle());
        holder.subtitle.setText(bean.getSubtitle());
        // Each bind sets a new listener, replacing the one left from the view's earlier position.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so a moved row reports where it is now; it is
                // NO_POSITION, -1, while the row is being removed.
                listener.OnClickListener(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemDataBeans.size();
    }

    public interface ClickListener {
        void OnClickListener(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title, subtitle;

        ViewHolder(LinearLayout row, ImageView icon, TextView title, TextView subtitle) {
            super(row);
            this.icon = icon;
            this.title = title;
            this.subtitle = subtitle;
        }
    }
}
