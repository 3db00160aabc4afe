/*
 * Shows a list of discounted course cards in a RecyclerView, or one placeholder row when the list
 * is empty. notifyData swaps in new rows, and getItemCount and getItemViewType turn an empty list
 * into that single placeholder. Each card shows an image, a struck-through original price, an end
 * time, a title, a buyer count and one display price. The display price comes from limitprice,
 * then groupprice, then price. Tapping a card picks a web page by the same rule, builds a JSON
 * parameter object, encodes it with DesUtils.desParams, adds it to the page URL and opens
 * HuodongAndOtherWebActivity.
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

import androidx.annotation.NonNull;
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

public class QiangGouStartingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int QIANGGOU = 111;
    private final int TUANGOU = 222;
    private final int YOUHUIJIA = 333;
    private final int YUANJIA = 444;

    private int type;
    private Context context;
    /**
     * Rows behind the list, replaced as a whole by notifyData. When it is empty the adapter still
     * reports one row, the placeholder.
     */
    private List<DataBean.Data> beans = new ArrayList<>();
    /**
     * Holds only the view inflated most recently; each onCreateViewHolder call overwrites it.
     */
    private View view;
    private static final int ITEM_EMPTY = 1;
    private static final int ITEM_NOEMPTY = 2;

    public QiangGouStartingAdapter(Context con) {
        this.context = con;
    }

    /**
     * Counts the old size through getItemCount, so an empty list counts as 1 for its placeholder.
     * It announces the removal of all old rows and then the insertion of all new ones. Going from
     * 3 rows to 5 removes range (0,3) and inserts (0,5). Going to an empty list removes the old
     * rows and inserts the 1 placeholder. A null argument is ignored and the current rows stay.
     */
    public void notifyData(List<DataBean.Data> newBeans) {
        if (newBeans != null) {
            int preSize = getItemCount();
            beans.clear();
            notifyItemRangeRemoved(0, preSize);
            beans.addAll(newBeans);
            notifyItemRangeInserted(0, getItemCount());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns ITEM_EMPTY or ITEM_NOEMPTY, so the null return is reached
        // only for some other view type.
        switch (viewType) {
            case ITEM_EMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.item_empty, parent, false);
                return new ItemHolderEmpty(view);
            case ITEM_NOEMPTY:
                view = LayoutInflater.from(context).inflate(R.layout.item_starting, parent, false);
                return new ItemHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than on the position, because the empty layout has
        // no bean to read.
        if (holder instanceof ItemHolderEmpty) {
            empty((ItemHolderEmpty) holder, position);
        } else if (holder instanceof ItemHolder) {
            itemStart((ItemHolder) holder, position);
        }
    }


    /**
     * Binds nothing; the placeholder shows its layout as inflated.
     */
    private void empty(ItemHolderEmpty itemHolderEmpty, int position) {
    }

    private void itemStart(final ItemHolder itemHolder, int position) {
        // Only reached when beans is non-empty, since ITEM_NOEMPTY holders are created only then,
        // so position is a valid index.
        final DataBean.Data data = beans.get(position);
        // The image path is appended to Constants.URL_BASE_HEAD. Memory and disk caching are both
        // off, so every bind loads the image again. The same default drawable is shown while
        // loading, when the model is null and on error.
        Glide.with(context)
                .load(Constants.URL_BASE_HEAD + data.imgurl).skipMemoryCache(true)
                .placeholder(R.drawable.jiaodiantu_default)
                .fallback(R.drawable.jiaodiantu_default)
                .error(R.drawable.jiaodiantu_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(itemHolder.show_item_image);
        itemHolder.item_oldPrice.setText(" ￥" + data.price);
        // Applies strike-through to the original price; setFlags replaces the paint's whole flag
        // set with this one flag.
        itemHolder.item_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        itemHolder.item_stop_time.setText(data.limitend);
        itemHolder.show_item_name.setText(data.title);
        // Shows the buyer count followed by a fixed suffix, e.g. 12 gives "12人已抢".
        if (data.buynumber == 0) {
            itemHolder.show_item_people_time.setText("0人已抢");
        } else {
            itemHolder.show_item_people_time.setText(data.buynumber + "人已抢");
        }

        // A price counts as set unless it is "0" or empty. limitprice wins first, then groupprice,
        // then price. Example: limitprice "0", groupprice "29", price "99" shows "￥29".
        if (data.limitprice.equals("0") || data.limitprice.isEmpty() || data.limitprice.equals("")) {
            if (data.groupprice.equals("0") || data.groupprice.isEmpty() || data.groupprice.equals("")) {
                itemHolder.item_newPrice.setText("￥" + data.price);
            } else {
                itemHolder.item_newPrice.setText("￥" + data.groupprice);
            }
        } else {
            itemHolder.item_newPrice.setText("￥" + data.limitprice);
        }


        // The listener captures this row's data and holder, so a tap uses the bean bound here.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Repeats the price rule from binding to pick one of three pages. With both
                // special prices unset it opens the course page with isQiangGou false. With only
                // groupprice set it opens the group page. With limitprice set it opens the course
                // page with isQiangGou true. Each branch also rewrites the shown price with the
                // same value.
                if (data.limitprice.equals("0") || data.limitprice.isEmpty() || data.limitprice.equals("")) {
                    if (data.groupprice.equals("0") || data.groupprice.isEmpty() || data.groupprice.equals("")) {
                        itemHolder.item_newPrice.setText("￥" + data.price);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", data.classid);
                            jsonObject.put("typeid", "1");
                            jsonObject.put("typeid2", "6");
                            // The stored user name is added only when non-empty, so a user who is
                            // not logged in sends no name field.
                            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                                jsonObject.put("username", SharedpreferencesUtil.getUserName(context));
                            }
                            jsonObject.put("action", "android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The JSON text is encoded by DesUtils.desParams and passed as the
                        // "string" query parameter.
                        intent.putExtra("url", "http://www.learning-portal.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString()));
                        intent.putExtra("typeid", "1");
                        intent.putExtra("classOrBookId", data.classid);
                        intent.putExtra("isQiangGou", false);
                    } else {
                        itemHolder.item_newPrice.setText("￥" + data.groupprice);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", data.classid);
                            jsonObject.put("typeid", "1");
                            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                                // This branch stores the user name under the key "userid", where
                                // the other two branches use "username".
                                jsonObject.put("userid", SharedpreferencesUtil.getUserName(context));
                            }
                            jsonObject.put("action", "android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Group-price taps open a different page and set both isTuanGou and
                        // isQiangGou to true, plus a typeid2 extra instead of typeid.
                        intent.putExtra("url", "http://www.learning-portal.example/api/mobile/html_gong/pintuan/index.html?string=" + DesUtils.desParams(jsonObject.toString()));
                        intent.putExtra("isTuanGou", true);
                        intent.putExtra("typeid2", "1");

                        intent.putExtra("isQiangGou", true);
                        intent.putExtra("classOrBookId", data.classid);
                    }
                } else {
                    itemHolder.item_newPrice.setText("￥" + data.limitprice);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", data.classid);
                        // The JSON typeid here differs from the plain course branch, while the
                        // intent extra typeid stays "1".
                        jsonObject.put("typeid", "9");
                        if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                            jsonObject.put("username", SharedpreferencesUtil.getUserName(context));
                        }
                        jsonObject.put("action", "android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", "http://www.learning-portal.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString()));
                    intent.putExtra("typeid", "1");
                    intent.putExtra("classOrBookId", data.classid);
                    intent.putExtra("isQiangGou", true);
                }
                // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context. The activity
                // is only started if one resolves for the intent, so no ActivityNotFoundException
                // is thrown.
                if (context != null && context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 1, not 0, for an empty list, so the placeholder row is displayed.
        return beans.size() == 0 ? 1 : beans.size();
    }


    @Override
    public int getItemViewType(int position) {
        // All rows share one type, decided only by whether the list is empty.
        return beans.size() == 0 ? ITEM_EMPTY : ITEM_NOEMPTY;
    }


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
     * Caches the card's child views once per holder so binding does not search the layout again.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        private ImageView show_item_image;
        private TextView show_item_name, show_item_people_time, item_stop_time, show_item_stop, item_newPrice, item_oldPrice;
        private Button go;

        public ItemHolder(View itemView) {
            super(itemView);
            show_item_image = itemView.findViewById(R.id.show_item_image);
            show_item_name = itemView.findViewById(R.id.show_item_name);
            show_item_people_time = itemView.findViewById(R.id.show_item_people_time);
            item_stop_time = itemView.findViewById(R.id.item_stop_time);
            show_item_stop = itemView.findViewById(R.id.show_item_stop);
            item_newPrice = itemView.findViewById(R.id.item_newPrice);
            item_oldPrice = itemView.findViewById(R.id.item_oldPrice);
            go = itemView.findViewById(R.id.go);
        }
    }


}
