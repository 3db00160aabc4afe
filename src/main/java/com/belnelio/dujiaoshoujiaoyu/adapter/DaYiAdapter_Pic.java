/*
 * Shows a grid or list of answer images from bare file names. Each name is turned into a full URL
 * under Constants.MEDIA + "uploads/dayiImg/" and loaded by Glide with a cross-fade. Tapping an
 * image opens a full-screen viewer activity, started by class name, with that single URL.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;

import java.util.List;

public class DaYiAdapter_Pic extends RecyclerView.Adapter<DaYiAdapter_Pic.ItemHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<String> mBeans;

    public DaYiAdapter_Pic(Context context, List<String> askQuestionBeans) {
        this.context = context;
        this.mBeans = askQuestionBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = this.inflater.inflate(R.layout.dayi_jiawu_item_pic, parent, false);
        return new ItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        // Builds a 500 ms cross-fade for each bind; with cross-fade enabled, the previous drawable
        // fades out while the new image fades in.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
        // URL example: file name "a.jpg" loads Constants.MEDIA + "uploads/dayiImg/a.jpg".
        Glide.with(context).load(Constants.MEDIA + "uploads/dayiImg/" + mBeans.get(position)).transition(DrawableTransitionOptions.with(factory)).into(holder.show_pic);
        holder.show_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开大图看图界面需拼接完整路径
                Bundle bundle=new Bundle();
                // The viewer gets a one-element array plus the same URL as the current image, so
                // it opens on this picture and has no others to page through.
                bundle.putStringArray("imageUrls", new String[]{Constants.MEDIA + "uploads/dayiImg/" + mBeans.get(position)});
                bundle.putString("curImageUrl",Constants.MEDIA + "uploads/dayiImg/" + mBeans.get(position));
                // The activity is started through ActivityReferenceManager by its fully qualified
                // class name, so this adapter needs no compile-time reference to it.
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WebBigImgLookActivity",
                        bundle,context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }


    public static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView show_pic;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            this.show_pic = (ImageView) itemView.findViewById(R.id.show_pic);
        }

    }
}
