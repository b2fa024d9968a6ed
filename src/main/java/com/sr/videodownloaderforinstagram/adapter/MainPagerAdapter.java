package com.sr.videodownloaderforinstagram.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sr.videodownloaderforinstagram.fragment.GetStartedFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        // Positions 0 to 4 all give the same fragment type, passed its position. Anything else
        // gives null. Keep this in step with the count of 5 in getCount().
        switch (i) {
            case 0:
                return GetStartedFragment.newInstance(i);
            case 1:
                return GetStartedFragment.newInstance(i);
            case 2:
                return GetStartedFragment.newInstance(i);
            case 3:
                return GetStartedFragment.newInstance(i);
            case 4:
                return GetStartedFragment.newInstance(i);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
