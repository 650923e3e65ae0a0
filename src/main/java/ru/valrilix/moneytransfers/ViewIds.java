package ru.valrilix.moneytransfers;

/**
 * The view ids and styleables the screens look up, under the names they use: the same values as R.
 */
public final class ViewIds {

    /**
     * Each value is read from R, so removing one of these ids from the layouts fails the build
     * here rather than at lookup.
     */
    public static final class Id {
        public static final int bottomBar = R.id.bottomBar;
        public static final int btnClose = R.id.btnClose;
        /**
         * btnProceed, etPhone and toolbar also appear in IdResources.Ids, with the same values.
         */
        public static final int btnProceed = R.id.btnProceed;
        public static final int btnQuotation = R.id.btnQuotation;
        public static final int btnSubmit = R.id.btnSubmit;
        public static final int cardAlien = R.id.cardAlien;
        public static final int cbRememberCard = R.id.cbRememberCard;
        public static final int civIndicator = R.id.civIndicator;
        public static final int edCardCvv = R.id.edCardCvv;
        public static final int etAlienCardNumber = R.id.etAlienCardNumber;
        public static final int etCardDate = R.id.etCardDate;
        public static final int etCardNumber = R.id.etCardNumber;
        public static final int etCardUnknownCvv = R.id.etCardUnknownCvv;
        public static final int etPhone = R.id.etPhone;
        public static final int ivCardType = R.id.ivCardType;
        public static final int ivCvvInfo = R.id.ivCvvInfo;
        public static final int logout = R.id.logout;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rgServerContainer = R.id.rgServerContainer;
        public static final int scanCardButton = R.id.scanCardButton;
        public static final int secureView = R.id.secureView;
        public static final int toolbar = R.id.toolbar;
        public static final int tvAppVersion = R.id.tvAppVersion;
        public static final int tvAttachedCardItem = R.id.tvAttachedCardItem;
        public static final int tvDemoTour = R.id.tvDemoTour;
        public static final int tvEmptyStub = R.id.tvEmptyStub;
        public static final int tvErrorMessage = R.id.tvErrorMessage;
        public static final int tvFaq = R.id.tvFaq;
        public static final int tvNext = R.id.tvNext;
        public static final int tvPhoneNumber = R.id.tvPhoneNumber;
        public static final int tvQuotation = R.id.tvQuotation;
        public static final int tvStart = R.id.tvStart;
        public static final int tvSupport = R.id.tvSupport;
        public static final int viewPager = R.id.viewPager;
    }

    /**
     * Id and id differ only in case. Both hold recyclerView, with the same value.
     */
    public static final class id {
        public static final int btnSupport = R.id.btnSupport;
        public static final int btnTransferByCard = R.id.btnTransferByCard;
        public static final int btnTransferByPhone = R.id.btnTransferByPhone;
        public static final int commissionSum = R.id.commissionSum;
        public static final int emptyStub = R.id.emptyStub;
        public static final int recyclerView = R.id.recyclerView;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int toCard = R.id.toCard;
        public static final int transferNumber = R.id.transferNumber;
        public static final int transferStatus = R.id.transferStatus;
        public static final int transferSum = R.id.transferSum;
    }

    /**
     * An int array is a reference, so this is the same array as in R, and changing an element
     * changes it there too.
     */
    public static final class Styleable {
        public static final int[] VectorTextView = R.styleable.VectorTextView;
    }
}
