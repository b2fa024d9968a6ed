/*
 * Checks and requests the WRITE_EXTERNAL_STORAGE runtime permission through the support library.
 */
package com.sr.videodownloaderforinstagram.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean hasStoragePermission(Context context){
        if(android.support.v4.content.ContextCompat.checkSelfPermission(context,"android.permission.WRITE_EXTERNAL_STORAGE")==PackageManager.PERMISSION_GRANTED){
            return true;
        }
        return false;
    }

    public static void requestStoragePermission(Activity activity){
        // The user's answer arrives in the activity's onRequestPermissionsResult with request code
        // 100, which the caller must match there.
        android.support.v4.app.ActivityCompat.requestPermissions(activity,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},100);
    }
}
