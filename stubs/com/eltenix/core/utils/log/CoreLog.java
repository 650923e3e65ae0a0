/* Stand-in for the analytics SDK's logger (see com/eltenix/core/ElteNix.java): writes to logcat. */
package com.eltenix.core.utils.log;

import android.util.Log;

public final class CoreLog {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
