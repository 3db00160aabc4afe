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
import com.bumptech.glide.request.RequestOptions;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeFreeCourseBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 免费试听首页
 */
public class HomeFreeCourseAdapter extends RecyclerView.Adapter<HomeFreeCourseAdapter.ViewHolder> {

    public LayoutInflater     inflater         = null;
    private SimpleDateFormat  simpleDateFormat = null;
    public List<HomeFreeCourseBean>  mBeans           = new ArrayList<>();
    private Context  context;

    /**
     * 构造函数
     *
     * @param val
     */
    public HomeFreeCourseAdapter(List<HomeFreeCourseBean> val, Context ct) {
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
        // Inflating with a null root means the layout_* attributes on the item layout's root are
        // ignored, and RecyclerView supplies default layout params for the row.
        View view = inflater.inflate(R.layout.home_freecourse_list_item,null);
        return new HomeFreeCourseAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.title.setText(mBeans.get(position).title);
        viewHolder.title2.setText(CommonUtils.removeAllTag(mBeans.get(position).content));
        // 加载bitmap，相对路径时补全域名
        String url="";
        if(!mBeans.get(position).imgurl.contains("http://")&&!mBeans.get(position).imgurl.contains("https://")){
            url=Constants.URL_BASE_HEAD;
        }
        Glide.with(context).asBitmap()
                .load(url+mBeans.get(position).imgurl)

                .skipMemoryCache(true)//跳过内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)

                .apply(new RequestOptions().centerCrop().transform(new RoundedCornersTransformation(context)))
                .skipMemoryCache(true)
                .into(viewHolder.img);

        viewHolder.views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Rows without a playid ignore the tap, so every launch below starts with a
                    // non-empty playid.
                    if(TextUtils.isEmpty(mBeans.get(position).playid)){return;}
                    // The player takes parallel arrays of ids, handout URLs and titles; here each
                    // holds exactly one entry, with an empty string as the only jianyis value.
                    String[] ids=new String[1];
                    ids[0]=mBeans.get(position).playid;
                        String[] jianyis=new String[1];
                        jianyis[0]="";
                        String[] titles=new String[1];
                        titles[0]=mBeans.get(position).title;
                        Intent intent = new Intent(context, MediaPlayActivity.class);
                        // With selectplay "2", the playid branch runs, because playid passed the
                        // check above, and change is false. Any other selectplay uses baolivid
                        // with change true when baolivid is non-empty. For example, selectplay "1"
                        // with baolivid "abc" sends videoId "abc". A null selectplay throws here
                        // and is caught below, so the tap does nothing.
                        if(mBeans.get(position).selectplay.equals("2")){
                            if(TextUtils.isEmpty(mBeans.get(position).playid)){
                                intent.putExtra("videoId", mBeans.get(position).baolivid);
                                intent.putExtra("change", true);//是否切换线路
                            }else {
                                intent.putExtra("videoId", mBeans.get(position).playid);
                                intent.putExtra("change", false);//是否切换线路
                            }
                        }else {
                            if(TextUtils.isEmpty(mBeans.get(position).baolivid)){
                                intent.putExtra("videoId", mBeans.get(position).playid);
                                intent.putExtra("change", false);//是否切换线路
                            }else {
                                intent.putExtra("videoId", mBeans.get(position).baolivid);
                                intent.putExtra("change", true);//是否切换线路
                            }
                        }
                        intent.putExtra("title",mBeans.get(position).title);
                        intent.putExtra("uid",mBeans.get(position).uid);
                        intent.putExtra("videoIds",ids);
                        intent.putExtra("jiangyiurls",jianyis);
                        intent.putExtra("titles",titles);
                        // The "free" source and localplay false tell the player this is an online
                        // trial item, not a downloaded one.
                        intent.putExtra("from","free");
                        intent.putExtra("localplay",false);
                        intent.putExtra("imgurl",mBeans.get(position).imgurl);
                        intent.putExtra("summary",mBeans.get(position).content);
                        // Unlike the book list, the intent is not checked with resolveActivity
                        // before it is started.
                        context.startActivity(intent);
                    }catch (Exception e){
                    // Any exception while building or starting the intent is only logged, and the
                    // tap has no effect.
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
        // Ids equal positions, so they are not stable across insertions or removals.
        return position;
    }
}
