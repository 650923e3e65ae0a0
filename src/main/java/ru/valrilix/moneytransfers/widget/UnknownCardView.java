/*
 * Form view for entering a bank card's number, expiry date and CVV, with a card-system icon, a
 * remember checkbox and scan and CVV-info buttons. While attached to a window it installs input
 * masks on the number and date fields and subscribes to their text and focus streams. All
 * subscriptions go into one composite that detach clears. Leaving the number or CVV field hands
 * its text to the presenter, leaving the date field checks the date and sends the result to the
 * presenter's owner card, and focusing any field resets its error background. The branches that
 * need the presenter do nothing while it is null.
 */
package ru.valrilix.moneytransfers.widget;

import android.app.FragmentManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.devspark.robototextview.widget.RobotoCheckBox;
import com.devspark.robototextview.widget.RobotoEditText;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.Callable;

import ru.tinkoff.decoro.watchers.MaskFormatWatcher;
import ru.tinkoff.decoro.MaskImpl;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds.Id;
import ru.valrilix.moneytransfers.dialog.ConfirmDialog;
import ru.valrilix.moneytransfers.presenter.CardSelectionPresenter;
import ru.valrilix.moneytransfers.rx.bindings.RxBindingsKt;
import ru.valrilix.moneytransfers.rx.RxTextViews;
import ru.valrilix.moneytransfers.utils.AppPreferences;
import ru.valrilix.moneytransfers.utils.CardUtils;
import ru.valrilix.moneytransfers.utils.StatusChecksKt;
import ru.valrilix.moneytransfers.utils.TransferStatusUtils;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.view.OwnerCardView;

public final class UnknownCardView extends FrameLayout implements OwnerCardView {

    public static final Companion Companion = new Companion((byte) 0);
    // slots of the expire date field, with a fixed '/' in the middle
    private static final ru.tinkoff.decoro.slots.Slot[] expireDateMasks = new ru.tinkoff.decoro.slots.Slot[]{ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(),
            ru.tinkoff.decoro.slots.PredefinedSlots.hardcodedSlot('/'), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit()};
    /**
     * Read on every event instead of being captured at attach, so a presenter set after attach
     * still receives input.
     */
    private CardSelectionPresenter presenter;
    private final FragmentManager fragmentManager;
    /**
     * Collects every subscription made in onAttachedToWindow; clear() disposes them but leaves the
     * composite usable for the next attach.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Kept so detach can remove the watcher installed on attach; each attach assigns a new one.
     */
    private MaskFormatWatcher cardNumberWatcher;
    private MaskFormatWatcher expireDateWatcher;

    /**
     * The layout is inflated into this frame at once, so every findViewById below finds its views
     * as soon as the object exists; the fragment manager is kept for showing dialogs.
     */
    public UnknownCardView(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
        FrameLayout.inflate(context, R.layout.card_unknown, this);
    }

    /**
     * true gives the normal edit-text background, false the error one; all three dispatch methods
     * go through here.
     */
    private static int statusBackgroundRes(boolean isValid) {
        return isValid ? R.drawable.edit_text_background : R.drawable.edit_text_error;
    }

