/*
 * Passes a URL to Glide, which fetches the picture and sets it on this view.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An ImageView that loads its picture from a URL.
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call starts a new load; Glide replaces any earlier one for this view.
     */
    public void setImageURL(String url) {
        Glide.with(this).load(url).into(this);
    }
}
