/*
 * Activity where the user picks the sender card from a ViewPager of card pages and types the
 * recipient card number, then hands both to CardTransferPresenter. onCreate sets up the pager, the
 * recipient widget and the presenter, passing the activity in as the presenter's view, and then
 * asks the presenter to load attached cards. The TransferToCardView methods below are how the view
 * side shows those cards, reports a self-transfer error or opens SumInputToCardActivity. When the
 * selected owner card page changes, the presenter and the click callbacks move to the new page.
 * Card scans start with one of two request codes, and onActivityResult writes the scanned number
 * into the matching field.
 */
package ru.valrilix.moneytransfers.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoCheckBox;
import com.devspark.robototextview.widget.RobotoEditText;

import io.card.payment.CreditCard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.relex.circleindicator.CircleIndicator;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.analytics.ElteNixTracker;
import ru.valrilix.moneytransfers.dialog.CardGreetingDialog;
import ru.valrilix.moneytransfers.dialog.ConfirmDialog;
import ru.valrilix.moneytransfers.dialog.CvvInfoDialog;
import ru.valrilix.moneytransfers.dialog.ErrorMessageDialog;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;
import ru.valrilix.moneytransfers.presenter.CardSelectionPresenter;
import ru.valrilix.moneytransfers.presenter.CardTransferPresenter;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.ContextUtilsKt;
import ru.valrilix.moneytransfers.utils.AppPreferences;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.view.OwnerCardView;
import ru.valrilix.moneytransfers.view.TransferToCardView;
import ru.valrilix.moneytransfers.widget.AttachedCardView;
import ru.valrilix.moneytransfers.widget.CardRecipient;
import ru.valrilix.moneytransfers.widget.UnknownCardView;

/**
 * Страница выбора карты, с которой и на которую перечисляются деньги
 */
public final class TransferToCardSelectionActivity extends BaseCardActivity implements ViewPager.OnPageChangeListener, TransferToCardView {
    /**
     * Request codes passed to startCardScan and matched again in onActivityResult. A code of 0
     * targets the recipient number field, and a code of 1 targets the number field of the current
     * unknown-card page.
     */
    private static final int REQUEST_ALIEN_SCAN = 0;
    private static final int REQUEST_CARD_SCAN = 1;
    public static final Companion Companion = new Companion();
    /**
     * Created on first use by findViewCached and keyed by view id.
     */
    private HashMap viewCache;
    private final int layoutId;
    private CardTransferPresenter presenter;
    /**
     * Holds the AppPreferences that PreferencesFactory builds the first time getPreferences is
     * called, and keeps that same instance afterwards.
     */
    private final Lazy preferencesLazy;

    public static final class Companion {
        private Companion() {
        }

    }

    public TransferToCardSelectionActivity() {
        // Only a factory is stored here, so no preferences object exists until something reads the
        // flag.
        this.preferencesLazy = LazyKt.lazy(new PreferencesFactory());
        this.layoutId = R.layout.ac_trasfer_to_card;
    }

    @Override
    protected ViewPager getViewPager() {
        ViewPager viewPager = (ViewPager) findViewCached(ViewIds.Id.viewPager);
        return viewPager;
    }

    @Override
    protected int getLayoutResId() {
        return this.layoutId;
    }

