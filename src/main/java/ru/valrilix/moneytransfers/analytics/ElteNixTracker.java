/*
 * Reports payments and custom events to the ElteNix SDK and writes each call to the Timber debug
 * log. initialize starts the SDK with the application context, and it has to run before the other
 * calls reach the SDK. logPayment and logCustomEvent both log through logEvent first and then
 * report. Payments go out in the fixed CURRENCY with the price narrowed to float, and custom
 * events carry at most one percent-encoded "Name" parameter.
 */
package ru.valrilix.moneytransfers.analytics;

import android.content.Context;

import com.eltenix.core.ElteNix;
import com.eltenix.core.data.metrics.aggregated.events.CustomEventParams;
import com.eltenix.core.utils.log.CoreLog;

import ru.valrilix.moneytransfers.utils.MoneyFormatKt;

public final class ElteNixTracker {

    public static final ElteNixTracker INSTANCE;

    public static final String NAME = "Name";
    public static final String LINK = "Link";
    public static final String CARD = "Card";
    
    public static final String HELP = "Help";

    public static final String FAQ = "FAQ";

    public static final String HOW_MUCH = "How much";

    public static final String FROM_CARD = "From card";

    public static final String THREE_DS = "3ds";

    public static final String SUCCESS = "Success";

    public static final String CARDS = "Cards";

    public static final String CARD_MANAGEMENT = "Card management";

    public static final String ASK_SUPPORT = "Ask support";

    public static final String FIVE_STEPS = "5 steps";

    public static final String FAQ_ENTRY = "FAQ";

    public static final String OFFER = "Offer";

    public static final String EXIT = "Exit";

    public static final String NO_CARD = "no card";

    public static final String ON_CARD = "on card";

    public static void initialize(Context context) {
        ElteNix.initialize(context.getApplicationContext(), "YOUR_ELTENIX_APP_ID", "YOUR_ELTENIX_SECRET");
    }

    private ElteNixTracker() {
    }

    public static void logPayment(long paymentId, double price, String paymentType) {
        // With paymentId 42 the log line begins "transactionId: 42, price: " followed by the
        // amount as formatted by formatAmount.
        logEvent("payment", "transactionId: " + paymentId + ", price: " + MoneyFormatKt.formatAmount(price) + " paymentType:" + paymentType);

        // The id is sent as a string, and the double price is cast to float, which can lose
        // precision on large amounts.
        ElteNix.realPayment(String.valueOf(paymentId), (float) price, paymentType, CURRENCY);
    }

    public static void logCustomEvent(String eventName, String paramValue) {
        logEvent(eventName, NAME + ": " + paramValue);

        CustomEventParams customEvent = new CustomEventParams();
        // Adds the name parameter unless the SDK's argument limit is already reached
        if (customEvent.getParamsCount() < CustomEventParams.MAX_PARAMS_COUNT) {
            // A null paramValue sends the event with no parameters.
            if (paramValue != null) {
                try {
                    // Key and value are both percent-encoded as UTF-8; if encoding throws, the
                    // error is logged and the event is still sent without the parameter.
                    customEvent.params.put(com.eltenix.core.utils.encoding.StringEncoder.percentEncode(NAME, "UTF-8"), com.eltenix.core.utils.encoding.StringEncoder.percentEncode(paramValue, "UTF-8"));
                } catch (Exception e) {
                    CoreLog.error("ElteNix", "", e);
                }
            }
        } else {
            CoreLog.debug("ElteNix", "You have exceeded the maximum number of arguments for the event. Maximum count is " + CustomEventParams.MAX_PARAMS_COUNT);
        }

        // Reached on every path, so the SDK event is sent even when the parameter was dropped.
        ElteNix.customEvent(eventName, customEvent);
    }

    private static final String CURRENCY = "USD";

    /**
     * Only writes to the Timber log; SDK reporting happens in the callers.
     */
    private static void logEvent(final String eventName, final String paramValue) {
        timber.log.Timber.tag(ElteNixTracker.class.getSimpleName()).d("eventName: " + eventName + "  " + paramValue);

    }

    static {
        INSTANCE = new ElteNixTracker();
    }
}
