/*
 * Shows one downloaded file, chosen by the path and type passed through newInstance's arguments.
 * An image is decoded into a zoomable TouchImageView, and a video plays in a VideoView with a
 * MediaController, with the other view hidden. A type other than image or video leaves both views
 * as the layout defines them. The type read in onCreateView also decides whether onPause and
 * onDestroy touch the video.
 */
package com.sr.videodownloaderforinstagram.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sr.videodownloaderforinstagram.R;
import com.sr.videodownloaderforinstagram.common.TouchImageView;

import java.io.File;

public class ShowMediaFragment extends Fragment {

    VideoView videoView;
    TouchImageView imageView;
    String mediaType;
    String mediaPath;

    public ShowMediaFragment() {
        // Required empty public constructor
    }

    /**
     * The path and type travel in the arguments Bundle, so they are still there when the system
     * recreates the fragment through the empty constructor.
     */
    public static ShowMediaFragment newInstance(String path,String type) {
        ShowMediaFragment fragment = new ShowMediaFragment();
        Bundle args = new Bundle();
        args.putString("FILE_PATH", path);
        args.putString("FILE_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_show_video_and_image, container, false);
        videoView = (VideoView) view.findViewById(R.id.vvShowVideo);
        imageView = (TouchImageView) view.findViewById(R.id.ivShowImage);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mediaType = bundle.getString("FILE_TYPE");
            mediaPath = bundle.getString("FILE_PATH");
            if (mediaType != null && mediaType.equals("image")) {
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // decodeFile returns null for a missing or undecodable file, and that null is
                // passed straight to the view.
                Bitmap myBitmap = BitmapFactory.decodeFile(mediaPath);
                imageView.setImageBitmap(myBitmap);
            } else if (mediaType != null && mediaType.equals("video")) {
                videoView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                MediaController mediaController = new MediaController(getContext());
                mediaController.setMediaPlayer(videoView);
                // The video is addressed through a FileProvider content URI rather than a raw
                // path, and this authority string must match the provider declared in the
                // manifest.
                Uri uri = FileProvider.getUriForFile(getContext(), "com.sr.videodownloaderforinstagram.provider", new File(mediaPath));
                videoView.setVideoURI(uri);
                videoView.setMediaController(mediaController);
                videoView.start();
            }
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaType != null && mediaType.equals("video")) {
            // The video is paused only below API 24; from API 24 on, onPause leaves playback
            // running.
            if( Build.VERSION.SDK_INT < 24) {
                videoView.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaType != null && mediaType.equals("video")) {
            // Playback is stopped only for video fragments, since for images the video view was
            // hidden and never given a source.
            stopVideoPlayback();
        }
    }

    private void stopVideoPlayback() {
        videoView.stopPlayback();
    }

}
