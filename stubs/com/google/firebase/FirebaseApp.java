// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the default app, made by
// f(Context) (initializeApp). No google-services options and no Firebase backend exist here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** initializeApp(Context): makes the default app once; later calls return the same one. */
    public static synchronized FirebaseApp f(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public FirebaseOptions getOptions() {
        return FirebaseOptions.fromResource(applicationContext);
    }

    /** A component of the given type; none are registered here, so always null. */
    public <T> T get(Class<T> type) {
        return null;
    }
}
