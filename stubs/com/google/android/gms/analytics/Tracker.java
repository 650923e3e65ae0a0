/* Stand-in for Google Play services Analytics' Tracker (see GoogleAnalytics.java). */
package com.google.android.gms.analytics;

public class Tracker {

    private final String clientId;

    Tracker(String clientId) {
        this.clientId = clientId;
    }

    public String get(String key) {
        // Only "&cid" is answered here. The real tracker returns any value set on it.
        return "&cid".equals(key) ? clientId : null;
    }
}
