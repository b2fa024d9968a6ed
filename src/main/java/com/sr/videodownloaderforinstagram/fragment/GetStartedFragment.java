/*
 * Shows one image of a five-page intro. newInstance stores the page index in the arguments under
 * "position", onCreate reads it back, and onCreateView maps it to one of five drawables.
 */
package com.sr.videodownloaderforinstagram.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sr.videodownloaderforinstagram.R;

public class GetStartedFragment extends Fragment {
    private int position;
    private ImageView imageView;

    public static GetStartedFragment newInstance(int sectionNumber) {
        GetStartedFragment fragment = new GetStartedFragment();
        Bundle args = new Bundle();
        args.putInt("position", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public GetStartedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and the first image is shown.
        if (getArguments() != null)
            position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_get_started, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.iv_getStartedImage);
        setImageForPosition();
        return rootView;
    }

    private void setImageForPosition() {
        // A position outside 0 to 4 matches no case and leaves the image view with no background.
        switch (position) {
            case 0:
                // Set as the background, so the drawable is stretched to the view's bounds.
                imageView.setBackgroundResource(R.drawable.screen1);
                break;

            case 1:
                imageView.setBackgroundResource(R.drawable.screen2);
                break;

            case 2:
                imageView.setBackgroundResource(R.drawable.screen3);
                break;

            case 3:
                imageView.setBackgroundResource(R.drawable.screen4);
                break;

            case 4:
                imageView.setBackgroundResource(R.drawable.screen5);
                break;
        }
    }
}
