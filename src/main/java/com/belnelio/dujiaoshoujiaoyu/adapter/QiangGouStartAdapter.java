/*
 * Lists upcoming sale items in a RecyclerView, or a single empty-state row when there are none.
 * notifyData replaces the whole list, and getItemCount and getItemViewType together turn an empty
 * list into one ITEM_EMPTY row. Each item row shows an uncached image, the sale and struck-through
 * original prices and the start time. Its button reports to the registered onClickListener, and
 * tapping the row opens the course web page for the item's classid.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class QiangGouStartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for the placeholder row, shown only when beans is empty.
     */
    private static final int ITEM_EMPTY = 1;
    /**
     * View type for a real item row, used for every position when beans is non-empty.
     */
    private static final int ITEM_NOEMPTY = 2;
    /**
     * This list is owned by the adapter, and notifyData copies new items into it instead of
     * keeping the caller's list.
     */
    private List<DataBean.Data> beans = new ArrayList<>();
    private Context context;
    /**
     * Holds the most recently inflated row, and each onCreateViewHolder call overwrites it.
     */
    private View view;
    /**
     * The button click calls this without a null check, so setListener must run before any button
     * is tapped.
     */
    private onClickListener listener;
    public QiangGouStartAdapter(Context con){
        this.context = con;
    }

    public void setListener(onClickListener listener){this.listener = listener;}
    /**
     * A null argument leaves the current list and rows untouched. Otherwise the adapter reports
     * removal of the old rows and insertion of the new ones.
     */
    public void notifyData(List<DataBean.Data> newBeans) {
        if (newBeans != null) {
            // The count is taken before clearing and includes the empty row. Three items replaced
            // by none remove 3 and insert 1 placeholder, and an empty list replaced by two items
            // removes 1 and inserts 2.
            int length = getItemCount();
            this.beans.clear();
            this.notifyItemRangeRemoved(0, length);
            this.beans.addAll(newBeans);
            this.notifyItemRangeInserted(0, getItemCount());
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case ITEM_EMPTY:
                view= LayoutInflater.from(context).inflate(R.layout.item_empty,parent,false);
                holder=new ItemHolderEmpty(view);
                break;
            case ITEM_NOEMPTY:
                view= LayoutInflater.from(context).inflate(R.layout.item_start,parent,false);
                holder=new ItemHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Binding is chosen by holder class. The empty holder gets nothing written, and item
         // holders get the data at that position.
         if(holder instanceof ItemHolderEmpty){
            empty((ItemHolderEmpty) holder,position);
        }else if(holder instanceof ItemHolder){
            itemStart((ItemHolder)holder,position);
        }
    }

    private void itemStart(ItemHolder itemHolder, final int i) {
        DataBean.Data data=beans.get(i);
        // Memory and disk caching are both off, so each bind reloads URL_BASE_HEAD plus imgurl.
        // The default drawable shows while loading, on a null URL and on error.
        Glide.with(context).load(Constants.URL_BASE_HEAD+data.imgurl)
                .skipMemoryCache(true)
                .placeholder(R.drawable.jiaodiantu_default)
                .fallback(R.drawable.jiaodiantu_default)
                .error(R.drawable.jiaodiantu_default)
                // 缓存的硬盘策略
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(itemHolder.show_item_image);
        itemHolder.show_item_name.setText(data.title);
        itemHolder.item_newPrice.setText("￥"+data.limitprice);
        itemHolder.item_oldPrice.setText(" ￥"+data.price);
        // Only the old price is drawn with strike-through, and it is prefixed with a space to
        // separate it from the new price.
        itemHolder.item_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        itemHolder.show_item_time.setText("将于 "+data.limitstart+" 开始");
        // A yuyue value of 1 shows 预约成功 with the button disabled, and any other value shows 立即预约
        // enabled. Both cases are set explicitly because rows are recycled.
        if(data.yuyue!=1) {
            itemHolder.go.setText("立即预约");
            itemHolder.go.setEnabled(true);
        }else{
            itemHolder.go.setText("预约成功");
            itemHolder.go.setEnabled(false);
        }
        // The button passes the position captured at bind time, and the receiver decides what it
        // does.
        itemHolder.go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.viewClickState(view,i);
            }
        });
        //点击事件
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row opens the course page with a payload of classid, fixed typeid 1, the
                // user name when stored and action=android.
                Intent intent = new Intent(context, HuodongAndOtherWebActivity
                        .class);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", beans.get(i).classid);
                    jsonObject.put("typeid", "1");
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                        jsonObject.put("username",
                                SharedpreferencesUtil.getUserName(context));
                    }
                    jsonObject.put("action", "android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html";
                // The JSON is processed by DesUtils.desParams and appended as the single string
                // parameter, and classid is also passed as classOrBookId.
                url+="?string="+ DesUtils.desParams(jsonObject.toString());
                intent.putExtra("url",url);
                intent.putExtra("typeid","1");
                intent.putExtra("classOrBookId", beans.get(i).classid);
                // The start requires a non-null context and an activity that resolves the intent;
                // otherwise the tap does nothing.
                if ((context != null && context.
                        getPackageManager().
                        resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null)) {
                    context.startActivity(intent);
                }
                }

        });

    }

    /**
     * Callback for the button in each item row, receiving the clicked view and its adapter
     * position.
     */
    public interface onClickListener{
        void viewClickState(View view,int position);
    }
    /**
     * An empty list still counts one row so the placeholder is shown; for example, 0 items give 1
     * and 4 items give 4.
     */
    @Override
    public int getItemCount() {return beans.size()==0?1:beans.size();}

    /**
     * The type depends only on whether the list is empty, not on position, so all rows share one
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        if(beans.size()==0){
            return ITEM_EMPTY;
        }else{
            return ITEM_NOEMPTY;
        }
    }

    /**
     * Looks up an image and text in item_empty, though empty() writes nothing to them.
     */
    public static class ItemHolderEmpty extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textName;
        public ItemHolderEmpty(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.show_item_image);
            textName = itemView.findViewById(R.id.show_item_name);
        }
    }
  /**
   * Caches the six views of item_start once per holder so binding does not repeat findViewById.
   */
  public static class ItemHolder extends RecyclerView.ViewHolder {
      private ImageView show_item_image;
      private TextView show_item_name;
      private TextView show_item_time;
      private TextView item_newPrice;
      private TextView item_oldPrice;
      private Button go;

      public ItemHolder(View itemView){
          super(itemView);
          show_item_image = itemView.findViewById(R.id.show_item_image);
          show_item_name = itemView.findViewById(R.id.show_item_name);
          show_item_time = itemView.findViewById(R.id.show_item_time);
          item_newPrice = itemView.findViewById(R.id.item_newPrice);
          item_oldPrice = itemView.findViewById(R.id.item_oldPrice);
          go = itemView.findViewById(R.id.go);
      }
  }
    /**
     * The placeholder row is left as its layout was inflated.
     */
    private void empty(ItemHolderEmpty itemHolderEmpty, int position) {
    }
}
