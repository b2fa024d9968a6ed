/*
 * Shadows MediaScannerConnection.scanFile by calling the callback at once, on the caller's thread,
 * for each path in order. The path at index i gets an external files uri ending in i + 1, so the
 * first path gets id 1; mimeTypes is ignored.
 */
package com.sr.videodownloaderforinstagram;

import android.content.ContentUris;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The system's media scanner: reports each scanned path with a media content uri. */
@Implements(MediaScannerConnection.class)
public class HostMediaScanner {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (int i = 0; i < paths.length; i++) {
            callback.onScanCompleted(paths[i], ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), i + 1));
        }
    }
}
