/*
 * Watches the system clipboard while the service runs. When the first item of the primary clip
 * holds text containing instagram.com, it posts a notification whose tap opens HomeActivity with
 * that text as the URL extra. onCreate registers the listener field and onDestroy removes that
 * same field, so the added and removed objects always match.
 */
package com.sr.videodownloaderforinstagram.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.activity.HomeActivity;

import java.util.Random;

public class ClipboardMonitorService extends Service {

    private ClipboardManager clipboardManager;

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
        @Override
        public void onPrimaryClipChanged() {
            ClipData clipData = clipboardManager.getPrimaryClip();
            // All guards must pass before the text is read: a null clip, a null first item, null
            // text or an empty string each skip the notification, and only the first item is
            // examined.
            if (clipData != null && clipData.getItemAt(0) != null && clipData.getItemAt(0).getText() != null
                    && clipData.getItemAt(0).getText().toString().length() > 0) {
                final String url = clipData.getItemAt(0).getText().toString();
                // This is a plain substring test, so any copied text containing instagram.com
                // anywhere triggers a notification, not only a bare link.
                if (url.contains("instagram.com")) {
                    // The notification is built and posted from a Runnable queued on the main
                    // looper, not inside the listener call itself.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showDownloadNotification("Tap on it to download copied Video/Image.", url);
                        }
                    });
                }
            }
        }
    };

    /**
     * Builds an auto-cancelling notification with the default notification sound. A tap opens
     * HomeActivity with CLEAR_TOP, so an existing HomeActivity on the task is reused and the
     * activities above it are closed.
     */
    private void showDownloadNotification(String message, String url) {
        Intent resultIntent = new Intent(this, HomeActivity.class);
        resultIntent.putExtra("URL", url);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The URL's hash as request code gives each copied link its own PendingIntent, so an older
        // notification keeps its own URL extra.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, url.hashCode(), resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notifyBuilder =
                new NotificationCompat.Builder(this).setSmallIcon(R.drawable.notification_icon_new)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setColor(getResources().getColor(R.color.colorAccent))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(alarmSound)
                        .setContentIntent(resultPendingIntent);
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        int min = 1;
        int max = 999;
        Random r = new Random();
        // nextInt(999) yields 0..998, and adding 1 gives an ID in 1..999. A new ID per call makes
        // each copy add a notification rather than replace the last one, though two calls can draw
        // the same ID and overwrite each other.
        int randomNo = r.nextInt(max - min + 1) + min;
        if (notificationManager != null)
            notificationManager.notify(randomNo, notifyBuilder.build());
    }
}
