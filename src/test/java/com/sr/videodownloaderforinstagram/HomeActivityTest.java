/*
 * Launches the home activity through the launcher intent and checks that it has two tabs, titled
 * Download and History, and that its last permission request uses code 100. It also checks that at
 * least one broadcast sent since launch carries the CUSTOM extra, which BootCompleteReceiver
 * treats as a start signal.
 */
package com.sr.videodownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.sr.videodownloaderforinstagram.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void launcherOpensTabsAsksPermissionAndWakesReceiver() throws Exception {
        HomeActivity activity = Launcher.launch();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Download", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(1).getText().toString());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        boolean custom = false;
        // Any one broadcast carrying the extra passes; all other broadcasts are ignored.
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            custom |= "CUSTOM".equals(sent.getStringExtra("CUSTOM"));
        }
        assertTrue(custom);
    }
}
