// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics), under
// the obfuscated member names the app calls: a() = getInstance(), b(Throwable) = recordException.
// Recorded exceptions go to the log; there is no Crashlytics backend here.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics a() {
        return instance;
    }

    public void b(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "Recorded exception", throwable);
    }
}
