package com.google.firebase.database;

/**
 * Stand-in for the realtime-database client (not rebuilt here): one instance per process that
 * keeps the persistence switch and connects to nothing.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private boolean persistenceEnabled;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }
}
