// Stand-in for the Firebase SDK's app registry.
package com.google.firebase;

import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseApp {
    private static final ConcurrentHashMap<String, FirebaseApp> APPS = new ConcurrentHashMap<>();
    public Boolean dataCollectionDefaultEnabled;
    public boolean automaticResourceManagementEnabled;

    public static FirebaseApp initializeApp(String name) {
        // Replaces any app already under this name, whereas the real initializeApp throws
        // IllegalStateException for a duplicate name.
        APPS.put(name, new FirebaseApp());
        return getInstance(name);
    }

    public static FirebaseApp getInstance(String name) {
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            throw new IllegalStateException("No app " + name);
        }
        return app;
    }

    public void setDataCollectionDefaultEnabled(Boolean enabled) {
        dataCollectionDefaultEnabled = enabled;
    }

    public void setAutomaticResourceManagementEnabled(boolean enabled) {
        automaticResourceManagementEnabled = enabled;
    }

    public void delete() {
        APPS.values().remove(this);
    }
}
