// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not served):
// nothing is sent anywhere; it keeps whether collection is enabled and records the events logged meanwhile.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // Held in memory only; Google's setting persists across app launches.
        collectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            // The parameters are dropped; only the name is recorded.
            events.add(name);
        }
    }

    /** The names of the events logged while collection was enabled (the console's event list). */
    public List<String> getLoggedEvents() {
        return events;
    }
}
