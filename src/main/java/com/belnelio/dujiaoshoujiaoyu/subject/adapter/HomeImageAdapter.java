/*
 * Feeds the home page banner: each slide is a full-size ImageView that Glide fills with the item's
 * picture, center-cropped with rounded corners, and the tap action depends on the item's typeid.
 * Types 1, 2 and 8 open a web page with a JSON object holding the item id, type and login name.
 * Types 6 and 7 open the item's own Android URL with a smaller JSON object, types 4 and 5 do
 * nothing, and any other type opens the picture full screen. The JSON is passed through
 * DesUtils.desParams and sent as the string query parameter. Every target activity is started from
 * the held SubjectFragment, whose context also supplies the stored user name.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MImageActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.AllData;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.SubjectFragment;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeImageAdapter extends BannerAdapter<AllData.TopImgBean, HomeImageAdapter.BannerViewHolder> {
    /**
     * Supplies the context, user name lookup, toast, login dialog and startActivity used by every
     * click handler.
     */
    private SubjectFragment fragment;

    //此构造方法适用于图片数据源
    public HomeImageAdapter(List<AllData.TopImgBean> mDatas, SubjectFragment subjectFragment) {
        super(mDatas);
        fragment = subjectFragment;
    }

    //可以自定义样式
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is built in code rather than from a layout, since each slide holds only the
        // image.
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    //绑定数据
    @Override
    public void onBindView(BannerViewHolder holder, AllData.TopImgBean data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data.getPicture())
                .apply(new RequestOptions().centerCrop().transform(new RoundedCornersTransformation(fragment.getContext())))
                .into(holder.imageView);
        //点击效果
        if (data.getTypeid().equals("1") || data.getTypeid().equals("2") || data.getTypeid().equals("8")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (!TextUtils.isEmpty(data.getClsid())) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("id", data.getClsid());
                                object.put("typeid", data.getTypeid());
                                // username is added only when a user name is stored, so a guest's
                                // object has no username.
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(fragment.getContext()))) {
                                    object.put("username", SharedpreferencesUtil.getUserName(fragment.getContext()));

                                }
                                object.put("action", "android");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String url = "";
                            // Types 1 and 2 share the course page. Type 8 uses a different page
                            // and also adds typeid2 "6" to the JSON.
                            if (data.getTypeid().equals("1") || data.getTypeid().equals("2")) {
                                // 课程
                                url = "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html";
                            } else if (data.getTypeid().equals("8")) {
                                url = "http://www.edu-portal.example/api/mobile/html_gong/pintuan/index.html";
                                object.put("typeid2", "6");
                            }
                            // The page address and encoded JSON are joined with ?string=. The
                            // class id, picture and type also go to the activity as extras.
                            String upUrl = url + "?string=" + DesUtils.desParams(object.toString());
                            Intent intent = new Intent(fragment.getContext(), HuodongAndOtherWebActivity.class);
                            intent.putExtra("url", upUrl);
                            intent.putExtra("imgurl", data.getPicture());
                            intent.putExtra("typeid", data.getTypeid());
                            intent.putExtra("classOrBookId", data.getClsid());
                            fragment.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (data.getTypeid().equals("4") || data.getTypeid().equals("5")) {
            // The listener is cleared because holders are recycled. Without this, a type 4 or 5
            // slide would keep the listener of the slide last bound to the same view.
            holder.imageView.setOnClickListener(null);
        } else if (data.getTypeid().equals("6")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject object = new JSONObject();
                        try {
                            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(fragment.getContext()))) {
                                object.put("username", SharedpreferencesUtil.getUserName(fragment.getContext()));
                            }
                            object.put("action", "android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The URL comes from the item itself. The extras fix typeid to "1" and
                        // typeid2 to "6" instead of passing the item's own type.
                        String url = data.getUrl_android() + "?string=" + DesUtils.desParams(object.toString());
                        Intent intent = new Intent(fragment.getContext(), HuodongAndOtherWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("typeid", "1");
                        intent.putExtra("typeid2", "6");
                        intent.putExtra("imgurl",data.getPicture());
                        intent.putExtra("classOrBookId",data.getClsid());
                        fragment.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (data.getTypeid().equals("7")) {
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 7 needs a logged-in user: with no stored user name, the fragment shows
                    // its login dialog and no page opens.
                    if (TextUtils.isEmpty(SharedpreferencesUtil.getUserName(fragment.getContext()))) {
                        fragment.showToLoginTipDialog(false);
                    } else {
                        try {
                            JSONObject object = new JSONObject();
                            try {
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(fragment.getContext()))) {
                                    object.put("username", SharedpreferencesUtil.getUserName(fragment.getContext()));
                                }
                                object.put("action", "android");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Uses the same JSON as type 6, but the extras carry the item's own
                            // typeid and no class id.
                            String url = data.getUrl_android() + "?string=" + DesUtils.desParams(object.toString());
                            Intent intent = new Intent(fragment.getContext(), HuodongAndOtherWebActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("imgurl",data.getPicture());
                            intent.putExtra("typeid", data.getTypeid());
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        } else { // 其他类型：查看图片
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent();
                        intent.putExtra("img", data.getPicture());
                        intent.setClass(fragment.getContext(), MImageActivity.class);
                        // Starts the viewer only when the package manager resolves an activity for
                        // the intent; otherwise the fragment shows a toast.
                        if (fragment.getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            fragment.startActivity(intent);
                        } else {
                            fragment.showToast("no");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Wraps the slide's ImageView so onBindView can load into it and attach its click listener.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
