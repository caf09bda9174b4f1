// Stand-in for com.google.firebase.analytics.connector.AnalyticsConnector
// (firebase-analytics-connector): logs an event on behalf of another Firebase SDK.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    void logEvent(String origin, String name, Bundle params);
}
