package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics agent the app reports to (not rebuilt here): it sends nothing and
 * writes each event to the log once started with logging switched on.
 */
public class a_2 {
    private static boolean logging;

    public static void a(String event) {
        a(event, null);
    }

    public static void a(String event, Map<String, String> params) {
        if (logging) {
            Log.d("Analytics", event + (params == null ? "" : " " + params));
        }
    }

    /** Builder that starts the agent. */
    public static class a_3 {
        private boolean logEnabled;

        public a_3 a(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void a(Context context, String apiKey) {
            logging = logEnabled;
        }
    }
}
