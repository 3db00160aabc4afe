/*
 * Provides two slide-in and slide-out TranslateAnimations and height-based collapse and expand
 * animations. scaleTomin and scaleTomax each drive a ValueAnimator that rewrites the view's layout
 * height on every frame. Both keep at most one animator per view in a static map keyed by the
 * view's identity hash, so a new animation on a view first ends that view's previous animator.
 * removAnimInMap ends a running animator before dropping it, and addAnimInMap keeps an existing
 * entry rather than replacing it.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.HashMap;
import java.util.Map;

public class AnimationUtil {
    private final static String TAG = "AnimationUtil";
    /**
     * Static map holding each view's current animator until an end or cancel listener, or a new
     * animation, removes it.
     */
    private static Map<String, ValueAnimator> animMapList = new HashMap<>();//保存动画在map里面，在第二次的时候进行判断

    /**
     * Slides the view from its place down by one full own height (1.0 relative to self) over 500
     * ms.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, +1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * Reverse of moveToViewBottom: starts one own height below and slides back into place.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, +1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 平滑的收缩
     */
    public static int scaleTomin(final View view, int num) {
        // Captured before the delay and restored after collapsing, so the view keeps its full
        // height when shown again.
        final int height = view.getHeight();
        // After 100 ms the collapse starts from the height the view has at that moment, not from
        // the captured one.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ending an earlier animator fires its end listener, which can finish that
                // collapse or expand first.
                removAnimInMap(view);
                final ValueAnimator mAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
                addAnimInMap(view, mAnimator);
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // After collapsing, the view is hidden with GONE and its layout height is
                        // put back.
                        if (!mAnimator.isRunning()) {
                            view.setVisibility(View.GONE);
                            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                            params.height = height;
                            view.setLayoutParams(params);
                            removAnimInMap(view);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        removAnimInMap(view);
                    }
                });
                mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int h = (int) animation.getAnimatedValue();
                        // Any failure to set the height, such as params that are not
                        // MarginLayoutParams, is ignored and that frame is skipped.
                        try {
                            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                            params.height = h;
                            view.setLayoutParams(params);
                        } catch (Throwable e) {

                        }
                    }
                });
                mAnimator.setDuration(400);
                mAnimator.start();
            }

        }, 100);
        // Returned right away, not after the animation: height 300 and num 4 give 75 by integer
        // division, and num 0 gives 300.
        int result = height;
        if (num != 0)
            result = height / num;
        return result;
    }

    private static String keyOf(View view) {
        return "" + System.identityHashCode(view);
    }

    public static void removAnimInMap(View view) {
        // end() runs the animator's end listener, which may already remove the entry; the remove
        // below then does nothing.
        if (animMapList.get(keyOf(view)) != null) {
            if (animMapList.get(keyOf(view)).isRunning()) {
                animMapList.get(keyOf(view)).end();
            }
            animMapList.remove(keyOf(view));
        }
    }

    public static void addAnimInMap(View view, ValueAnimator valueAnimator) {
        // An existing entry for the view is kept and the new animator is not stored.
        if (!animMapList.containsKey(keyOf(view))) {
            animMapList.put(keyOf(view), valueAnimator);
        }
    }

    public static boolean hasAnimInMap(View view) {
        return animMapList.containsKey(keyOf(view));
    }

    /**
     * Expands from 0 to h pixels over 400 ms, making a GONE view visible first; unlike scaleTomin
     * it starts immediately.
     */
    public static void scaleTomax(final View view, final int h) {
        removAnimInMap(view);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
        MarginLayoutParams mParams = (MarginLayoutParams) view
                .getLayoutParams();
        mParams.height = 0;
        view.setLayoutParams(mParams);
        ValueAnimator mAnimator = ValueAnimator.ofInt(0, h);
        addAnimInMap(view, mAnimator);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removAnimInMap(view);
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                try {
                    MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                    params.height = h;
                    view.setLayoutParams(params);
                } catch (Throwable e) {

                }
            }
        });

        mAnimator.setDuration(400);
        mAnimator.start();
    }
}
