/*
 * Single-method callback that hands a Boolean result back to its caller.
 */
package com.sr.videodownloaderforinstagram.model;

public interface BooleanCallback {

    void onResult(Boolean result);
}
