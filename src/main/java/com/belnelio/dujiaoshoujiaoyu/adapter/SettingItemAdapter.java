/*
 * A ListView/GridView-style BaseAdapter that shows one cell per SettingBean, with an image, a
 * title and at most one badge. Cells are recycled through convertView, and their ViewHolder is
 * stored as the view's tag. The bean's flag field picks the badge: "1" shows the voucher label,
 * "2" shows the red spot and anything else shows neither. When the adapter's type is 2, both
 * badges stay hidden whatever the flag. Tapping a cell reports its position to the onClickItem
 * callback.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.bean.SettingBean;

import java.util.List;

public class SettingItemAdapter extends BaseAdapter {
    private List<SettingBean> itemList;
    private LayoutInflater layoutInflater;
    private onClickItem onClickItem;
    /**
     * A value of 2 suppresses both badges in getView; other values leave the flag-driven badges
     * alone.
     */
    private int type;

    public SettingItemAdapter(Context context, int type, List<SettingBean> itemList, onClickItem onClickItem) {
        this.itemList = itemList;
        this.layoutInflater = LayoutInflater.from(context);
        this.onClickItem = onClickItem;
        this.type=type;
    }


    public interface onClickItem{
        void onClick(int position);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            //根据自定义的Item布局加载布局
            convertView = layoutInflater.inflate(R.layout.grid_view_item_layout, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.img);
            holder.title = convertView.findViewById(R.id.title);
            holder.item = convertView.findViewById(R.id.item);
            holder.redSpot = convertView.findViewById(R.id.redspot);
            holder.voucher = convertView.findViewById(R.id.voucher);
            // Caching the holder in the tag lets recycled cells skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SettingBean bean = itemList.get(position);
        // When the bean is null, a recycled cell keeps the title, image, badges and listener of
        // the row it last showed.
        if (bean != null) {
            holder.title.setText(bean.title);
            // Both badges are reset first, because a recycled cell may still show the badge of its
            // previous row.
            holder.voucher.setVisibility(View.GONE);
            holder.redSpot.setVisibility(View.GONE);
            // The constant goes first in equals, so a null flag shows neither badge instead of
            // throwing.
            if ("1".equals(bean.flag)) {
                holder.voucher.setVisibility(View.VISIBLE);
            }else if ("2".equals(bean.flag)){
                holder.redSpot.setVisibility(View.VISIBLE);
            }
            holder.imageView.setImageResource(bean.img);
            // The listener sits on the item container and captures this call's position.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.onClick(position);
                }
            });
        }
        // Runs after the flag check, so for type 2 it overrides any badge that was just made
        // visible.
        if (type==2){
            holder.voucher.setVisibility(View.GONE);
            holder.redSpot.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder{
        ImageView imageView;
        TextView title;
        ConstraintLayout item;
        TextView voucher;
        TextView redSpot;
    }
}
