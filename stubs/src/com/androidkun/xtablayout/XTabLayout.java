// Stand-in for the XTabLayout library (not served): only the members this app calls. A
// horizontally scrolling row of TextView tabs; the selected one is shown selected.
package com.androidkun.xtablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private Tab selected;
    private OnTabSelectedListener listener;
    private ViewPager pager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to HorizontalScrollView, so none of the library's own tab attributes
     * (indicator, text colours, mode) take effect: here every tab is a plain centred TextView and
     * no indicator is drawn.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    /** Adds the tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        add(tab);
        if (selected == null) tab.select();
    }

    private void add(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Makes one tab per page titled by the adapter, and keeps tabs and pages in step. */
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    populate(adapter);
                }
            });
            populate(adapter);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selected) tab.select();
            }
        });
    }

    private void populate(PagerAdapter adapter) {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
        for (int i = 0; i < adapter.getCount(); i++) add(newTab().setText(adapter.getPageTitle(i)));
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) current.select();
    }

    public class Tab {
        private final TextView view = new TextView(getContext());
        private int position = -1;

        Tab() {
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> select());
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            Tab previous = selected;
            if (previous == this) {
                if (listener != null) listener.onTabReselected(this);
                return;
            }
            selected = this;
            if (previous != null) {
                previous.view.setSelected(false);
                if (listener != null) listener.onTabUnselected(previous);
            }
            view.setSelected(true);
            if (pager != null && pager.getCurrentItem() != position) pager.setCurrentItem(position);
            if (listener != null) listener.onTabSelected(this);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
