package com.google.firebase.b;

/**
 * Stand-in for the realtime-database client (not rebuilt here): one instance per process that
 * keeps the persistence switch and connects to nothing.
 */
public class f_2 {
    private static final f_2 instance = new f_2();
    private boolean persistenceEnabled;

    public static f_2 a() {
        return instance;
    }

    public void a(boolean enabled) {
        persistenceEnabled = enabled;
    }
}
