/*
 * Shows each HomeBookBean as a row with its title and a cover image, and opens a web page for the
 * book when the row is tapped. Glide loads the cover with memory and disk caching turned off and
 * rounded corners. When the bitmap arrives, the image view is sized to 40% of the screen width,
 * with its height keeping the bitmap's aspect ratio. On click, the book id, a fixed type "2", the
 * saved user name when there is one and an action marker are packed into a JSON object. That JSON
 * is passed through DesUtils.desParams into the page's query string, and the page opens in
 * HuodongAndOtherWebActivity.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeBookBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.ScreenUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页专栏列表
 */
public class HomeBookAdapter extends RecyclerView.Adapter<HomeBookAdapter.ViewHolder> {

    public LayoutInflater     inflater         = null;
    private SimpleDateFormat  simpleDateFormat = null;
    /**
     * The constructor replaces this placeholder list with the caller's list reference, so later
     * changes to that list must be followed by notify calls on this adapter.
     */
    public List<HomeBookBean>  mBeans           = new ArrayList<>();
    private Context  context;

    /**
     * 构造函数
     *
     * @param val
     */
    public HomeBookAdapter(List<HomeBookBean> val, Context ct) {
        this.mBeans = val;
        this.context = ct;
        inflater = LayoutInflater.from(ct);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 自定义ViewHolder类
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title;
        /**
         * Only this child view (R.id.view) takes the click, not the whole row.
         */
        private View  views;


        public ViewHolder(View convertView) {
            super(convertView);
            img = (ImageView) convertView.findViewById(R.id.img);
             title = (TextView) convertView.findViewById(R.id.title);
             views=convertView.findViewById(R.id.view) ;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row's layout_* attributes be read
        // against the RecyclerView, and leaves attaching the row to RecyclerView itself.
        View view = inflater.inflate(R.layout.home_book_list_item, parent,false);
        return new HomeBookAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(mBeans.get(position).title);
         // 加载bitmap，按屏宽的40%等比缩放
        final String imgUrl = Constants.URL_BASE_HEAD+mBeans.get(position).imgurl;
        // The URL is tagged onto the recycled image view under key R.id.img so the asynchronous
        // callback below can tell whether this holder has since been bound to another item.
        viewHolder.img.setTag(R.id.img, imgUrl);
        Glide.with(context).asBitmap()
                .load(imgUrl)
                .skipMemoryCache(true)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // If the holder has been rebound to another URL before this bitmap
                        // arrived, it is dropped so it cannot overwrite the newer item's image.
                        if (!imgUrl.equals(viewHolder.img.getTag(R.id.img))) {
                            return;
                        }
                        int bmpWidth = resource.getWidth();
                        int bmpHeight = resource.getHeight();
                        // For example, on a 1080 px wide screen width is 432. A 600x400 bitmap
                        // then gets height 400*432/600 = 288. Multiplying before dividing keeps
                        // the integer result from losing precision early.
                        int width = (int) (ScreenUtil.getScreenWidth(context) *0.4);
                        int height = bmpHeight * width / bmpWidth;
                        // The existing layout params are changed in place and set back so that the
                        // view re-measures with the new size.
                        ViewGroup.LayoutParams lp = viewHolder.img.getLayoutParams();
                        lp.height = height;
                        lp.width = width;
                        viewHolder.img.setLayoutParams(lp);
                        viewHolder.img.setImageBitmap(resource);
                    }
                });

        // The listener uses the position captured at bind time, so the item it opens depends on
        // when the row was last bound.
        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A row with an empty or null bookid ignores the tap.
                    if(TextUtils.isEmpty(mBeans.get(position).bookid)){return;}
                        if (context != null) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id",mBeans.get(position).bookid);
                                jsonObject.put("typeid","2");
                                // The user name is added only when one is stored, so the key is
                                // absent for users who are not signed in.
                                if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))){
                                    jsonObject.put("username",SharedpreferencesUtil.getUserName(context));
                                }
                                jsonObject.put("action","android");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The JSON text is passed through DesUtils.desParams and appended as
                            // the value of the string query parameter.
                            String mUrl = "http://www.school.example/api/mobile/html_gong/kecheng/kecheng.html?string="+ DesUtils.desParams(jsonObject.toString());

                            Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
                            intent.putExtra("url", mUrl);
                            intent.putExtra("typeid", "2");
                            intent.putExtra("classOrBookId", mBeans.get(position).bookid);
                            if (context != null) {
                                // The activity starts only if the intent resolves; otherwise the
                                // tap does nothing instead of throwing ActivityNotFoundException.
                                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    context.startActivity(intent);
                                }
                            }

                    }
                }catch (Throwable th){
                    // Any failure while handling the tap is logged and swallowed, so a bad item
                    // cannot crash the list.
                    th.printStackTrace();
                }
            }
        });






    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed before
        // a row.
        return position;
    }
}
