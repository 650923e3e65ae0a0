/*
 * Stand-in for the analytics SDK's facade, which this source does not hold: logs what the app
 * hands it and sends nothing. Its member names are those the app calls.
 */
package com.eltenix.core;

import android.content.Context;
import com.eltenix.core.data.metrics.aggregated.events.CustomEventParams;
import com.eltenix.core.utils.log.CoreLog;

public final class ElteNix {

    private static final String TAG = "ElteNix";

    /** Initialization with the app key and secret. */
    public static void initialize(Context context, String appKey, String secret) {
        CoreLog.debug(TAG, "initialized for " + appKey);
    }

    /** A real-money payment. */
    public static void realPayment(String orderId, float price, String productId, String currency) {
        CoreLog.debug(TAG, "payment " + orderId + " " + price + " " + currency + " " + productId);
    }

    /** A custom event with its parameters. */
    public static void customEvent(String eventName, CustomEventParams params) {
        CoreLog.debug(TAG, "event " + eventName + " " + params.params);
    }
}
