/*
 * Supplies a two-tab pager, a download page and a history page, each built with a fixed name,
 * titled from string resources through the stored context, and cached by the parent class.
 */
package com.sr.videodownloaderforinstagram.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.fragment.DownloadFragment;
import com.sr.videodownloaderforinstagram.fragment.HistoryFragment;

public class TabPagerAdapter extends CachingPagerAdapter {
    /**
     * Used only to resolve tab titles.
     */
    private Context context;

    public TabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        // Only positions 0 and 1 exist, as getCount() returns 2 and getPageTitle() titles. The names
        // passed here are literals, while the tab titles come from string resources.
        switch (i) {
            case 0:
                return DownloadFragment.newInstance("Download");
            case 1:
                return HistoryFragment.newInstance("History");
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.download_tab_title);
            case 1:
                return context.getString(R.string.history_tab_title);
            default:
                // Other positions fall back to the base class title, which for a pager adapter is
                // null.
                return super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        // Must match the positions handled in getItem and getPageTitle.
        return 2;
    }
}
