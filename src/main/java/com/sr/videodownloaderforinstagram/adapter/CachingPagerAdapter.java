package com.sr.videodownloaderforinstagram.adapter;

import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.r;
import android.util.SparseArray;
import android.view.ViewGroup;

public abstract class CachingPagerAdapter extends r {
    private SparseArray<g> fragments = new SparseArray<>();

    public CachingPagerAdapter(l fm) {
        super(fm);
    }

    /**
     * Keeps each fragment the superclass hands out, by position.
     */
    @Override
    public Object a(ViewGroup container, int position) {
        g f = (g) super.a(container, position);
        fragments.put(position, f);
        return f;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // The entry is removed before passing to super. getCachedFragment then gives null for that
        // position, as for one never created.
        fragments.remove(position);
        super.a(container, position, object);
    }

    public g getCachedFragment(int pos) {
        return fragments.get(pos);
    }
}
