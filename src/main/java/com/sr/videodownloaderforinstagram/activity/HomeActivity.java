/*
 * Hosts the Download and History tabs through TabPagerAdapter and routes events to them: a true
 * onResult or a granted storage permission refreshes the cached fragment at index 1, and a new
 * intent goes to the cached fragment at index 0. On creation it asks for storage permission when
 * it is missing and sends a broadcast to BootCompleteReceiver.
 */
package com.sr.videodownloaderforinstagram.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.adapter.TabPagerAdapter;
import com.sr.videodownloaderforinstagram.common.BootCompleteReceiver;
import com.sr.videodownloaderforinstagram.fragment.DownloadFragment;
import com.sr.videodownloaderforinstagram.fragment.HistoryFragment;
import com.sr.videodownloaderforinstagram.media.PermissionUtils;
import com.sr.videodownloaderforinstagram.model.BooleanCallback;
import com.sr.videodownloaderforinstagram.model.DownloadedVideo;
import com.sr.videodownloaderforinstagram.model.Marker;

import java.util.ArrayList;

/**
 * The launcher: the Download and History tabs, with fragment_container above them for an opened
 * file.
 */
public class HomeActivity extends AppCompatActivity implements BooleanCallback, Marker {
    public ArrayList<DownloadedVideo> items = new ArrayList<>();
    private TabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // The user's answer comes back in onRequestPermissionsResult, which refreshes the history
        // once access is granted.
        if (!PermissionUtils.hasStoragePermission(this)) {
            PermissionUtils.requestStoragePermission(this);
        }
        // An explicit intent naming the receiver class, so only that receiver gets this broadcast.
        Intent custom = new Intent(this, BootCompleteReceiver.class);
        custom.putExtra("CUSTOM", "CUSTOM");
        sendBroadcast(custom);
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            refreshHistory();
        }
    }

    private void refreshHistory() {
        HistoryFragment history = (HistoryFragment) adapter.getCachedFragment(1);
        // A null fragment is skipped, so nothing is refreshed until the History page exists.
        if (history != null) {
            history.refreshList();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent goes to the Download page only; if that page is not cached, the intent is
        // dropped.
        DownloadFragment download = (DownloadFragment) adapter.getCachedFragment(0);
        if (download != null) {
            download.handleIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check guards the read of index 0, since grantResults can be empty when the
        // request is interrupted.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshHistory();
        }
    }

    /**
     * Back closes an opened file before it leaves the app.
     */
    @Override
    public void onBackPressed() {
        // Anything in fragment_container, such as an opened file, takes the first Back press.
        Fragment media = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (media != null) {
            getSupportFragmentManager().beginTransaction().remove(media).commit();
        } else {
            super.onBackPressed();
        }
    }
}
