// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics): logged
// events are kept in memory, in order, instead of being sent to Google Analytics.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every logged event as (name, parameters). */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    /** logEvent under the obfuscated name several callers use, parameters first. */
    public void a(Bundle params, String name) {
        logEvent(name, params);
    }
}
