package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;

import java.util.Arrays;

/**
 * The big picture of a tapped image (a question's photo, an image in rich text or on a page), opened by
 * class name with "imageUrls" (every image there) and "curImageUrl" (the tapped one): one image a page,
 * opening at the tapped one. A tap on the image closes it.
 */
public class WebBigImgLookActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_big_img_look);
        final String[] imageUrls = getIntent().getStringArrayExtra("imageUrls");
        final TextView index = (TextView) findViewById(R.id.img_index);
        ViewPager pager = (ViewPager) findViewById(R.id.img_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(WebBigImgLookActivity.this);
                Glide.with(WebBigImgLookActivity.this).load(imageUrls[position]).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index.setText((position + 1) + "/" + imageUrls.length);
            }
        });
        int current = Math.max(0, Arrays.asList(imageUrls).indexOf(getIntent().getStringExtra("curImageUrl")));
        pager.setCurrentItem(current);
        index.setText((current + 1) + "/" + imageUrls.length);
    }
}
