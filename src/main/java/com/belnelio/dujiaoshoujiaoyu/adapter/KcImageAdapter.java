/*
 * Binds the same recommendation beans to a banner for KechengFragmentKC, but with its own click
 * routing. Every bind first clears the listener, and only types 1, 2, 8, 4, 5 and 6 may get a new
 * one. Types 1, 2 and 8 open the course or group-buy web page, and type 4 opens
 * DingyueJianjieActivity for the bean's columnid. Type 5 starts a live-detail HTTP request whose
 * result goes back to the fragment. Type 6 opens the bean's Android URL in
 * HuodongAndOtherWebActivity.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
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
import com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeTuijianClassInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.fragment.KechengFragmentKC;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class KcImageAdapter extends BannerAdapter<HomeTuijianClassInfoBean, KcImageAdapter.BannerViewHolder> {
    //自定义的布局，如果需要可以加入监听器
    private String TAG= KechengFragmentKC.class.getName()+"sadasrzxc";
    /**
     * The fragment supplies the Context, toasts, dialogs and activity starts, and it also serves
     * as the HTTP result receiver for live lookups.
     */
    private KechengFragmentKC context;
    /**
     * The list goes to the BannerAdapter superclass, which owns the data and calls onCreateHolder
     * and onBindView for each page.
     */
    public KcImageAdapter(List<HomeTuijianClassInfoBean> mDatas, KechengFragmentKC con) {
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
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }
    @Override
    public void onBindView(BannerViewHolder holder, final HomeTuijianClassInfoBean data, int position, int size) {
        // Same image loading as the home banner: a centerCrop request with a rounded-corners
        // transformation built from the fragment's Context.
        Glide.with(holder.itemView)
                .load(data.picture)
                .apply(new RequestOptions().centerCrop()
                        .transform(new RoundedCornersTransformation(context.getContext())))//进行圆角
                .into(holder.imageView);
        // Clearing the listener first leaves a recycled page unclickable in several cases: a type
        // outside the chain, type 1, 2 or 8 without clsid, and type 4 without columnid.
        holder.imageView.setOnClickListener(null);
        if (data.typeid.equals("1")||data.typeid.equals("8")
                ||data.typeid.equals("2")) {
            // clsid is checked at bind time, so a page with no id never gets a listener.
            if(!TextUtils.isEmpty(data.clsid)){
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!TextUtils.isEmpty(data.clsid)) {
                                // The payload is the same as in the home banner: id, typeid, the
                                // user name when stored, and action=android.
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
                                // Types 1 and 2 use the course page and type 8 the group-buy page.
                                // Unlike the home banner, type 8 adds no typeid2 here, and the
                                // intent carries no imgurl.
                                if (data.typeid.equals("1") || data.typeid.equals("2")) {
                                    url = "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html";
                                } else if (data.typeid.equals("8")) {
                                    url = "http://www.edu-portal.example/api/mobile/html_gong/pintuan/index.html";
                                }
                                url+="?string="+ DesUtils.desParams(jsonObject.toString());
                                // The web activity receives the encoded url, the bean's typeid and
                                // clsid as classOrBookId.
                                Intent intent = new Intent(context.
                                        getContext(), HuodongAndOtherWebActivity.class);
                                intent.putExtra("url",url);
                                intent.putExtra("typeid",data.typeid);
                                intent.putExtra("classOrBookId", data.clsid);
                                context.startActivity(intent);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (data.typeid.equals("4")) {
            // Type 4 pages are clickable only when columnid is present.
            if(!TextUtils.isEmpty(data.columnid)) {
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity starts only if resolveActivity finds
                        // DingyueJianjieActivity. The bundle marks the launch with
                        // isFromHomeTop=true and passes the columnid as cid.
                        Intent intent = new Intent(context.getContext(), DingyueJianjieActivity.class);
                        if ((context.getContext().getPackageManager().resolveActivity(intent,
                                PackageManager.MATCH_DEFAULT_ONLY)
                                != null)) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isFromHomeTop", true);//代表是点击了顶部
                            bundle.putString("cid", data.columnid);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });

            }
        } else if (data.typeid.equals("5")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The order is: id check, then login check on the stored password, then
                        // the request. An empty clsid only produces a toast.
                        if (TextUtils.isEmpty(data.clsid)) {
                            context.showToast("直播id错误");
                        } else {
                            if (TextUtils.isEmpty(SharedpreferencesUtil.
                                    getPassword(context.getContext()))) {
                                context.showToLoginTipDialog(false);
                            } else {
                                // The progress dialog is shown, and the fragment is registered
                                // with HttpUtils as the result receiver, before the request is
                                // sent.
                                context.showProDialog();
                                HttpUtils.setICommonResult(context);
                                // The request tag is TAG with "5" appended, where TAG is the
                                // fragment's class name plus a fixed suffix. The stored user name
                                // and the live clsid are sent with it.
                                HttpUtils.liveDetail(TAG+"5",
                                        SharedpreferencesUtil.getUserName(context.getContext()), data.clsid);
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
                        // Type 6 builds a payload without an id and appends it to url_android. The
                        // intent gets typeid 1 and typeid2 6 whatever the bean says, plus clsid.
                        Intent intent = new Intent(context.getContext(), HuodongAndOtherWebActivity.class);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context.
                                    getContext()))) {
                                jsonObject.put("username",
                                        SharedpreferencesUtil.getUserName(context.getContext()));
                            }
                            jsonObject.put("action", "android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String url = data.url_android+"?string="+DesUtils.desParams(jsonObject.toString());
                        intent.putExtra("url", url);
                        intent.putExtra("typeid",
                                "1");
                        intent.putExtra("typeid2",
                                "6");
                        intent.putExtra("classOrBookId", data.clsid);
                        context.startActivity(intent);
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
         * The holder's root view is this ImageView itself, so no view lookup is needed.
         */
        ImageView imageView;
        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