    /**
     * Passing true to all three puts every field back on the normal background, removing any error
     * mark.
     */
    @Override
    public final void clearCredentialsStatuses() {
        dispatchCardNumberStatus(true);
        dispatchExpireDateStatus(true);
        dispatchCvvStatus(true);
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final CardSelectionPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        (cardNumberWatcher = new MaskFormatWatcher(MaskImpl.createTerminated(ru.tinkoff.decoro.slots.PredefinedSlots.CARD_NUMBER_STANDARD)))
                .installOn((RobotoEditText) findViewById(Id.etCardNumber));
        // Each text change is mapped to a string and updates the card-type icon before any
        // filtering, so the icon follows every edit, deletions included, while the distinct step
        // below limits only the presenter check.
        Observable cardNumberChanges = RxTextViews.textChanges((RobotoEditText) findViewById(Id.etCardNumber))
                .map((Function) ToStringMapper.INSTANCE)
                .doOnNext(new io.reactivex.functions.Consumer() {
                    @Override
                    public final void accept(Object obj) {
                        String cardNumber = (String) obj;
                        UnknownCardView.updateCardTypeIcon(UnknownCardView.this, cardNumber);
                    }
                });
        // only distinct card numbers reach the subscriber below
        Function keySelector = io.reactivex.internal.functions.Functions.identity();
        // The hash set keeps every number seen during this subscription, so a repeat is dropped
        // until the next attach: typing 1234 and then deleting back to 123 emits nothing for 123,
        // which was already seen.
        Callable collectionSupplier = io.reactivex.internal.functions.Functions.createHashSet();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(keySelector, "keySelector is null");
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(collectionSupplier, "collectionSupplier is null");
        disposables.add(io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableDistinct(cardNumberChanges, keySelector, collectionSupplier))
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public final void accept(Object obj) {
                        String cardNumber = (String) obj;
                        CardSelectionPresenter presenter = UnknownCardView.this.getPresenter();
                        if (presenter != null) {
                            // Only a number that CardUtils.isSpecialBin accepts makes the
                            // presenter's owner card show the disabled-card dialog; if that owner
                            // card is this view, showQiwiCardDisabled still checks the do-not-show
                            // flag first.
                            if (CardUtils.isSpecialBin(cardNumber)) {
                                OwnerCardView ownerCard = presenter.ownerCard;
                                if (ownerCard != null) {
                                    ownerCard.showQiwiCardDisabled();
                                }
                            }
                        }
                    }
                }));

        // Losing focus sends the typed number to the presenter; gaining focus restores the normal
        // background at once, so an earlier error mark disappears while the user edits.
        disposables.add(RxBindingsKt.focusChanges((RobotoEditText) findViewById(Id.etCardNumber))
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public final void accept(Object obj) {
                        if (!(Boolean) obj) {
                            CardSelectionPresenter presenter = UnknownCardView.this.getPresenter();
                            if (presenter != null) {
                                presenter.onCardNumberChanged(ViewExtensionsKt.getTextString(
                                        (RobotoEditText) UnknownCardView.this.findViewById(Id.etCardNumber)));
                            }
                        } else {
                            UnknownCardView.this.dispatchCardNumberStatus(true);
                        }
                    }
                }));
        // Same focus handling as the card number, for the CVV field and presenter.onCvvChanged.
        disposables.add(RxBindingsKt.focusChanges((RobotoEditText) findViewById(Id.etCardUnknownCvv))
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public final void accept(Object obj) {
                        if (!(Boolean) obj) {
                            CardSelectionPresenter presenter = UnknownCardView.this.getPresenter();
                            if (presenter != null) {
                                presenter.onCvvChanged(ViewExtensionsKt.getTextString(
                                        (RobotoEditText) UnknownCardView.this.findViewById(Id.etCardUnknownCvv)));
                            }
                        } else {
                            UnknownCardView.this.dispatchCvvStatus(true);
                        }
                    }
                }));

        (expireDateWatcher = new MaskFormatWatcher(MaskImpl.createTerminated(expireDateMasks)))
                .installOn((RobotoEditText) findViewById(Id.etCardDate));
        // Unlike the other fields, the date is checked here: the masked text goes through
        // CardSelectionPresenter.formatExpireDate, CardUtils.isValidExpireDate judges the result,
        // and the verdict goes to the presenter's owner card rather than straight to this view.
        disposables.add(RxBindingsKt.focusChanges((RobotoEditText) findViewById(Id.etCardDate))
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override
                    public final void accept(Object obj) {
                        if (!(Boolean) obj) {
                            CardSelectionPresenter presenter = UnknownCardView.this.getPresenter();
                            if (presenter != null) {
                                String expireDate = ViewExtensionsKt.getTextString(
                                        (RobotoEditText) UnknownCardView.this.findViewById(Id.etCardDate));
                                String formattedDate = CardSelectionPresenter.formatExpireDate(expireDate);
                                OwnerCardView ownerCard = presenter.ownerCard;
                                if (ownerCard != null) {
                                    ownerCard.dispatchExpireDateStatus(CardUtils.isValidExpireDate(formattedDate));
                                }
                            }
                        } else {
                            UnknownCardView.this.dispatchExpireDateStatus(true);
                        }
                    }
                }));
    }

    @Override
    protected final void onDetachedFromWindow() {
        // What the attach set up is taken down, so the next attach starts with one set again.
        disposables.clear();
        // Both watcher fields are assigned only in onAttachedToWindow, so this relies on an attach
        // having come first.
        cardNumberWatcher.removeFromTextView();
        expireDateWatcher.removeFromTextView();
        super.onDetachedFromWindow();
    }

    /**
     * Also part of OwnerCardView, so code holding this view as an owner card can set the number
     * field's look.
     */
    @Override
    public final void dispatchCardNumberStatus(boolean isValid) {
        ((RobotoEditText) findViewById(Id.etCardNumber)).setBackgroundResource(statusBackgroundRes(isValid));
    }

    /**
     * Each call replaces the info icon's click listener; a null function is allowed and makes the
     * click do nothing.
     */
    public final void setCvvInfoClickListener(Function0<Unit> listener) {
        ((ImageView) findViewById(Id.ivCvvInfo)).setOnClickListener(new CvvInfoClickListener(listener));
    }

    @Override
    public final void dispatchCvvStatus(boolean isValid) {
        ((RobotoEditText) findViewById(Id.etCardUnknownCvv)).setBackgroundResource(statusBackgroundRes(isValid));
    }

    @Override
    public final void dispatchExpireDateStatus(boolean isValid) {
        ((RobotoEditText) findViewById(Id.etCardDate)).setBackgroundResource(statusBackgroundRes(isValid));
    }

    /**
     * The number becomes a card-system code, the code a logo resource; a default result clears the
     * image, so an earlier logo does not stay once no logo is found for the current number.
     */
    public static final void updateCardTypeIcon(UnknownCardView cardView, String cardNumber) {
        int iconRes = TransferStatusUtils.getCardLogo(CardUtils.getCardSystemCode(cardNumber), true);

        if (StatusChecksKt.isNotDefault(iconRes)) {
            ((ImageView) cardView.findViewById(Id.ivCardType)).setImageResource(iconRes);
        } else {
            ((ImageView) cardView.findViewById(Id.ivCardType)).setImageDrawable(null);
        }
    }

    /**
     * Each call replaces the remember checkbox's listener; the function gets the new checked state
     * and may be null.
     */
    public final void setOnCheckChangedListener(Function1<? super Boolean, Unit> listener) {
        ((RobotoCheckBox) findViewById(Id.cbRememberCard)).setOnCheckedChangeListener(
                new RememberCardCheckListener(listener));
    }

    public final void setPresenter(CardSelectionPresenter cardSelectionPresenter) {
        this.presenter = cardSelectionPresenter;
    }

    public final void setOnScanClickListener(Function1<? super View, Unit> arg) {
        ((ImageView) findViewById(Id.scanCardButton)).setOnClickListener(new ScanClickListener(arg));
    }

    /**
     * Builds a fresh AppPreferences from the context on each call and shows the dialog only while
     * the do-not-show flag is false; the negative button sets that flag through
     * DontShowAgainClickListener, so later calls return without showing anything.
     */
    @Override
    public final void showQiwiCardDisabled() {
        Object obj = AppPreferences.$$delegatedProperties;
        Context context = getContext();
        AppPreferences prefs = new AppPreferences(context);
        if (!((Boolean) prefs.isRequestNotShowCardDisabled.getValue(prefs, AppPreferences.$$delegatedProperties[5])).booleanValue()) {
            // Every builder field is filled before show, which uses the fragment manager passed to
            // the constructor.
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
            builder.positiveText = R.string.button_ok;
            builder.negativeText = R.string.button_not_show;
            builder.negativeListener = new DontShowAgainClickListener(prefs);
            builder.message = R.string.transfers_dialog_message_qiwi_card_disabled;
            builder.show(this.fragmentManager);
        }
    }

    /**
     * Holds no state; the static field above creates the single instance through the byte
     * constructor.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(byte marker) {
            this();
        }
    }
}
