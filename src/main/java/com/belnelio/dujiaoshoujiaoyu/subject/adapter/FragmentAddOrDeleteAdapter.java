package com.belnelio.dujiaoshoujiaoyu.subject.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments the caller may add to or remove from. After a change the caller
 * calls notifyDataSetChanged, and every page is then rebuilt from the list.
 */
public class FragmentAddOrDeleteAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentAddOrDeleteAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop its pages, so a removed fragment does not stay on screen.
        return POSITION_NONE;
    }
}
