/* Stand-in for Google Play services Tag Manager (not served here): a data layer that sends nothing. */
package com.google.android.gms.tagmanager;

import android.content.Context;

public class TagManager {

    private static TagManager instance;
    private final DataLayer dataLayer = new DataLayer();

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    /**
     * Loads nothing and returns nothing, unlike Tag Manager, which returns a pending result.
     */
    public void loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
    }

    public DataLayer getDataLayer() {
        return dataLayer;
    }
}
