/*
 * Starts ClipboardMonitorService in three cases: after device boot, after this app's own package
 * is replaced, or when an intent carries the extra CUSTOM equal to CUSTOM. The three checks are
 * independent, so an intent that matches several of them starts the service once per match.
 */
package com.sr.videodownloaderforinstagram.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // A package-replaced broadcast names the package in the scheme-specific part of its data
        // URI, so comparing it with our package name skips updates to other apps.
        if (Intent.ACTION_PACKAGE_REPLACED.equals(intentAction) && intent.getData() != null
                && intent.getData().getSchemeSpecificPart().equals(context.getPackageName())) {
            startClipboardService(context);
            Log.d("BootCompleteReceiver", "ACTION_PACKAGE_REPLACED");
        }
        if (intent.getStringExtra("CUSTOM") != null && intent.getStringExtra("CUSTOM").equals("CUSTOM")) {
            startClipboardService(context);
            Log.d("BootCompleteReceiver", "CUSTOM");
        }
        if (Intent.ACTION_BOOT_COMPLETED.equals(intentAction)) {
            startClipboardService(context);
            Log.d("BootCompleteReceiver", "ACTION_BOOT_COMPLETED");
        }
    }

    void startClipboardService(Context context) {
        try {
            // Nothing is started at API 26 and above, and any exception from startService is only
            // logged, never rethrown.
            if (Build.VERSION.SDK_INT < 26) {
                context.startService(new Intent(context, ClipboardMonitorService.class));
            }
        } catch (Exception exp) {
            if (exp.getMessage() != null)
                Log.d("BootCompleteReceiver", exp.getMessage());
        }
    }
}
