/* Stand-in for Google Play services Analytics (not served here): hands out trackers, sends nothing. */
package com.google.android.gms.analytics;

import android.content.Context;
import java.util.UUID;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    /**
     * The client id is new for each process here, while Google Analytics keeps one per install.
     */
    private final String clientId = UUID.randomUUID().toString();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void dispatchLocalHits() {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(clientId);
    }
}
