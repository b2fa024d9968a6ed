/*
 * Checks the home screen's guide and link buttons by clicking each one and inspecting the intent
 * the activity asked to start. The guide must carry isFromHomeScreen and open a five-page pager
 * whose pages show screen1 through screen5 as their image background. The other test checks the
 * share chooser's text, the privacy-policy text on the screen the rate button opens, and the store
 * view intent.
 */
package com.sr.videodownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sr.videodownloaderforinstagram.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideAndLinksTest {
    private HomeActivity activity;

    @Before
    public void start() throws Exception {
        activity = Launcher.launch();
        // Cleared so that click returns the intent from its own click and not one queued during
        // launch.
        shadowOf(activity).clearNextStartedActivities();
    }

    /**
     * Gives null if the click started nothing.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void howToUseShowsFiveScreens() throws Exception {
        Intent guide = click(R.id.tv_how_to_use);
        assertTrue(guide.getBooleanExtra("isFromHomeScreen", false));
        ViewPager pager = Launcher.<Activity>start(guide).get().findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        int[] screens = {R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4, R.drawable.screen5};
        for (int i = 0; i < 5; i++) {
            // Moving to the page first makes the pager build it, so instantiateItem hands back a
            // fragment whose view exists.
            pager.setCurrentItem(i);
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(screens[i], shadowOf(page.getView().findViewById(R.id.iv_getStartedImage).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void shareRateAndMoreApps() throws Exception {
        // The share button starts a chooser, so the real send intent is the chooser's
        // EXTRA_INTENT.
        Intent share = click(R.id.image_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.sr.videodownloaderforinstagram"));
        // The rate button's intent is launched through manifest resolution to read the policy text
        // on the screen it opens.
        TextView policy = Launcher.<Activity>start(click(R.id.image_rate_us)).get().findViewById(R.id.tv_privacy_policy);
        assertEquals(activity.getString(R.string.privacy_policy), policy.getText().toString());
        Intent store = click(R.id.image_more_app);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", store.getDataString());
    }
}
