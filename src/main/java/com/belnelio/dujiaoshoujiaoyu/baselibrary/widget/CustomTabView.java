/*
 * Horizontal tab bar that builds one inflated item per Tab, each with an icon and a label, and
 * shows one of them as selected. addTab appends matching entries to the view, text, icon and Tab
 * lists, so a tab's index addresses all four. Clicks and setCurrentItem go through onClick into
 * updateState, which repaints every tab from its Tab data and remembers the chosen index in
 * preselectIndex. Remote icons are fetched with Glide into two maps keyed by the index as a
 * string, and each load callback reads preselectIndex so a late image still matches the tab's
 * current state. On attach, every item is sized to an equal share of the screen width.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义Tab控件
 */
public class CustomTabView extends AutoLinearLayout implements View.OnClickListener {
    /**
     * Entry i of mTabViews, mTabTextViews, mTabImageViews and mTabs all belong to the tab at index
     * i, so the four lists must grow together, as addTab does.
     */
    private List<View> mTabViews;
    private List<TextView> mTabTextViews;
    private List<Tab> mTabs;
    private List<ImageView> mTabImageViews;
    /**
     * Normal-state drawables loaded from imgUrlNorm, keyed by the tab index as a string such as
     * "2"; an entry exists only once its load has finished.
     */
    private HashMap<String, Drawable> glideDrawables;
    /**
     * Pressed-state drawables loaded from imgUrlPres, keyed the same way as glideDrawables.
     */
    private HashMap<String, Drawable> glideDrawablesPres;

    private OnTabCheckListener mOnTabCheckListener;
    /**
     * Kept for inflating items, starting Glide requests and loading the selection animator.
     */
    private Context mcontext;

    /**
     * The listener is called from onClick before the tabs repaint; with none set, clicks only
     * repaint.
     */
    public void setOnTabCheckListener(OnTabCheckListener onTabCheckListener) {
        this.mOnTabCheckListener = onTabCheckListener;
    }

    public CustomTabView(Context context) {
        super(context);
        mcontext = context;
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init();
    }

