/*
 * Sends analytics events and screen views to the Google Tag Manager data layer and mirrors each
 * call to the Timber debug log. initialize has to run first: it flushes pending Google Analytics
 * hits, reads a client id from a new tracker, and loads the Tag Manager container whose data layer
 * sendEvent and sendScreen push to. Before that, or when no TagManager was obtained, pushes are
 * skipped but the log line is still written. setUserId stores the phone number attached to every
 * later push. The string constants are the category, action, label and screen names callers pass
 * in, and statusToEventName turns a transfer status into one of them.
 */
package ru.valrilix.moneytransfers.analytics;

import android.content.Context;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import ru.valrilix.moneytransfers.model.TransferStatus;

public final class AnalyticsTracker {

    /**
     * All members are static; this instance is only an object handle, and the private constructor
     * keeps it the only one.
     */
    public static final AnalyticsTracker INSTANCE;

    private static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";

    private static final String GTM_CONTAINER_ID = "YOUR_GTM_CONTAINER_ID";

    /**
     * Field key read from the new Analytics tracker to obtain the client id.
     */
    private static final String FIELD_CLIENT_ID = "&cid";

    /**
     * Event names pushed to the data layer; Tag Manager triggers match on these texts.
     */
    private static final String SIMPLE_EVENT_NAME = "simpleEvent";

    private static final String OPEN_SCREEN_NAME = "openScreen";

    private static DataLayer dataLayer;
    private static TagManager tagManager;

    /**
     * Both stay empty until initialize and setUserId run, so earlier pushes carry empty strings.
     */
    private static String gaClientId = "";
    private static String userId = "";

    public static final String AUTHORIZATION = "Authorization";

    public static final String OFFERTA = "Offerta";

    public static final String NEXT_SUM_PAYMENT = "Next Sum Payment";

    public static final String PAYMENT = "Payment";

    public static final String PAYMENT_CARD = "Payment Card";

    public static final String PAYMENT_PHONE = "Payment Phone";

    public static final String SUCCESS_PAYMENT = "Success Payment";

    public static final String UNSUCCESS_PAYMENT = "Unsuccess Payment";
    public static final String INTRO = "Intro";
    
    public static final String TRANSFER = "Transfer";

    public static final String HISTORY = "History";

    public static final String HELP = "Help";

    public static final String CARD_PAYMENT = "Card Payment";

    public static final String PHONE_PAYMENT = "Phone Payment";

    public static final String SUPPORT = "Support";

    public static final String SEND = "send";

    public static final String SEND_SUCCESS = "SendSuccess";

    public static final String CANCEL = "cancel";

    public static final String DELETE = "Delete";

    public static final String NO_INTERNET_CONNECTION = "No Internet Connection";

    public static final String UNEXPECTED_ERROR = "Unexpected Error";

    public static final String ON_SAVE_CARD = "On Save Card";

    public static final String OFF_SAVE_CARD = "Off Save Card";

    public static final String ON = "on";

    public static final String OFF = "off";

    public static final String UNKNOWN = "Unknown";

    public static final String NEW_CARD = "new card";

    public static final String SAVE_CARD_ACTION = "save card";

    /**
     * Switching on a null status throws NullPointerException. ACCEPTED and RETURNED both give
     * "refund on card", because their two constants hold the same text; any status not listed gets
     * the name of TransferStatus.UNKNOWN.
     */
    public static String statusToEventName(TransferStatus status) {
        String name;
        switch (status) {
            case ACCEPTED:
                name = REFUND_ON_CARD_ACCEPTED;
                break;
            case CANCELED:
                name = DECLINE;
                break;
            case FAILED:
                name = CANCEL;
                break;
            case RECEIVED:
                name = SUCCESS_STATUS;
                break;
            case RETURNED:
                name = REFUND_ON_CARD;
                break;
            case SUCCEEDED:
                name = SEND;
                break;
            case WAITING:
                // The case label is the enum constant, while the assigned value is this class's
                // String field WAITING, "waiting".
                name = WAITING;
                break;
            default:
                name = TransferStatus.UNKNOWN.name();
        }
        return name;

    }

    public static final String WAITING = "waiting";

