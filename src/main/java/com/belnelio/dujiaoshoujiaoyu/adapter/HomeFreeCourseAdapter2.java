/*
 * Shows HomeFreeCourseBean rows the same way as HomeFreeCourseAdapter, but with its own item
 * layout and a different image load and click. Images load as drawables with a 500 ms cross-fade,
 * centre crop and rounded corners, with memory and disk caching turned off. The URL always gets
 * Constants.URL_BASE_HEAD as a prefix. Tapping a row with a play id opens MediaPlayActivity with a
 * one-item playlist whose videoId is always playid; no "change" extra is sent.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeFreeCourseBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 免费试听课程
 */
public class HomeFreeCourseAdapter2 extends RecyclerView.Adapter<HomeFreeCourseAdapter2.ViewHolder> {

    public LayoutInflater     inflater         = null;
    private SimpleDateFormat  simpleDateFormat = null;
    public List<HomeFreeCourseBean>  mBeans           = new ArrayList<>();
    private Context  context;

    /**
     * 构造函数
     *
     * @param val
     */
    public HomeFreeCourseAdapter2(List<HomeFreeCourseBean> val, Context ct) {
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
        private TextView title2;

        private View  views;


        public ViewHolder(View convertView) {
            super(convertView);
            img = (ImageView) convertView.findViewById(R.id.img);
             title = (TextView) convertView.findViewById(R.id.title);
             title2 = (TextView) convertView.findViewById(R.id.title2);
             views=convertView.findViewById(R.id.view) ;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the root's layout_* attributes are dropped, and RecyclerView gives the
        // row default layout params.
        View view = inflater.inflate(R.layout.home_freecourse_list_item2,null);
        return new HomeFreeCourseAdapter2.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final HomeFreeCourseAdapter2.ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(mBeans.get(position).title);
        viewHolder.title2.setText(CommonUtils.removeAllTag(mBeans.get(position).content));
        // A new cross-fade factory is built on every bind. Enabling cross-fade also fades out the
        // drawable that was shown before, instead of drawing the new image over it.
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
        // The prefix is added with no check for an absolute URL, so imgurl is expected to be a
        // relative path.
        Glide.with(context)
                .load(Constants.URL_BASE_HEAD+mBeans.get(position).imgurl)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))//动画
                .centerCrop()//设置居中裁切
                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                .into(viewHolder.img);

        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An empty or null playid makes the tap a no-op.
                    if(TextUtils.isEmpty(mBeans.get(position).playid)){return;}
                    // The single-entry arrays form a playlist of one item, with an empty string as
                    // its handout URL.
                    String[] ids=new String[1];
                    ids[0]=mBeans.get(position).playid;
                        String[] jianyis=new String[1];
                        jianyis[0]="";
                        String[] titles=new String[1];
                        titles[0]=mBeans.get(position).title;
                        Intent intent = new Intent(context, MediaPlayActivity.class);
                        // Only playid is sent as videoId; baolivid and selectplay are not read
                        // here.
                        intent.putExtra("videoId", mBeans.get(position).playid);
                        intent.putExtra("title",mBeans.get(position).title);
                        intent.putExtra("uid",mBeans.get(position).uid);
                        intent.putExtra("videoIds",ids);
                        intent.putExtra("jiangyiurls",jianyis);
                        intent.putExtra("titles",titles);
                        intent.putExtra("from","free");
                        intent.putExtra("localplay",false);
                        intent.putExtra("imgurl",mBeans.get(position).imgurl);
                        intent.putExtra("summary",mBeans.get(position).content);
                        context.startActivity(intent);
                    }catch (Exception e){
                    // Failures while launching are logged and swallowed, so the tap silently does
                    // nothing.
                    e.printStackTrace();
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
        // Ids equal positions and change whenever items shift.
        return position;
    }
}
