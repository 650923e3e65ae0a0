package ru.valrilix.moneytransfers;

/**
 * The view ids the older screens look up, under the names they use: the same values as R.
 */
public final class IdResources {

    /**
     * Each value is read from R, so a layout that drops one of these ids fails the build here.
     */
    public static final class Ids {
        public static final int toolbar = R.id.toolbar;
        public static final int etPhone = R.id.etPhone;
        public static final int btnProceed = R.id.btnProceed;
    }

    public static final class Styleable {
        public static final int[] QiwiMaskedEditText = R.styleable.QiwiMaskedEditText;
    }
}
