package com.sr.videodownloaderforinstagram;

import android.content.Intent;

import com.sr.videodownloaderforinstagram.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does. */
final class Launcher {
    static Intent launcherIntent() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    static HomeActivity launch() throws Exception {
        return launch(launcherIntent());
    }

    @SuppressWarnings("unchecked")
    static HomeActivity launch(Intent intent) throws Exception {
        Class<HomeActivity> launcher = (Class<HomeActivity>) Class.forName(launcherIntent().getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }
}
