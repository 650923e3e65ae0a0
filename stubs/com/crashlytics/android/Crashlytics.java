/* Stand-in for Crashlytics (not served here): a kit that reports nothing. */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    /**
     * Does nothing here, unlike Crashlytics, which attaches the id to crash reports.
     */
    public static void setUserIdentifier(String identifier) {
    }

    public static class Builder {
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
