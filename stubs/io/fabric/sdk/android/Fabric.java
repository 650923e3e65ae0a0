/* Stand-in for Fabric (not served here): accepts its kits and starts nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        // A new object each call; Fabric returns its one instance.
        return new Fabric();
    }
}