    public static final String SUCCESS_STATUS = "success";

    public static final String REFUND_ON_CARD = "refund on card";

    public static final String DECLINE = "decline";

    public static final String REFUND_ON_CARD_ACCEPTED = "refund on card";


    public static void setUserId(final String phoneNumber) {
        userId = phoneNumber;
    }

    /**
     * Must run before sendEvent or sendScreen for pushes to reach Tag Manager; the client id comes
     * from a tracker created with GA_TRACKING_ID.
     */
    public static void initialize(Context context) {
        com.google.android.gms.analytics.GoogleAnalytics ga = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
        ga.dispatchLocalHits();
        gaClientId = ga.newTracker(GA_TRACKING_ID).get(FIELD_CLIENT_ID);

        tagManager = TagManager.getInstance(context);
        if (tagManager != null) {
            tagManager.loadContainerPreferNonDefault(GTM_CONTAINER_ID, 0);
        }
        // A null data layer makes sendEvent and sendScreen skip the push.
        dataLayer = tagManager != null ? tagManager.getDataLayer() : null;
    }

    public static void sendEvent(String eventCategory, String eventAction) {
        // Sends the event with an empty label.
        sendEvent(eventCategory, eventAction, "");
    }

    public static void sendEvent(String eventCategory, String eventAction, String eventLabel) {
        if (dataLayer != null) {
            // mapOf takes alternating key and value arguments; the keys are the data layer
            // variable names.
            dataLayer.pushEvent(SIMPLE_EVENT_NAME, DataLayer.mapOf("gaClientId", gaClientId, "userId", userId, "eventCategory", eventCategory, "eventAction", eventAction, "eventLabel", eventLabel));
        }

        // Written on every call, whether or not the push above happened.
        timber.log.Timber.tag(AnalyticsTracker.class.getSimpleName()).d("eventName:" + SIMPLE_EVENT_NAME + " gaClientId:" + gaClientId + " userId:" + userId + " eventCategory:" + eventCategory + " eventAction:" + eventAction + " eventLabel:" + eventLabel);
    }

    public static void sendScreen(String screenName) {
        if (dataLayer != null) {
            // Same data layer keys as sendEvent for client and user, with screenName in place of
            // the event fields.
            dataLayer.pushEvent(OPEN_SCREEN_NAME, DataLayer.mapOf("gaClientId", gaClientId, "userId", userId, "screenName", screenName));
        }

        timber.log.Timber.tag(AnalyticsTracker.class.getSimpleName()).d("eventName:" + OPEN_SCREEN_NAME + " gaClientId:" + gaClientId + " userId:" + userId + " screenName:" + screenName);
    }

    private AnalyticsTracker() {
    }

    static {
        INSTANCE = new AnalyticsTracker();
    }

    /**
     * Several of these texts equal earlier constants, for example HELP_SCREEN and HELP are both
     * "Help", so the sent value alone does not tell which constant a caller used.
     */
    public static final String ERROR = "Error";

    public static final String BEGIN_CLICK = "Begin Click";

    public static final String NEXT_NUMBER_PHONE = "Next Number Phone";

    public static final String OFFERTA_CLICK = "Offerta Click";

    public static final String OFFERTA_CHOOSE = "Offerta Choose";

    public static final String REPEAT_SMS_CODE = "Repeat SMS Code";

    public static final String SUCCESS_SCREEN = "Success";

    public static final String PAYMENT_CARD_SCREEN = "Payment Card";

    public static final String PAYMENT_PHONE_SCREEN = "Payment Phone";

    public static final String NEXT_CARD_DETAIL = "Next Card Detail";

    public static final String SAVE_CARD = "Save Card";

    public static final String CVV_INFO_CLICK = "CVV Info Click";

    public static final String SCAN_CARD_CLICK = "Scan card Click";

    public static final String MENU = "Menu";

    public static final String HISTORY_PAYMENT = "History Payment";

    public static final String HELP_SCREEN = "Help";

    public static final String SUPPORT_SCREEN = "Support";

    public static final String FAQ_SCREEN = "FAQ";

    public static final String POP_UP = "Pop-up";

    public static final String MY_CARD = "My card";


}