    private final AppPreferences getPreferences() {
        return (AppPreferences) this.preferencesLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action bar shows the up arrow, which onOptionsItemSelected turns into a back press.
        setSupportActionBar((Toolbar) findViewCached(ViewIds.Id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The title set here is still read later by getTitle() for analytics, even though the next
        // step blanks the text shown in the action bar.
        setTitle(ru.valrilix.moneytransfers.R.string.transfers_title);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        ((ViewPager) findViewCached(ViewIds.Id.viewPager)).setAdapter((PagerAdapter) getCardPagerAdapter());
        ((ViewPager) findViewCached(ViewIds.Id.viewPager)).setPageMargin(ContextUtilsKt.dimenPixelOffset(this, ru.valrilix.moneytransfers.R.dimen.margin_medium));
        ((ViewPager) findViewCached(ViewIds.Id.viewPager)).addOnPageChangeListener((ViewPager.OnPageChangeListener) this);
        TransferToCardSelectionActivity transferToCardSelectionActivity = this;
        CardRecipient cardRecipient = (CardRecipient) findViewCached(ViewIds.Id.cardAlien);
        FragmentManager fragmentManager = getFragmentManager();
        // The presenter needs the recipient widget and a lifecycle provider taken from the
        // fragment manager. It must exist before loadAttachedCards, setPresenter and any page
        // callback, because all of these dereference this field.
        this.presenter = new CardTransferPresenter(transferToCardSelectionActivity, cardRecipient, LifecycleProvider.Companion.get(fragmentManager));
        CardTransferPresenter cardTransferPresenter = this.presenter;
        cardTransferPresenter.loadAttachedCards();
        ((CardRecipient) findViewCached(ViewIds.Id.cardAlien)).setPresenter(this.presenter);
        ((CardRecipient) findViewCached(ViewIds.Id.cardAlien)).setOnScanClickListener(new AlienScanClickCallback());
        ((RobotoButton) findViewCached(ViewIds.Id.btnProceed)).setOnClickListener(new ViewOnClickListener());
        ((CardRecipient) findViewCached(ViewIds.Id.cardAlien)).post(new HideErrorCredentialsRunnable());
        // The listener is attached only while the "do not show" flag is false. Once
        // SberDialogClickListener stores true, only a later onCreate skips it; the listener stays
        // attached for the current instance.
        if (!((Boolean) getPreferences().isRequestNotShowSberToSlow.getValue(getPreferences(), AppPreferences.$$delegatedProperties[4])).booleanValue()) {
            ((CardRecipient) findViewCached(ViewIds.Id.cardAlien)).setOnSberInputListener(new SberInputCallback());
        }
        ElteNixTracker.INSTANCE.logCustomEvent(ElteNixTracker.CARD, ElteNixTracker.CARDS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that lacks the scan extra, including a null intent, is ignored for both
        // request codes.
        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            CreditCard scanResult = (CreditCard) data.getParcelableExtra("io.card.payment.scanResult");
            if (requestCode == REQUEST_ALIEN_SCAN) {
                ((RobotoEditText) ((CardRecipient) findViewCached(ViewIds.Id.cardAlien)).findViewById(ViewIds.Id.etAlienCardNumber)).setText(scanResult.cardNumber);
            } else if (requestCode == REQUEST_CARD_SCAN) {
                // The scan only fills a field when the current page is an UnknownCardView. An
                // attached card page has no number input, so the result is dropped.
                View findCardPage = findCardPage(((ViewPager) findViewCached(ViewIds.Id.viewPager)).getCurrentItem());
                if (findCardPage instanceof UnknownCardView) {
                    ((RobotoEditText) findCardPage.findViewById(ViewIds.Id.etCardNumber)).setText(scanResult.cardNumber);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item id goes to the base class. Only this id is handled here, by acting
        // as a back press and consuming the event.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onOwnerCardChanged(OwnerCardView newView, OwnerCardView oldView) {
        // The presenter is first detached from the previously selected page by passing null, and
        // then attached to the new one, so only the current page holds it.
        setViewPresenter(oldView, null);
        CardTransferPresenter cardTransferPresenter = this.presenter;
        setViewPresenter(newView, cardTransferPresenter);
        cardTransferPresenter = this.presenter;
        // The presenter is told which owner card is now selected, so that submitPayment and
        // checkAndTransfer work with that page.
        cardTransferPresenter.setOwnerCard(newView);
        // Unknown-card pages get three callbacks: the remember-card analytics, the CVV info dialog
        // and a scan with REQUEST_CARD_SCAN. Attached pages only get the CVV info callback.
        if (newView instanceof UnknownCardView) {
            ((UnknownCardView) newView).setOnCheckChangedListener(new CardCheckChangedCallback());
            ((UnknownCardView) newView).setCvvInfoClickListener(new OwnerCvvInfoCallback());
            ((UnknownCardView) newView).setOnScanClickListener(new OwnerScanClickCallback());
        } else if (newView instanceof AttachedCardView) {
            ((AttachedCardView) newView).setCvvInfoClickListener(new AlienCvvInfoCallback());
        }
    }

    /**
     * Both card view types have their own setPresenter. Any other OwnerCardView type, and null, is
     * silently skipped.
     */
    private final void setViewPresenter(OwnerCardView setViewPresenter, CardSelectionPresenter cardSelectionPresenter) {
        if (setViewPresenter instanceof AttachedCardView) {
            ((AttachedCardView) setViewPresenter).setPresenter(cardSelectionPresenter);
        } else if (setViewPresenter instanceof UnknownCardView) {
            ((UnknownCardView) setViewPresenter).setPresenter(cardSelectionPresenter);
        }
    }

    @Override
    public View findViewCached(int resourceId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(resourceId));
        // A lookup that returns null is stored as null, and get also yields null, so a missing
        // view is searched for again on every call rather than staying cached.
        if (view == null) {
            view = findViewById(resourceId);
            this.viewCache.put(Integer.valueOf(resourceId), view);
        }
        return view;
    }

    @Override
    public void showAttachedCard(List<Card> cardList) {
        super.showAttachedCard(cardList);
        // With an empty list the indicator is not bound and no greeting is shown, but the
        // recipient error is still hidden below.
        if (!cardList.isEmpty()) {
            ((CircleIndicator) findViewCached(ViewIds.Id.civIndicator)).setViewPager((ViewPager) findViewCached(ViewIds.Id.viewPager));
            AppPreferences preferences = new AppPreferences(this);
            // The greeting dialog and its POP_UP analytics event fire only while the stored flag
            // is false. The flag is marked right after, so the dialog appears once, on the first
            // non-empty card list.
            if (!preferences.isAlertCardFromWalletShown()) {
                Context activity = this;
                CardGreetingDialog.Companion.show(activity);
                String string = getString(R.string.dialog_card_greeting_title);
                AnalyticsTracker.sendEvent(AnalyticsTracker.POP_UP, string, getTitle().toString());
                preferences.markAlertCardFromWalletShown();
            }
        }
        ((CardRecipient) findViewCached(ViewIds.Id.cardAlien)).hideErrorCredentials();
    }

    @Override
    public void showSelfCardNotSendDialog() {
        String message = getString(R.string.transfers_dialog_message_self_card_recipient);
        FragmentManager fragmentManager = getFragmentManager();
        ErrorMessageDialog.Companion.show(fragmentManager, message, null);
    }

    @Override
    public void navigateToNextStep(CredentialsFromCard credentials, Card card, String recipientCardNumber) {
        // The analytics label reflects whether the sender card is attached, not whether the user
        // asked to remember it.
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_CARD, AnalyticsTracker.NEXT_CARD_DETAIL, credentials.isAttached() ? AnalyticsTracker.ON_SAVE_CARD : AnalyticsTracker.OFF_SAVE_CARD);
        Context activity = this;
        Intent sumInputIntent = new Intent(activity, SumInputToCardActivity.class);
        sumInputIntent.putExtra(SumInputToCardActivity.getOwnerCardIsAttachedKey(), credentials.isAttached());
        sumInputIntent.putExtra(SumInputToCardActivity.getRecipientCardNumberKey(), recipientCardNumber);
        sumInputIntent.putExtra(SumInputToCardActivity.getOwnerCardCvvKey(), credentials.getCvv());
        sumInputIntent.putExtra(SumInputToCardActivity.getNeedAttachKey(), credentials.getRequestForAttach());
        // An attached card is identified by its mask and numeric id, taken from card, and both
        // become null when card is null. An unattached card instead carries the full typed number
        // and the formatted expiry date. The CVV, recipient number and attach request are sent in
        // both cases.
        if (credentials.isAttached()) {
            sumInputIntent.putExtra(SumInputToCardActivity.getOwnerCardNumberKey(), card != null ? card.getMask() : null);
            String attachedCardIdKey = SumInputToCardActivity.getAttachedCardIdKey();
            Integer valueOf = card != null ? Integer.valueOf(card.getId()) : null;
            sumInputIntent.putExtra(attachedCardIdKey, (Serializable) valueOf);
        } else {
            sumInputIntent.putExtra(SumInputToCardActivity.getOwnerCardNumberKey(), credentials.getCardNumber());
            sumInputIntent.putExtra(SumInputToCardActivity.getOwnerCardExpireDateKey(), credentials.getDate());
        }
        startActivity(sumInputIntent);
    }

    public final void showCvvInfo() {
        Context activity = this;
        CvvInfoDialog.Companion.show(activity);
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_CARD, AnalyticsTracker.CVV_INFO_CLICK);
    }

    /**
     * Sends ON_SAVE_CARD when checked and OFF_SAVE_CARD when unchecked, under the PAYMENT_CARD /
     * SAVE_CARD event.
     */
    public static final void sendRememberCardEvent(boolean isChecked) {
        String label = isChecked ? AnalyticsTracker.ON_SAVE_CARD : AnalyticsTracker.OFF_SAVE_CARD;
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_CARD, AnalyticsTracker.SAVE_CARD, label);
    }

    /**
     * The OK button has no listener and simply closes the dialog. Only the "not show" button
     * stores the flag, through SberDialogClickListener.
     */
    public static final void showSberTooSlowDialog(TransferToCardSelectionActivity transferToCardSelectionActivity) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.positiveText = R.string.button_ok;
        builder.negativeText = R.string.button_not_show;
        builder.negativeListener = new SberDialogClickListener(transferToCardSelectionActivity);
        builder.message = R.string.transfers_dialog_message_sber_too_slow;
        FragmentManager fragmentManager = transferToCardSelectionActivity.getFragmentManager();
        builder.show(fragmentManager);
    }

