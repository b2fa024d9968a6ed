/*
 * Inflates activity_get_started and gives its pager a MainPagerAdapter built on the support
 * fragment manager, so the pages shown are whatever that adapter supplies.
 */
package com.sr.videodownloaderforinstagram.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.adapter.MainPagerAdapter;

/**
 * How to use the app: the five get-started pages.
 */
public class GetStartedActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
        // The cast needs R.id.pager in that layout to be a ViewPager.
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
    }
}
