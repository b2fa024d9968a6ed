/*
 * Records, by position, each fragment the pager creates or restores, and drops it when the pager
 * destroys that item, so callers can reach pages that are currently live.
 */
package com.sr.videodownloaderforinstagram.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class CachingPagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public CachingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for a position with no live fragment, such as one destroyed off screen.
     */
    public Fragment getCachedFragment(int pos) {
        return fragments.get(pos);
    }
}
