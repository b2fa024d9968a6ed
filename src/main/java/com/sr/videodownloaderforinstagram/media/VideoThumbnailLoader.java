/*
 * Picasso request handler for URIs with the scheme video: it builds a small thumbnail from the
 * local file at the URI's path, so videos can load into image views.
 */
package com.sr.videodownloaderforinstagram.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

public class VideoThumbnailLoader extends RequestHandler {
    public String scheme = "video";

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return (this.scheme.equals(scheme));
    }

    @Override
    public Result load(Request data, int requestType) {
        // createVideoThumbnail returns null when the file cannot be read.
        Bitmap source = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
    }
}
