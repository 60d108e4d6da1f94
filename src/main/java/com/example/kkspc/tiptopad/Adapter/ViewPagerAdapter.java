/*
 * Supplies a TabFragment for each of the first three pages of a ViewPager and reports the page
 * count passed to the constructor.
 */
package com.example.kkspc.tiptopad.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.kkspc.tiptopad.Fragment.TabFragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public ViewPagerAdapter(FragmentManager fm, int mNumOfTabs) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call creates a new TabFragment with no arguments, so the three pages differ only by
        // position; positions above 2 return null.
        switch (position) {
            case 0:
                return new TabFragment();
            case 1:
                return new TabFragment();
            case 2:
                return new TabFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
