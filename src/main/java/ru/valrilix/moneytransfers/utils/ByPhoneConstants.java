/*
 * Holds keys, error codes and limits for phone payments, plus two helpers: a seconds offset from
 * the current time and an equality check against MAX_ITEMS.
 */
package ru.valrilix.moneytransfers.utils;

import java.util.concurrent.TimeUnit;

import ru.valrilix.moneytransfers.model.ByPhoneReport;

public final class ByPhoneConstants {
    public static final String ACCOUNT_KEY = "account";
    public static final int ERROR_CODE_BLOCKED = 26939;
    public static final int ERROR_CODE_LIMIT = 27309;
    public static final int ERROR_CODE_OTP = 26222;
    /** The to-phone tariff: the service the phone payment is sent to. */
    public static final int PROVIDER_ID = ERROR_CODE_BLOCKED;
    public static final int ERROR_CODE_TIMEOUT = 27310;
    public static final String KIND_KEY = "givee_kind";
    private static String[] ACTIVATION_STATUSES;
    public static final String COMMENT_KEY = "comment";

    public static final int NO_VALUE = -1;
    public static final String TRANSACTION_ID_KEY = "trm_txn_id";
    public static ByPhoneConstants INSTANCE;
    private static final int MAX_ITEMS = 50;

    private ByPhoneConstants() {
        // The static block creates the only instance, which sets INSTANCE and fills
        // ACTIVATION_STATUSES from ByPhoneReport's status getters when the class loads.
        INSTANCE = this;
        ACTIVATION_STATUSES = new String[]{
                ByPhoneReport.Companion.getSTATUS_ACTIVATING(),
                ByPhoneReport.Companion.getSTATUS_ACTIVATION_SUCCEEDED(),
                ByPhoneReport.Companion.getSTATUS_EXPIRED()
        };
    }

    static {
        new ByPhoneConstants();
    }

    public static long getTimeOffsetSeconds() {
        // Current epoch seconds minus a fixed 1200000000; e.g. at 1,300,000,000,000 ms it returns
        // 100,000,000, and earlier times give negative results.
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - 1200000000L;
    }

    public static boolean isMaxItems(int limit) {
        // True only for exactly 50; 49 or 51 give false.
        return MAX_ITEMS == limit;
    }
}
