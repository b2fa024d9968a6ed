/*
 * At process start, stores a static reference to the application, then initializes Mobile Ads with
 * the banner app ID, Flurry analytics with logging on, and Firebase database disk persistence.
 */
package com.sr.videodownloaderforinstagram.common;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;
import com.sr.videodownloaderforinstagram.R;

public class FbApplication extends Application {
    private static FbApplication instance;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MobileAds.initialize(getApplicationContext(),getResources().getString(R.string.banner_ad_app_id));
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_ANALYTICS_API_KEY");
        // Firebase requires persistence to be set before any database reference is used, which is
        // why this call sits here at startup.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
