/*
 * Binds a list of recommendation beans to a banner carousel and routes a click on each page by the
 * bean's typeid string. Each page is a full-size, center-cropped ImageView that Glide fills with
 * the bean's picture using a rounded-corners transformation. Types 1, 2 and 8 open a fixed course
 * or group-buy web page in HuodongAndOtherWebActivity. Type 5 hands the live lookup to the owning
 * HomeFragment after a login check, and types 6 and 7 open the bean's own Android URL. Type 4 is
 * not clickable, and any other type opens the picture in MImageActivity.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeTuijianClassInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MImageActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.fragment.HomeFragment;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeImageAdapter extends BannerAdapter<HomeTuijianClassInfoBean, HomeImageAdapter.BannerViewHolder> {
    //自定义的布局，如果需要可以加入监听器
    private HomeFragment context;
    /**
     * Keeps the fragment rather than a plain Context so click handlers can call its showToast,
     * showToLoginTipDialog and getLiveDetail and start activities from it. context.getContext() is
     * read again at each bind and click instead of being stored.
     */
    public HomeImageAdapter(List<HomeTuijianClassInfoBean> mDatas, HomeFragment con) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
        this.context = con;
    }
    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The scale type matters only until Glide sets the image, because the request below also
        // applies centerCrop.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }
    @Override
    public void onBindView(BannerViewHolder holder, final HomeTuijianClassInfoBean data, int position, int size) {
        // Glide ties the load to the item view, and the rounded-corners transformation is built
        // from the fragment's Context at bind time.
        Glide.with(holder.itemView)
                .load(data.picture)
                .apply(new RequestOptions().centerCrop()
                        .transform(new RoundedCornersTransformation(context.getContext())))//进行圆角
                .into(holder.imageView);
        // Every branch of this chain either sets a new listener or clears it. Pages are recycled
        // views, so a listener left over from an earlier bean would otherwise fire for this one.
        if (data.typeid.equals("1") || data.typeid.equals("2") || data.typeid.equals("8")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If clsid is null or empty, the click does nothing, because neither the
                        // page nor the intent could be built without an id.
                        if (!TextUtils.isEmpty(data.clsid)) {
                            // The payload holds id, typeid, the stored user name only when one
                            // exists, and action=android. For example, type 2 with clsid 42 and no
                            // login gives just id, typeid and action.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", data.clsid);
                                jsonObject.put("typeid", data.typeid);
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context.getContext()))) {
                                    jsonObject.put("username",
                                            SharedpreferencesUtil.getUserName(context.getContext()));
                                }
                                jsonObject.put("action", "android");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String url = "";
                            // Types 1 and 2 share the course page. Type 8 goes to the group-buy
                            // page and also adds typeid2=6, which still reaches the URL because
                            // the JSON is serialized only after this step.
                            if (data.typeid.equals("1") || data.typeid.equals("2")) {
                                url = "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html";
                            } else if (data.typeid.equals("8")) {
                                url = "http://www.edu-portal.example/api/mobile/html_gong/pintuan/index.html";
                                jsonObject.put("typeid2", "6");
                            }
                            // The whole JSON string goes through DesUtils.desParams and travels as
                            // the single query parameter string. url is never left empty here
                            // because the outer test admits only 1, 2 and 8.
                            url+="?string="+DesUtils.desParams(jsonObject.toString());
                            // The web activity also receives the picture URL, the bean's own
                            // typeid and clsid as classOrBookId, next to the built url.
                            Intent intent = new Intent(context.
                                    getContext(),HuodongAndOtherWebActivity.class);
                            intent.putExtra("url",url);
                            intent.putExtra("imgurl", data.picture);
                            intent.putExtra("typeid",data.typeid);
                            intent.putExtra("classOrBookId",
                                    data.clsid);
                            context.startActivity(intent);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (data.typeid.equals("4")) {
            // Type 4 pages stay inert, and clearing the listener removes any handler the recycled
            // view carried.
            holder.imageView.setOnClickListener(null);
        } else if (data.typeid.equals("5")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Live entries check the id first and then the stored password. If the
                        // password is empty, the fragment shows the login prompt; otherwise the
                        // fragment fetches the live detail for clsid.
                        if (TextUtils.isEmpty(data.clsid)) {
                            context.showToast("直播id错误");
                        } else {
                            if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context.getContext()))) {
                                context.showToLoginTipDialog(false);
                            } else {
                                context.getLiveDetail(data.clsid);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (data.typeid.equals("6")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Unlike types 1, 2 and 8, this payload has no id, so only the user name
                        // (if present) and action are encoded onto url_android.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context.getContext()))) {
                                jsonObject.put("username",
                                        SharedpreferencesUtil.getUserName(context.getContext()));
                            }
                            jsonObject.put("action", "android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String url = data.url_android+"?string="+DesUtils.desParams(jsonObject.toString());
                        Intent intent = new Intent(context.
                                getContext(), HuodongAndOtherWebActivity.class);
                        intent.putExtra("url", url);
                        // The activity gets typeid 1 and typeid2 6 no matter what the bean's
                        // typeid is. It also receives the share URL and share image that only this
                        // branch forwards.
                        intent.putExtra("typeid",
                                "1");
                        intent.putExtra("typeid2",
                                "6");
                        intent.putExtra("imgurl",data.picture);
                        intent.putExtra("shareUrl",data.shareUrl);//分享的网址
                        intent.putExtra("shareImageurl",data.shareImageurl);//分享的图片
                        intent.putExtra("classOrBookId", data.clsid);
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else if (data.typeid.equals("7")) {//web链接  ，就必须要登录
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 7 gates on the stored user name, not the password that type 5 checks.
                    // When the name is empty, the click only shows the login prompt.
                    if(TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context.getContext()))){
                        context.showToLoginTipDialog(false);
                    }else{
                        try {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context.getContext()))) {
                                    jsonObject.put("username",
                                            SharedpreferencesUtil.getUserName(context.getContext()));
                                }
                                jsonObject.put("action", "android");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // As in type 6, the target is the bean's url_android with the encoded
                            // payload appended. Here the bean's own typeid is passed through
                            // instead of a fixed one.
                            String url = data.url_android+"?string="+DesUtils.desParams(jsonObject.toString());
                            Intent intent = new Intent(context.
                                    getContext(), HuodongAndOtherWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("imgurl",data.picture);
                            intent.putExtra("typeid",data.typeid);
                            context.startActivity(intent);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Fallback for every typeid not matched above. The picture URL goes under
                        // "img", and resolveActivity must find MImageActivity before it is
                        // started; otherwise a toast is shown.
                        Intent intent = new Intent();
                        intent.putExtra("img", data.picture);
                        intent.setClass(context.getContext(), MImageActivity.class);
                        if ((context.getContext().getPackageManager().resolveActivity(intent,
                                PackageManager.MATCH_DEFAULT_ONLY)
                                != null)) {
                            context.startActivity(intent);
                        } else {
                            context.showToast("no");
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    //自定义的ViewHolder，减少findViewById调用次数
    class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder's root view is this same ImageView, so itemView and imageView refer to one
         * object.
         */
        ImageView imageView;
        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
