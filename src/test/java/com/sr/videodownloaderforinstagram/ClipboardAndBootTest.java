/*
 * Checks that the clipboard monitor service reacts to copied links and that the boot receiver
 * starts it. One test copies text while the service runs and expects a notification only for a
 * link, and none once the service is destroyed. It then replays the notification's saved intent,
 * expecting the home screen to fill its field and start a download of the media URL that a local
 * Pages server serves. The other test delivers boot, own-package-replaced and custom intents at
 * SDK levels 25 and 26 and checks which of them start the service.
 */
package com.sr.videodownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.widget.EditText;

import com.sr.videodownloaderforinstagram.activity.HomeActivity;
import com.sr.videodownloaderforinstagram.common.BootCompleteReceiver;
import com.sr.videodownloaderforinstagram.common.ClipboardMonitorService;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClipboardAndBootTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper after setting the clip so that posted clipboard listeners run before
     * the caller asserts.
     */
    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copied", text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copiedInstagramLinkNotifiesAndTheTapDownloads() throws Exception {
        Pages pages = new Pages();
        String link = pages.url("/instagram/p/video/?from=instagram.com");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is created and started before any copy, since otherwise no clipboard
        // listener exists to post a notification.
        ServiceController<ClipboardMonitorService> monitor = Robolectric.buildService(ClipboardMonitorService.class).create().startCommand(0, 1);
        // Plain text with no link is expected to leave the notification count at zero.
        copy("hello");
        assertEquals(0, shadowOf(notifications).size());
        copy(link);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("Tap on it to download copied Video/Image.", shadowOf(notification).getContentText());
        // The second link is copied only to record the count after it; the test does not pin how
        // many notifications that adds.
        copy(pages.url("/instagram/p/photo/?from=instagram.com"));
        int shown = shadowOf(notifications).size();
        // Once the service is destroyed, copying another link must add nothing, which shows that
        // the listener goes away with the service.
        monitor.destroy();
        copy(link + "&again");
        assertEquals(shown, shadowOf(notifications).size());

        // Replays the notification's pending intent as a launch, so the tap is exercised without
        // any system UI.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        HomeActivity home = Launcher.<HomeActivity>start(tap).get();
        assertEquals(pages.url("/media/clip.mp4"), Pages.downloadAfterOneSecond(home));
        assertEquals(link, ((EditText) home.findViewById(R.id.editText)).getText().toString());
        pages.stop();
    }

    /** Delivers the intent, on the given SDK, to the receiver it names or the manifest's for it. */
    private Intent broadcast(int sdk, Intent intent) {
        // A component-named intent goes straight to a new receiver instance, as an explicit
        // broadcast would; an implicit one goes to whatever receivers the manifest registers for
        // it.
        List<BroadcastReceiver> receivers = intent.getComponent() != null
                ? Collections.singletonList(new BootCompleteReceiver())
                : shadowOf(app).getReceiversForIntent(intent);
        // Overwrites SDK_INT so the receiver takes its branch for that level; the finally block
        // resets it to 35 so later code sees the default level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            for (BroadcastReceiver receiver : receivers) {
                receiver.onReceive(app, intent);
            }
            // Gives null when nothing was started, which the level-26 and other-package assertions
            // rely on.
            return shadowOf(app).getNextStartedService();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void bootUpdateAndCustomStartTheMonitorBelow26() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        Intent ownUpdate = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName()));
        Intent custom = new Intent(app, BootCompleteReceiver.class).putExtra("CUSTOM", "CUSTOM");
        for (Intent intent : new Intent[] {boot, ownUpdate, custom}) {
            // Each intent is sent at level 25 and then at 26: at 25 the started service must be
            // the monitor, and at 26 nothing may start.
            assertEquals(ClipboardMonitorService.class.getName(), broadcast(25, intent).getComponent().getClassName());
            assertNull(broadcast(26, intent));
        }
        // A replaced-package broadcast for some other package must not start the service.
        assertNull(broadcast(25, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.other"))));
    }
}
