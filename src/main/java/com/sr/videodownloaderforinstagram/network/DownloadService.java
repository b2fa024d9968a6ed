/*
 * Handles each download intent on the IntentService worker thread. It streams the URL's body into
 * InstagramFiles on external storage, sending percentage updates while bytes remain and then a
 * final message with 100 and the file name. A failed read or write deletes the partial file and
 * sends nothing more, so the receiver never sees 100 for that download.
 */
package com.sr.videodownloaderforinstagram.network;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.sr.videodownloaderforinstagram.media.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Saves the media at the "url" extra into InstagramFiles under the URL's own file name, and sends
 * the "receiver" extra result code 8344 with "progress" as bytes arrive, then "progress" 100 with
 * "filename" once the file is complete.
 */
public class DownloadService extends IntentService {
    public static final int UPDATE_PROGRESS = 8344;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // The URL's last path segment becomes the file name, so two URLs that end alike write, and
        // overwrite, the same file.
        String filename = Uri.parse(url).getLastPathSegment();
        FileUtils.createStorageDirectory();
        File file = new File(new File(Environment.getExternalStorageDirectory(), "InstagramFiles"), filename);
        try {
            URLConnection connection = new URL(url).openConnection();
            // getContentLength is -1 when the size is unknown; no progress updates are sent then,
            // only the final one.
            long length = connection.getContentLength();
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    // 100 is sent only below, once the file is closed.
                    if (length > 0 && total < length) {
                        Bundle progress = new Bundle();
                        // Multiplying as long before dividing keeps precision: 250 of 1000 bytes
                        // gives 25, and because total stays below length the value is at most 99.
                        progress.putInt("progress", (int) (total * 100 / length));
                        receiver.send(UPDATE_PROGRESS, progress);
                    }
                }
            }
        } catch (IOException e) {
            Log.e("DownloadService", "download failed: " + url, e);
            file.delete();
            return;
        }
        Bundle done = new Bundle();
        done.putInt("progress", 100);
        done.putString("filename", filename);
        receiver.send(UPDATE_PROGRESS, done);
    }
}
