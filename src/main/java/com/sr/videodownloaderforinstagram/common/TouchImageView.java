/*
 * Zooms the whole view by setting its scale from pinch gestures that onTouchEvent forwards to the
 * detector, with the scale clamped between 1 and 4.
 */
package com.sr.videodownloaderforinstagram.common;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An image view that a pinch zooms between its own size and four times that.
 */
public class TouchImageView extends AppCompatImageView {
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale builds on the current X scale: 3.5 times a factor of 1.5 gives
                // 5.25, which is cut to 4, and 1 times 0.8 is held at 1.
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
