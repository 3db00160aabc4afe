/*
 * Builds a ListView whose header is a profile banner: a blurred background image, an avatar, a
 * username and a centre view, with a 500 px transparent footer after the list items. Pulling past
 * the top (a negative deltaY in overScrollBy) grows the background by the full pull and the avatar
 * by 40% of it, and scrolling back up shrinks them again. onScrollChanged scales the centre view
 * down as the banner scrolls above the top, and hides it past -300 px. On finger lift,
 * ResetAnimation moves both images back to their rest sizes, then restores the centre view's scale
 * if the header is at the top. The rest sizes are captured lazily by whichever scroll callback
 * runs first, and every method shares them through the fields.
 */
package com.belnelio.dujiaoshoujiaoyu.widge;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.UtilBitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class OverListView extends ListView {
    /**
     * Rest height of the background, set to half the screen height at the end of init. The reset
     * animation returns to it, and overScrollBy only shrinks the background while it is taller
     * than this.
     */
    private int defaultScaleHeight = 0;
    /**
     * Avatar rest height, captured on the first scroll callback. While it is 0 the capture block
     * runs again, so a zero-height avatar is recaptured on every call.
     */
    private int defaultRotateHeight = 0;
    private int defaultRotateWidth = 0;
    private float defaultPhotoViewY = 0;
    private float defaultUserNameViewY = 0;
    /**
     * Rest height of the centre view. It is the denominator of every scale fraction, so a zero
     * capture would make those fractions divide by zero.
     */
    private float defaultHeaderCenterCiewHeight = 0;
    private Context context = null;
    private ImageView scaleView, photoView;
    private View header_centerview = null;//第二个头部
    private TextView my_setting_title, usernametv;
    public View headerView;
    public View toolbar = null;
    /**
     * Computed once in setToolbar, so it does not follow later moves of the toolbar.
     */
    public float toolbarBottomY = 0;

    /**
     * A null name, or a layout without the username view, leaves the current text unchanged.
     */
    public void setUserName(String username) {
        if (username != null && usernametv != null) {
            usernametv.setText(username);
        }
    }

    public OverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        this.context = context;
        // The header is inflated with no parent, so it gets list layout params only when
        // addHeaderView attaches it.
        headerView = LayoutInflater.from(context).inflate(
                R.layout.view_header, null);
        header_centerview = headerView.findViewById(R.id.header_centerview);
        my_setting_title = headerView.findViewById(R.id.my_setting_title);
        usernametv = headerView.findViewById(R.id.username);
        scaleView = headerView.findViewById(R.id.iv_header);
        photoView = headerView.findViewById(R.id.iv_icon);
        // measure(0, 0) passes an UNSPECIFIED spec. Any failure is ignored, and setup continues
        // with the views unmeasured.
        try {
            headerView.measure(0, 0);
        } catch (Exception e) {
        }
        try {
            scaleView.measure(0, 0);
        } catch (Exception e) {
        }
        try {
            photoView.measure(0, 0);
        } catch (Exception e) {
        }


        // Header and background get a minimum height of half the screen, which matches
        // defaultScaleHeight below.
        headerView.setMinimumHeight(SharedpreferencesUtil.getScreenHeight(context) / 2);

        headerView.requestLayout();
        headerView.invalidate();
        scaleView.setMinimumHeight(SharedpreferencesUtil.getScreenHeight(context) / 2);
        scaleView.requestLayout();
        scaleView.invalidate();

        addHeaderView(headerView);

        // Adds 500 px of blank, non-clickable space after the last item.
        View footerView = new View(headerView.getContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 500));
        footerView.setBackgroundColor(Color.TRANSPARENT);
        footerView.setClickable(false);

        addFooterView(footerView);

        // The stored name is shown only when both the stored username and the stored password are
        // non-empty.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context)) && usernametv != null && !TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context))) {
            usernametv.setText(SharedpreferencesUtil.getUserName(context));
        }
        if (photoView != null) {
            try {

                // A stored user photo wins over the local photo path. Glide loads it, and the file
                // is decoded only when no photo is stored.
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserPhoto(context))) {
                    setPhotoViewImageByGlideLoad(SharedpreferencesUtil.getUserPhoto(context));

                } else {
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getPhotoPath())) {

                        // This is a two-pass decode: the first pass reads only the bounds, the
                        // second decodes with a sample size. The outWidth and outHeight set here
                        // are overwritten by the bounds pass.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.outWidth = 200;
                        options.outHeight = 200;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(SharedpreferencesUtil.getPhotoPath(), options);
                        // The longer side is divided by 200, with at least 1. A 1000x800 file
                        // gives a sample size of 5, and a 150x150 file gives 0, raised to 1.
                        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 200);
                        options.inJustDecodeBounds = false;
                        // The decoded drawable is set only on API 16 and above. On older versions
                        // the avatar keeps its layout image.
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            photoView.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(SharedpreferencesUtil.getPhotoPath(), options)));
                        }
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Passes the background view to UtilBitmap.blurImageView with a factor of 3F, after the
        // avatar setup.
        UtilBitmap.blurImageView(context, scaleView, 3F);

        defaultScaleHeight = SharedpreferencesUtil.getScreenHeight(context) / 2;
    }

    /**
     * Loads userimg.jpeg from the temp folder on external storage into the avatar. If the file
     * does not exist, or cannot be opened, the method returns without changing anything.
     */
    public void initPhotoViewImge() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        File dir = new File(Environment.getExternalStorageDirectory() + ("/ixdedex/temp"));
        File f = new File(dir, "userimg.jpeg");//存在SD卡下的userimg.jpeg图片
        if (f.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // With inJustDecodeBounds set, this decode only fills outWidth and outHeight. The
            // stream is closed, and the full decode below opens the file again by path.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt);
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The sample size comes from height/400 when that beats width/200, otherwise from
            // width/400, with at least 1. A 600x2000 file gives 5 > 3, so the sample size is 5.
            if (opt.outHeight / 400 > opt.outWidth / 200) {
                opt.inSampleSize = opt.outHeight / 400 > 1 ? opt.outHeight / 400 : 1;
            } else {
                opt.inSampleSize = opt.outWidth / 400 > 1 ? opt.outWidth / 400 : 1;
            }
            opt.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/ixdedex/temp/userimg.jpeg", opt);
            Matrix m = new Matrix();
            // The identity matrix with the full width and height means the pixels are not
            // transformed.
            photoView.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));


        }
    }

    public void setPhotoViewImage(Bitmap bitmap) {
        if (photoView != null && bitmap != null) {
            photoView.setImageBitmap(bitmap);
        }
    }

    /**
     * Loads a path or URL into the avatar with a 500 ms cross-fade, showing the large app icon
     * while loading and on error. skipMemoryCache(true) means each call loads again instead of
     * reusing an in-memory copy.
     */
    public void setPhotoViewImageByGlideLoad(String path) {
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(500)
                        .setCrossFadeEnabled(true)
                        .build();
        Glide.with(context)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.app_icon_large)
                .error(R.drawable.app_icon_large)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.with(factory))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(photoView);
    }

    public void setToolbar(View view) {
        toolbar = view;
        // If the toolbar is not laid out yet, getHeight is 0 and this is just its Y.
        toolbarBottomY = toolbar.getY() + toolbar.getHeight();
    }

    public void setPhotoViewLongClickListener(OnLongClickListener onLongClickListener) {

        // A null listener is ignored, so this cannot clear an existing listener.
        if (onLongClickListener != null && photoView != null) {
            photoView.setOnLongClickListener(onLongClickListener);

        }
    }

    /**
     * 重写overScrollBy（）方法的目的：监听下拉动作
     */
    int height = 0;

    /**
     * Runs for each scroll step that hits a list edge, and resizes the banner from deltaY before
     * the normal over-scroll handling.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

        // First call only: captures the rest sizes and positions. height starts equal to the
        // centre view's rest height, meaning scale 1.
        if (defaultRotateHeight == 0) {
            defaultRotateHeight = photoView.getHeight();
            defaultRotateWidth = photoView.getWidth();
            defaultUserNameViewY = usernametv.getY();
            defaultPhotoViewY = photoView.getY();
            defaultHeaderCenterCiewHeight = header_centerview.getHeight();
            height = (int) defaultHeaderCenterCiewHeight;
        }
        if (deltaY < 0) {//下拉时候，放大背景图片
            // The background grows by the whole pull, while the avatar grows by 40% of it. At
            // deltaY -20 the background gains 20 px, and the avatar gains (int)(-20*0.4) = -8
            // subtracted, that is 8 px, on each side.
            scaleView.getLayoutParams().height = scaleView.getHeight() + (-deltaY);
            scaleView.requestLayout();
            photoView.getLayoutParams().height = photoView.getHeight() - ((int) (deltaY * 0.4));
            photoView.getLayoutParams().width = photoView.getWidth() - ((int) (deltaY * 0.4));
            photoView.requestLayout();


        }
        // Shrinking happens only while the background is above its rest height and its parent has
        // not scrolled above the top. At deltaY 10 the background loses 10 px and the avatar loses
        // 4 px on each side.
        if (deltaY > 0 && scaleView.getHeight() > defaultScaleHeight && ((View) scaleView.getParent()).getTop() >= 0)//上滑到顶部缩小背景图片
        {
            scaleView.getLayoutParams().height = scaleView.getHeight() - (deltaY);
            scaleView.requestLayout();
            photoView.getLayoutParams().height = photoView.getHeight() - ((int) (deltaY * 0.4));
            photoView.getLayoutParams().width = photoView.getWidth() - ((int) (deltaY * 0.4));
            photoView.requestLayout();
        }
        // Always passes to super, so the list's own over-scroll still happens.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    /**
     * 重写onScrollChanged()方法的目的：监听上拉动作
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // This is the same lazy capture as in overScrollBy, because either callback may run first.
        if (defaultRotateHeight == 0) {
            defaultRotateHeight = photoView.getHeight();
            defaultRotateWidth = photoView.getWidth();
            defaultUserNameViewY = usernametv.getY();
            defaultPhotoViewY = photoView.getY();
            defaultHeaderCenterCiewHeight = header_centerview.getHeight();
            height = (int) defaultHeaderCenterCiewHeight;
        }
        // This is the background's parent, which is not the header_centerview field.
        View headerCenterView = ((View) scaleView.getParent());
        if (headerCenterView.getTop() < 0) {
            if (headerCenterView.getTop() < 0) {
                // The centre view shrinks 1.5 times faster than the header scrolls. With a rest
                // height of 200 and a top of -40, newHeight is 140, so the view animates from
                // height/200 to 0.7. Below a top of about -133 the value turns negative and the
                // scale is left as it is.
                int newHeight = ((int) defaultHeaderCenterCiewHeight) + (int) (headerCenterView.getTop() * 1.5);
                if (newHeight >= 0) {
                    // The animation starts from the previous scale in height, so successive scroll
                    // events chain on from each other without jumping back to 1.
                    float fromScale = (float) height / defaultHeaderCenterCiewHeight;
                    float toScale = (float) newHeight / defaultHeaderCenterCiewHeight;
                    height = newHeight;
                    ObjectAnimator objectAnimator =
                            ObjectAnimator.ofFloat(header_centerview,
                                    "scaleX", fromScale, toScale);
                    objectAnimator.setDuration(300);
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(header_centerview,
                            "scaleY", fromScale, toScale);
                    objectAnimator1.setDuration(300);
                    objectAnimator.start();
                    objectAnimator1.start();

                }
                // Past 300 px above the top the centre view is removed from layout. Less than that
                // and it is shown again.
                if (headerCenterView.getTop() < -300) {
                    header_centerview.setVisibility(View.GONE);

                } else {
                    header_centerview.setVisibility(View.VISIBLE);

                }
            } else {
                header_centerview.getLayoutParams().height = (int) defaultHeaderCenterCiewHeight;
                header_centerview.requestLayout();
            }
            // Only while the background is enlarged and the top is between -9 and -1 px does the
            // top offset go into the background. At height 900, rest 800 and top -5, the requested
            // height is 895 and the parent is laid out again at top 0.
            if (scaleView.getHeight() > defaultScaleHeight && headerCenterView.getTop() > -10) {
                scaleView.getLayoutParams().height = scaleView.getHeight() + headerCenterView.getTop();
                headerCenterView.layout(scaleView.getLeft(), 0, scaleView.getRight(), scaleView.getBottom());
                scaleView.requestLayout();
                // getHeight still returns the height before the new layout, so the difference is
                // the pixels just removed. Five px gives (int)(5*0.4) = 2 px off each avatar side.
                photoView.getLayoutParams().height = photoView.getHeight() - ((int) ((scaleView.getHeight() - scaleView.getLayoutParams().height) * 0.4));
                photoView.getLayoutParams().width = photoView.getWidth() - ((int) ((scaleView.getHeight() - scaleView.getLayoutParams().height) * 0.4));
                photoView.requestLayout();


            }

        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Only ACTION_UP does anything here, and every event still goes to the list's own handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // A 300 ms ResetAnimation on the background moves both images back toward their
                // rest sizes, frame by frame.
                ResetAnimation resetAnimation = new ResetAnimation();
                resetAnimation.setDuration(300);
                resetAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Once the reset ends, if the centre view was scaled and the header is
                        // back at the top, it is made visible and grows back to scale 1. height
                        // 140 with a rest height of 200 animates from 0.7 to 1.0.
                        if (height != (int) defaultHeaderCenterCiewHeight && headerView.getTop() == 0) {
                            if (header_centerview.getVisibility() != View.VISIBLE)
                                header_centerview.setVisibility(View.VISIBLE);

                            float fromScale = (float) height / defaultHeaderCenterCiewHeight;
                            ObjectAnimator objectAnimator =
                                    ObjectAnimator.ofFloat(header_centerview,
                                            "scaleX", fromScale, 1.0F);
                            objectAnimator.setDuration(300);
                            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(header_centerview,
                                    "scaleY", fromScale, 1.0F);
                            objectAnimator1.setDuration(300);
                            objectAnimator.start();
                            objectAnimator1.start();
                            // Resetting height makes the next scroll start again from scale 1.
                            height = (int) defaultHeaderCenterCiewHeight;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                scaleView.startAnimation(resetAnimation);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Linear interpolation with the result truncated to int: 1000 toward 800 at 0.25 gives 950.
     */
    private int calcBetweenValue(int value1, int value2, float percent) {
        return (int) (value1 + (value2 - value1) * percent);
    }


    /**
     * An inner class, so each frame reads and writes the outer view's fields.
     */
    class ResetAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // value1 is the current height each frame, so each frame covers a fraction of the
            // distance still left. At interpolatedTime 1 the height lands exactly on the rest
            // value.
            scaleView.getLayoutParams().height = calcBetweenValue(scaleView.getHeight(), defaultScaleHeight, interpolatedTime);
            scaleView.requestLayout();
            // The avatar is reset only when its captured rest height is over 50 px. An uncaptured
            // 0 therefore leaves it alone.
            if (defaultRotateHeight > 50) {
                photoView.getLayoutParams().height = calcBetweenValue(photoView.getHeight(), defaultRotateHeight, interpolatedTime);
                photoView.getLayoutParams().width = calcBetweenValue(photoView.getWidth(), defaultRotateWidth, interpolatedTime);
                photoView.requestLayout();
            }
        }


    }
}
