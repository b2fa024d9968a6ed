package com.sr.videodownloaderforinstagram.media;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.b.a.t;
import com.b.a.w;
import com.b.a.y;

public class VideoThumbnailLoader extends y {
    public String scheme = "video";

    @Override
    public boolean a(w data) {
        // Exact, case-sensitive match; a URI without a scheme returns false.
        String scheme = data.d.getScheme();
        return (this.scheme.equals(scheme));
    }

    @Override
    public a_2 a(w data, int requestType) {
        // The URI path is read as a local file path; the thumbnail may be null.
        Bitmap source = ThumbnailUtils.createVideoThumbnail(data.d.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        return new y.a_2(source, t.d.DISK);
    }
}
