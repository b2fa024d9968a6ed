package com.sr.videodownloaderforinstagram;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Delivers a result on the receiver's handler, as Android does; Robolectric's own shadow calls
 * onReceiveResult on the sending thread.
 */
@Implements(ResultReceiver.class)
public class PostingResultReceiver {
    @RealObject
    private ResultReceiver receiver;

    @Implementation
    protected void send(final int resultCode, final Bundle resultData) {
        Handler handler = ReflectionHelpers.getField(receiver, "mHandler");
        handler.post(() -> ReflectionHelpers.callInstanceMethod(receiver, "onReceiveResult",
                from(int.class, resultCode), from(Bundle.class, resultData)));
    }
}
