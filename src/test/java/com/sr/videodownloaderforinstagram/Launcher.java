/*
 * Launches activities the way the package manager resolves an intent, so tests go through the
 * manifest's entries. launch resolves the app's launcher intent, and start loads the resolved
 * class by name and runs it up to resumed and visible through setup.
 */
package com.sr.videodownloaderforinstagram;

import android.content.Context;
import android.content.Intent;

import com.sr.videodownloaderforinstagram.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the activity that the manifest resolves an intent to, as the system does. */
final class Launcher {
    static HomeActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return Launcher.<HomeActivity>start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).get();
    }

    @SuppressWarnings("unchecked")
    static <T extends android.app.Activity> ActivityController<T> start(Intent intent) throws Exception {
        // A null resolution throws NullPointerException here, and the cast to T is unchecked, so a
        // wrong type argument fails only where the result is used.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup();
    }
}
