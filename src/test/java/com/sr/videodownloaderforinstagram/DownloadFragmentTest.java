/*
 * Drives the home activity's download screen against a local Pages server. The tests type, paste
 * or share a link and press Download, then check the saved file, the history list, the toast for
 * each failure and the browse button. Each test gets a fresh server and a freshly launched
 * activity in start, and stop shuts the server down. Robolectric only records started services, so
 * download builds DownloadService from the recorded intent and runs it. It then pumps the main
 * looper until the field is cleared.
 */
package com.sr.videodownloaderforinstagram;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sr.videodownloaderforinstagram.activity.HomeActivity;
import com.sr.videodownloaderforinstagram.network.DownloadService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadFragmentTest {
    /**
     * Created anew for each test on its own port, so every link must be built through url.
     */
    private Pages pages;
    private HomeActivity activity;

    @Before
    public void start() throws Exception {
        pages = new Pages();
        activity = Launcher.launch();
    }

    @After
    public void stop() {
        pages.stop();
    }

    private EditText field() {
        return field(activity);
    }

    /**
     * The static form serves other HomeActivity instances that a test launches itself, such as
     * shared or notified ones.
     */
    private static EditText field(HomeActivity home) {
        return home.findViewById(R.id.editText);
    }

    /** Types the link, taps Download and does the host's part for the started service. */
    private File download(String path, String name) throws Exception {
        field().setText(pages.url(path));
        activity.findViewById(R.id.downloadVideoButton).performClick();
        // The page fetch runs off the main thread, so the looper is pumped until the activity has
        // queued a service start.
        Pages.until(() -> shadowOf(activity).peekNextStartedService() != null);
        Intent service = shadowOf(activity).getNextStartedService();
        // Runs the recorded intent by hand, because Robolectric only records the startService call
        // and does not run it.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        // The cleared field marks completion; by then the progress dialog must read 100 and be
        // dismissed.
        Pages.until(() -> field().getText().length() == 0);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, dialog.getProgress());
        assertFalse(dialog.isShowing());
        // The saved file is expected under InstagramFiles on external storage, with the name given
        // by the caller.
        return new File(Environment.getExternalStorageDirectory(), "InstagramFiles/" + name);
    }

    @Test
    public void savesVideoAndImageAndHistoryListsThem() throws Exception {
        // The bytes must match exactly what Pages serves, so a partial or altered write fails
        // here.
        assertArrayEquals(Pages.CLIP, Files.readAllBytes(download("/instagram/p/video/", "clip.mp4").toPath()));
        RecyclerView list = activity.findViewById(R.id.rv_video_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertArrayEquals(Pages.PICTURE, Files.readAllBytes(download("/instagram/p/photo/", "pic.jpg").toPath()));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * Records the toast count before clicking so the wait sees a new toast, not one left by an
     * earlier call. It then waits for any progress dialog to close and checks that no service was
     * started.
     */
    private void expectToast(String text, String toast) throws Exception {
        int shown = ShadowToast.shownToastCount();
        field().setText(text);
        activity.findViewById(R.id.downloadVideoButton).performClick();
        Pages.until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        Pages.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).peekNextStartedService());
    }

    @Test
    public void eachFailureEndsInItsToast() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the connectivity check is expected to fail before any request.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        expectToast(pages.url("/instagram/p/video/"), "No Internet Connection, Please retry later !!");
        // Restored so the remaining cases reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        expectToast("", "Please copy link from Instagram and paste above");
        // The same message is expected for an empty field and for a server path that lacks the
        // instagram segment.
        expectToast(pages.url("/p/video/"), "Please copy link from Instagram and paste above");
        // The profile page has og:type "profile", while /p/none/ is a video page carrying only
        // og:description, so each gets its own message.
        expectToast(pages.url("/instagram/profile/"), "This account is private, please download other content.");
        expectToast(pages.url("/instagram/p/none/"), "Due to high security of this file we are unable to download, Please try another file.");
        // The .invalid name never resolves, so this request fails at host lookup.
        expectToast("http://instagram.invalid/p/x/", activity.getString(R.string.weak_internet_connection));
        // No route exists for this path on the server, so it answers 404.
        expectToast(pages.url("/instagram/missing/"), activity.getString(R.string.something_went_wrong));
        // The slow route holds the request for 40 seconds with no response; until allows 60
        // seconds for the timeout toast.
        expectToast(pages.url("/instagram/slow/"), activity.getString(R.string.time_out_connection));
    }

    @Test
    public void pasteTakesOnlyInstagramText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        View paste = activity.findViewById(R.id.iv_paste);
        // With nothing usable on the clipboard, paste is expected to toast and leave the typed
        // text alone.
        field().setText("typed");
        paste.performClick();
        assertEquals("Please copy Instagram video or image link.", ShadowToast.getTextOfLatestToast());
        assertEquals("typed", field().getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/x/"));
        paste.performClick();
        assertEquals("https://www.instagram.com/p/x/", field().getText().toString());
        // Non-link text clears the field, and the toast total of 2 means the link paste showed no
        // toast.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "hello"));
        paste.performClick();
        assertEquals("", field().getText().toString());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void sharedOrNotifiedLinkDownloadsAfterOneSecond() throws Exception {
        String url = pages.url("/instagram/p/video/");
        // A text share starts the activity through the manifest's SEND filter, and the download is
        // expected one second later.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url);
        ActivityController<HomeActivity> sharing = Launcher.start(send);
        HomeActivity shared = sharing.get();
        assertEquals(pages.url("/media/clip.mp4"), Pages.downloadAfterOneSecond(shared));
        assertEquals(url, field(shared).getText().toString());
        // Recreating the shared activity must not start a second download, so the dialog count
        // stays the same after another second.
        int dialogs = ShadowDialog.getShownDialogs().size();
        sharing.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ActivityController<HomeActivity> running = Launcher.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(activity.getPackageName()));
        // Delivers a link in the "URL" extra to an already running activity, as the clipboard
        // notification's intent does.
        running.newIntent(new Intent().putExtra("URL", pages.url("/instagram/p/photo/")));
        assertEquals(pages.url("/media/pic.jpg"), Pages.downloadAfterOneSecond(running.get()));
    }

    @Test
    public void browseOpensInstagramOnlyWhenInstalled() {
        View browse = activity.findViewById(R.id.browseInstagramButton);
        shadowOf(activity).clearNextStartedActivities();
        // With no launchable package present, the click is expected to start nothing.
        browse.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ComponentName instagram = new ComponentName("com.instagram.android", "com.instagram.android.Main");
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        // Registers an activity with a launcher filter under the package, so the next click must
        // start exactly that component.
        packages.addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(instagram, launcher);
        browse.performClick();
        assertEquals(instagram, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
