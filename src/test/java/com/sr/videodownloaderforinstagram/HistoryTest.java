/*
 * Tests the history list of files kept under InstagramFiles on external storage. start writes a
 * small PNG and a 2048-byte mp4 with fixed modification times, clears FileProvider's cached roots
 * and launches the home activity. The tests read rows from the RecyclerView, open files in the
 * viewer, and drive each row's options dialog for share, delete and repost. HostMediaScanner
 * replaces the media scanner, so scan callbacks run at once.
 */
package com.sr.videodownloaderforinstagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sr.videodownloaderforinstagram.activity.HomeActivity;
import com.sr.videodownloaderforinstagram.media.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostMediaScanner.class)
public class HistoryTest {
    /**
     * Expected FileProvider uri prefix for the folder; shared and played files must use this
     * authority and path.
     */
    private static final String PROVIDER = "content://com.sr.videodownloaderforinstagram.provider/InstagramFiles/";
    private File picture;
    private File clip;
    private HomeActivity activity;
    private RecyclerView list;

    @Before
    public void start() throws Exception {
        // FileProvider keeps the roots it first read; each test has its own external storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        File folder = new File(Environment.getExternalStorageDirectory(), "InstagramFiles");
        folder.mkdirs();
        picture = new File(folder, "pic.png");
        Files.write(picture.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // The clip gets the later time, so newest-first ordering puts it at position 0 and the
        // picture at 1.
        picture.setLastModified(1000000L);
        clip = new File(folder, "clip.mp4");
        // 2048 zero bytes are expected to show as "2 KB".
        Files.write(clip.toPath(), new byte[2048]);
        clip.setLastModified(2000000L);
        activity = Launcher.launch();
        list = activity.findViewById(R.id.rv_video_list);
    }

    /**
     * Idles after the click so posted work, such as fragment transactions and dialogs, finishes
     * before asserting.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so pending layout has run and view holders exist; a position without a holder
     * throws NullPointerException.
     */
    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNewestFirstWithSizesAndThumbnails() throws Exception {
        assertEquals("clip.mp4", text(row(0), R.id.video_name));
        assertEquals("2 KB", text(row(0), R.id.video_size));
        // The play icon shows on the video row and is gone on the picture row.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.video_open_file).getVisibility());
        assertEquals("pic.png", text(row(1), R.id.video_name));
        // Compared through FileUtils.formatFileSize, so the test does not hard-code the PNG's byte
        // count.
        assertEquals(FileUtils.formatFileSize(picture.length()), text(row(1), R.id.video_size));
        assertEquals(View.GONE, row(1).findViewById(R.id.video_open_file).getVisibility());
        ImageView thumbnail = row(1).findViewById(R.id.video_thumbnail_image);
        // Picasso loads the thumbnail off the main thread, so the test waits until its drawable
        // type is set.
        Pages.until(() -> thumbnail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        // With both files gone, a fresh launch shows the empty view; once a file reappears, a
        // granted result for request 100 must reload the list and hide it.
        assertTrue(picture.delete() && clip.delete());
        HomeActivity fresh = Launcher.launch();
        View empty = fresh.findViewById(R.id.no_internetContent);
        assertEquals(View.VISIBLE, empty.getVisibility());
        Files.write(clip.toPath(), new byte[1]);
        fresh.onRequestPermissionsResult(100, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void openingAFileShowsItAndBackClosesIt() {
        click(row(1));
        ImageView image = activity.findViewById(R.id.ivShowImage);
        // The decoded picture is expected to be 1 pixel wide, while the video view stays hidden.
        assertEquals(1, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.vvShowVideo).getVisibility());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back must pop the viewer fragment out of the container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));

        click(row(0));
        VideoView video = activity.findViewById(R.id.vvShowVideo);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(PROVIDER + "clip.mp4", shadowOf(video).getVideoURIString());
    }

    private Dialog option(int position, int container) {
        // Opens the row's options dialog and taps one entry; the latest dialog afterwards is the
        // follow-up dialog, which delete and repost show.
        click(row(position).findViewById(R.id.rl_selection));
        click(ShadowDialog.getLatestDialog().findViewById(container));
        return ShadowDialog.getLatestDialog();
    }

    private Intent sharedIntent() {
        return shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void optionsShareDeleteAndRepost() {
        shadowOf(activity).clearNextStartedActivities();
        option(1, R.id.container_share);
        // Share must put the picture's provider uri as the stream of the chooser's inner intent.
        assertEquals(Uri.parse(PROVIDER + "pic.png"), sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));

        // The negative button keeps the file; the positive one deletes it, leaves one row and
        // shows the deleted toast.
        click(((AlertDialog) option(1, R.id.container_delete)).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(picture.exists());
        click(((AlertDialog) option(1, R.id.container_delete)).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(picture.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.file_deleted_successfully), ShadowToast.getTextOfLatestToast());

        String[] packages = {"com.facebook.katana", "com.instagram.android"};
        for (int choice = 0; choice < 2; choice++) {
            ListView choices = ((AlertDialog) option(0, R.id.container_repost)).getListView();
            // performItemClick needs a view for the position, so one is built from the adapter.
            choices.performItemClick(choices.getAdapter().getView(choice, null, choices), choice, choice);
            Intent repost = sharedIntent();
            assertEquals(Intent.ACTION_SEND, repost.getAction());
            assertEquals(packages[choice], repost.getPackage());
            assertEquals("video/*", repost.getType());
        }
    }
}