    /**
     * Builds the sender credentials from whichever page the ViewPager currently shows, then passes
     * them to checkAndTransfer together with the adapter's card at that same position and the
     * recipient number text.
     */
    public static final void submitPayment(TransferToCardSelectionActivity transferToCardSelectionActivity) {
        CredentialsFromCard credentialsFromCard;
        View findCardPage = transferToCardSelectionActivity.findCardPage(((ViewPager) transferToCardSelectionActivity.findViewCached(ViewIds.Id.viewPager)).getCurrentItem());
        // An attached card needs only its CVV. The number and date are empty strings and the
        // attached flag is true, which navigateToNextStep later uses to send the mask and id
        // instead.
        if (findCardPage instanceof AttachedCardView) {
            credentialsFromCard = new CredentialsFromCard("", "", ViewExtensionsKt.getTextString((RobotoEditText) findCardPage.findViewById(ViewIds.Id.edCardCvv)), true);
        } else if (findCardPage instanceof UnknownCardView) {
            // An unknown card supplies the number, the date run through formatExpireDate, and the
            // CVV, with the attached flag false. The remember-card checkbox becomes the attach
            // request.
            credentialsFromCard = new CredentialsFromCard(ViewExtensionsKt.getTextString((RobotoEditText) findCardPage.findViewById(ViewIds.Id.etCardNumber)), CardTransferPresenter.formatExpireDate(ViewExtensionsKt.getTextString((RobotoEditText) findCardPage.findViewById(ViewIds.Id.etCardDate))), ViewExtensionsKt.getTextString((RobotoEditText) findCardPage.findViewById(ViewIds.Id.etCardUnknownCvv)), false);
            credentialsFromCard.setRequestForAttach(((RobotoCheckBox) findCardPage.findViewById(ViewIds.Id.cbRememberCard)).isChecked());
        } else {
            CharSequence name;
            // A page of any other type is a state the screen does not support. The exception names
            // the page's class, or "null" when no page exists at the current index.
            StringBuilder append = new StringBuilder().append("Unexpected view ");
            Object obj2 = findCardPage;
            if (obj2 != null) {
                Class cls = (Class) obj2.getClass();
                if (cls != null) {
                    name = cls.getName();
                    throw new IllegalStateException(append.append(name).append(" in ViewPager").toString());
                }
            }
            name = null;
            throw new IllegalStateException(append.append(name).append(" in ViewPager").toString());
        }
        // The card from getCard and the view from findCardPage are both looked up by the same
        // current pager index.
        transferToCardSelectionActivity.presenter.checkAndTransfer(credentialsFromCard, transferToCardSelectionActivity.getCardPagerAdapter().getCard(((ViewPager) transferToCardSelectionActivity.findViewCached(ViewIds.Id.viewPager)).getCurrentItem()), ViewExtensionsKt.getTextString((RobotoEditText) ((CardRecipient) transferToCardSelectionActivity.findViewCached(ViewIds.Id.cardAlien)).findViewById(ViewIds.Id.etAlienCardNumber)));
    }

