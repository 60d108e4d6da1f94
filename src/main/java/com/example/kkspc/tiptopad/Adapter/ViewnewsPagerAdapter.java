/*
 * Supplies the news pager with a new tab fragment for each page position, using the count given by
 * the caller. The FragmentStatePagerAdapter base decides when to create and discard those
 * fragments.
 */
package com.example.kkspc.tiptopad.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.example.kkspc.tiptopad.Fragment.newstabs.Bussinesstab;
import com.example.kkspc.tiptopad.Fragment.newstabs.Entertainmenttab;
import com.example.kkspc.tiptopad.Fragment.newstabs.Heathtab;
import com.example.kkspc.tiptopad.Fragment.newstabs.Sciencetab;
import com.example.kkspc.tiptopad.Fragment.newstabs.Sportstab;
import com.example.kkspc.tiptopad.Fragment.newstabs.Technologytab;

public class ViewnewsPagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;

    public ViewnewsPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions 0 through 5 each map to a fresh fragment instance. Any other position returns
        // null.
        switch (position) {
            case 0:
              return new Bussinesstab();
            case 1:
             return new Entertainmenttab();
            case 2:
              return new Heathtab();
            case 3:
                return new Sciencetab();
            case 4:
                return new Sportstab();
            case 5:
                return new Technologytab();
            default:
                return null;

        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }



}
