/*
 * Feeds a ViewPager one full-page image per drawable resource id in the given array. The first
 * time a page is needed, instantiateItem inflates it, sets its image, adds it to the container and
 * caches it by position. Later requests return the cached view. destroyItem leaves pages attached,
 * so each page is inflated at most once and stays in the container.
 */
package com.belnelio.dujiaoshoujiaoyu.adapter;

import android.content.Context;
import android.os.Build;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belnelio.dujiaoshoujiaoyu.R;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerAdapter extends PagerAdapter {

    private int[] imgids;
    private LayoutInflater layoutInflater = null;
    /**
     * Cache of page views keyed by position as a string; ArrayMap is chosen from KitKat on,
     * HashMap below it.
     */
    private Map<String, View> map = null;

    public ViewPagerAdapter(int[] list, Context context) {
        this.imgids = list;
        layoutInflater = LayoutInflater.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            map = new ArrayMap<>();
        else
            map = new HashMap<>();

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img=null;
        View view = null;
        // Only a page's first request inflates it and adds it to the container; later requests
        // return the cached view, which is still attached because destroyItem removes nothing.
        if (map.get("" + position) == null) {
            view = layoutInflater.inflate(R.layout.yindao_vp_item,null);
            img = view.findViewById(R.id.img);
            img.setImageResource(imgids[position]);
            container.addView(view);
            map.put(""+position,view);
        }else {
            view=map.get(""+position);
        }

        return view;
    }

    @Override
    public int getCount() {
        return imgids.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key returned by instantiateItem is the view itself, so identity comparison
        // matches a page to its key.
        return view== o;
    }


    private class ViewHolder{
        private ImageView img=null;
    }
}