    /**
     * Static accessor that lets SberDialogClickListener reach the lazily built preferences of the
     * given activity.
     */
    public static final AppPreferences preferencesFrom(TransferToCardSelectionActivity transferToCardSelectionActivity) {
        return transferToCardSelectionActivity.getPreferences();
    }

    /**
     * Supplies the lazy initializer for preferencesLazy, building AppPreferences on the activity's
     * context.
     */
    private final class PreferencesFactory implements Function0<AppPreferences> {
        @Override
        public AppPreferences invoke() {
            return new AppPreferences(TransferToCardSelectionActivity.this);
        }
    }

    /**
     * Receives the remember-card checkbox state and forwards it as an analytics event, returning
     * Unit as the Kotlin function type requires.
     */
    private final class CardCheckChangedCallback implements Function1<Boolean, Unit> {
        @Override
        public Unit invoke(Boolean isChecked) {
            TransferToCardSelectionActivity.sendRememberCardEvent(isChecked.booleanValue());
            return Unit.INSTANCE;
        }
    }

    private final class OwnerCvvInfoCallback implements Function0<Unit> {
        @Override
        public Unit invoke() {
            TransferToCardSelectionActivity.this.showCvvInfo();
            return Unit.INSTANCE;
        }
    }

    /**
     * Logs the scan click and starts a scan whose result fills the unknown-card number field.
     */
    private final class OwnerScanClickCallback implements Function1<View, Unit> {
        @Override
        public Unit invoke(View view) {
            AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_CARD, AnalyticsTracker.SCAN_CARD_CLICK);
            TransferToCardSelectionActivity.this.startCardScan(REQUEST_CARD_SCAN);
            return Unit.INSTANCE;
        }
    }

    private final class AlienCvvInfoCallback implements Function0<Unit> {
        @Override
        public Unit invoke() {
            TransferToCardSelectionActivity.this.showCvvInfo();
            return Unit.INSTANCE;
        }
    }

    /**
     * Starts a scan whose result fills the recipient number field inside cardAlien. Unlike the
     * owner scan, it sends no analytics event.
     */
    private final class AlienScanClickCallback implements Function1<View, Unit> {
        @Override
        public Unit invoke(View view) {
            TransferToCardSelectionActivity.this.startCardScan(REQUEST_ALIEN_SCAN);
            return Unit.INSTANCE;
        }
    }

    /**
     * The proceed button handler. It delegates entirely to submitPayment, which can throw
     * IllegalStateException for an unexpected page type.
     */
    private final class ViewOnClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            TransferToCardSelectionActivity.submitPayment(TransferToCardSelectionActivity.this);
        }
    }

    /**
     * Posted from onCreate so the recipient error is hidden after the initial setup has finished.
     */
    private final class HideErrorCredentialsRunnable implements Runnable {
        @Override
        public final void run() {
            ((CardRecipient) TransferToCardSelectionActivity.this.findViewCached(ViewIds.Id.cardAlien)).hideErrorCredentials();
        }
    }

    /**
     * Registered on cardAlien only while the "do not show" flag is false. Each call opens a new
     * confirm dialog.
     */
    private final class SberInputCallback implements Function0<Unit> {
        @Override
        public Unit invoke() {
            TransferToCardSelectionActivity.showSberTooSlowDialog(TransferToCardSelectionActivity.this);
            return Unit.INSTANCE;
        }
    }
}
