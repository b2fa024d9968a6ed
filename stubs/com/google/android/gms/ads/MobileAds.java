package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mobile ads SDK's initialisation (not rebuilt here): it serves no ads and only
 * logs the app id it was given.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        Log.d("Ads", "initialised with " + applicationId);
    }
}