    public CustomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mcontext = context;
        init();
    }

    /**
     * Called by every constructor, so all lists and maps exist before the first addTab.
     */
    private void init() {
        //初始化参数
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTabViews = new ArrayList<View>();
        mTabTextViews = new ArrayList<TextView>();
        mTabImageViews = new ArrayList<ImageView>();
        glideDrawablesPres = new HashMap<String, Drawable>();
        glideDrawables = new HashMap<String, Drawable>();
        mTabs = new ArrayList<Tab>();
    }

    /**
     * Appends a tab whose index is the current count, so the first call yields index 0. That tab
     * starts in the pressed state with the selected text color, and every later tab starts in the
     * normal state. For the starting icon the order is resource id, then URL, then Drawable. The
     * URL for the other state is also fetched now, so updateState can swap icons without waiting.
     */
    public void addTab(final Tab tab) {
        final int index = mTabViews.size();
        // Inflated with no parent, so the item's own layout size is replaced in
        // onAttachedToWindow.
        View tabView = LayoutInflater.from(mcontext).inflate(R.layout.custom_tab_item_layout, null);
        TextView tabText = (TextView) tabView.findViewById(R.id.custom_tab_text);
        final ImageView tabIcon = (ImageView) tabView.findViewById(R.id.custom_tab_icon);
        if (index == 0) {
            //初始化时默认选中第一个
            if (tab.mIconPressedResId != 0) {
                tabIcon.setImageResource(tab.mIconPressedResId);
            } else if (!TextUtils.isEmpty(tab.imgUrlPres)) {
                // Both the memory and the disk cache are skipped, so each addTab fetches the image
                // again.
                Glide.with(mcontext).load(tab.imgUrlPres).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // While preselectIndex is -1 nothing has been chosen and the first
                                // tab still counts as pressed, so the image is shown; if another
                                // tab was chosen meanwhile, it is only stored.
                                if (preselectIndex == -1 || preselectIndex == index) {
                                    tabIcon.setBackground(resource);
                                }
                                // Stored in every case so updateState can show it on a later
                                // selection.
                                glideDrawablesPres.put("" + index, resource);
                            }


                        });
            } else if (tab.mIconPressedDrawable != null) {
                tabIcon.setImageDrawable(tab.mIconPressedDrawable);
            }
            // The normal icon is cached here for when another tab gets selected, and shown only
            // if another tab was selected before it arrived.
            if (!TextUtils.isEmpty(tab.imgUrlNorm)) {
                Glide.with(mcontext).load(tab.imgUrlNorm).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (preselectIndex != -1 && preselectIndex != index) {
                                    tabIcon.setBackground(resource);
                                }
                                glideDrawables.put("" + index, resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }
                        });
            }
            tabText.setTextColor(tab.mSelectColor);
        } else {
            if (tab.mIconNormalResId != 0) {
                tabIcon.setImageResource(tab.mIconNormalResId);
            } else if (!TextUtils.isEmpty(tab.imgUrlNorm)) {
                Glide.with(mcontext).load(tab.imgUrlNorm).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // preselectIndex != index holds both for -1 and for another chosen
                                // tab, so the normal icon is shown unless this tab was already
                                // selected.
                                if (preselectIndex != index) {
                                    tabIcon.setBackground(resource);
                                }
                                glideDrawables.put("" + index, resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }
                        });
            } else if (tab.mIconNormalDrawable != null) {
                tabIcon.setImageDrawable(tab.mIconNormalDrawable);
            }

            // This tab starts unselected, so its pressed icon is preloaded into the cache for
            // later selection, and shown only if the tab was selected before it arrived.
            if (!TextUtils.isEmpty(tab.imgUrlPres)) {
                Glide.with(mcontext).load(tab.imgUrlPres).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Only when this tab became selected before the image arrived is
                                // the pressed icon shown right away.
                                if (preselectIndex == index) {
                                    tabIcon.setBackground(resource);
                                }
                                glideDrawablesPres.put("" + index, resource);
                            }


                        });
            }
            tabText.setTextColor(tab.mNormalColor);
        }
        tabText.setText(tab.mText);
        // The tag equals this tab's index, since the size is read before the add below; onClick
        // reads it back.
        tabView.setTag(mTabViews.size());
        tabView.setOnClickListener(this);
        mTabViews.add(tabView);
        mTabTextViews.add(tabText);
        mTabImageViews.add(tabIcon);
        mTabs.add(tab);
        requestLayout();
        addView(tabView);
    }

    /**
     * Out-of-range positions fall back to 0; with three tabs, 5 or -1 selects the first. Call this
     * after at least one addTab, since with no tabs mTabViews.get(0) throws
     * IndexOutOfBoundsException.
     */
    public void setCurrentItem(int position) {
        if (position >= mTabs.size() || position < 0) {
            position = 0;
        }
        // performClick runs onClick, which notifies the listener and calls updateState, so the
        // updateState call below returns at once because preselectIndex already equals position.
        mTabViews.get(position).performClick();
        updateState(position);
    }

    /**
     * Index last applied by updateState; -1 until the first selection. The Glide callbacks in
     * addTab read it to pick the icon to show.
     */
    private int preselectIndex = -1;

    /**
     * 更新Tab状态
     */
    private void updateState(int index) {
        // Choosing the current tab again does nothing here, so the listener still fires on
        // repeated clicks but no repaint or animation runs.
        if (index == preselectIndex){
            return;
        }
        for (int i = 0; i < mTabViews.size(); i++) {
            TextView textView = mTabTextViews.get(i);
            ImageView imageView = mTabImageViews.get(i);

            if (i == index) {
                // Here the URL is checked before the resource id, the reverse of addTab's order,
                // so a tab with both shows the URL drawable after its first selection change. If
                // that image has not loaded yet, the map returns null and the background is
                // cleared.
                if (!TextUtils.isEmpty(mTabs.get(i).imgUrlPres)) {
                    try {
                        imageView.setBackground(glideDrawablesPres.get("" + i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mTabs.get(i).mIconPressedResId != 0) {
                    imageView.setImageResource(mTabs.get(i).mIconPressedResId);
                } else if (mTabs.get(i).mIconPressedDrawable != null) {
                    imageView.setImageDrawable(mTabs.get(i).mIconPressedDrawable);
                }
                textView.setTextColor(mTabs.get(i).mSelectColor);
                try {
                    // The animator is loaded from resources on every selection and run only on the
                    // selected icon. Any failure is printed and ignored, so the state change still
                    // completes.
                    Animator animator = AnimatorInflater.loadAnimator(mcontext, R.animator.view_scale_tran);
                    animator.setTarget(imageView);
                    animator.start();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(mTabs.get(i).imgUrlNorm)) {
                    try {
                        imageView.setBackground(glideDrawables.get("" + i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (mTabs.get(i).mIconNormalResId != 0) {
                    imageView.setImageResource(mTabs.get(i).mIconNormalResId);
                } else if (mTabs.get(i).mIconNormalDrawable != null) {
                    imageView.setImageDrawable(mTabs.get(i).mIconNormalDrawable);
                }

                textView.setTextColor(mTabs.get(i).mNormalColor);
            }
        }

        // Stored last, so the early return above compares against the previous selection.
        preselectIndex = index;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onClick(View v) {
        // The cast relies on every clicked view carrying the integer index set in addTab.
        int tag = (int) v.getTag();

        if (mOnTabCheckListener != null) {
            mOnTabCheckListener.onTabSelected(v, tag);
        }

        updateState(tag);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < mTabViews.size(); i++) {
            View tabview = mTabViews.get(i);
            // Each item gets the screen width divided by the tab count; 1080 px with 4 tabs gives
            // 270 px each. The loop only runs when tabs exist, so the divisor is never zero here.
            int width = getResources().getDisplayMetrics().widthPixels / mTabs.size();
            tabview.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }


    public void shimmer() {

    }

    /**
     * Tab切换监听器
     */
    public interface OnTabCheckListener {
        /**
         * Receives the clicked item view and its index, before the tabs repaint.
         */
        void onTabSelected(View tabView, int index);
    }

    /**
     * Tab实体
     */
    public static class Tab {
        //Tab默认icon
        private int mIconNormalResId = 0;
        //Tab选中icon
        private int mIconPressedResId = 0;
        //Tab默认Drawable
        private Drawable mIconNormalDrawable = null;
        //Tab选中Drawable
        private Drawable mIconPressedDrawable = null;
        //Tab默认文字
        private String mText;
        /**
         * An empty value means no remote icon; TextUtils.isEmpty treats null the same way.
         */
        private String imgUrlNorm = "";
        private String imgUrlPres = "";
        //Tab默认文字颜色
        private int mNormalColor;
        //Tab选中文字颜色
        private int mSelectColor;

        public String getImgUrlNorm() {
            return imgUrlNorm;
        }

        /**
         * Every setter returns this, so a Tab can be configured in one chained expression.
         */
        public Tab setImgUrlNorm(String imgUrlNorm) {
            this.imgUrlNorm = imgUrlNorm;
            return this;
        }

        public String getImgUrlPres() {
            return imgUrlPres;
        }

        public Tab setImgUrlPres(String imgUrlPres) {
            this.imgUrlPres = imgUrlPres;
            return this;
        }

        public Tab setNormalDrawable(Drawable drawable) {
            this.mIconNormalDrawable = drawable;
            return this;
        }

        public Tab setPressedDrawable(Drawable drawable) {
            this.mIconPressedDrawable = drawable;
            return this;
        }

        public Tab setText(String text) {
            this.mText = text;
            return this;
        }

        public Tab setNormalIcon(int resId) {
            this.mIconNormalResId = resId;
            return this;
        }

        public Tab setPressedIcon(int resId) {
            this.mIconPressedResId = resId;
            return this;
        }

        /**
         * Sets the text color of the normal state; setCheckedColor sets the selected one.
         */
        public Tab setColor(int color) {
            this.mNormalColor = color;
            return this;
        }

        public Tab setCheckedColor(int color) {
            this.mSelectColor = color;
            return this;
        }
    }
}
