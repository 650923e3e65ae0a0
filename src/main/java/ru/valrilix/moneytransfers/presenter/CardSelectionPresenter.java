/*
 * Base presenter for screens where the user picks or types a card. Card numbers are first checked
 * locally: Luhn, special BIN and card scheme. Only numbers that pass go to the card service, whose
 * answer is mapped to a country and accepted only when CardUtils.isRussianCountry holds for its
 * id. The outcome reaches the caller as a boolean through a callback. loadAttachedCards fetches
 * saved cards with a loading indicator and falls back to an empty list on error. The ownerCard
 * field is the card form that receives validation statuses; the handlers do nothing for it while
 * it is null.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.Observable;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.CardRepository;
import ru.valrilix.moneytransfers.repository.CardValidateToCountryMapper;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.CardUtils;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;
import ru.valrilix.moneytransfers.view.CardSelectionView;
import ru.valrilix.moneytransfers.view.LoadingView;
import ru.valrilix.moneytransfers.view.OwnerCardView;

public abstract class CardSelectionPresenter {

    final CardSelectionView view;

    private final LifecycleProvider rxProvider;

    /**
     * The card form that receives cvv and card number statuses; null until it is set.
     */
    public OwnerCardView ownerCard;

    public CardSelectionPresenter(CardSelectionView view, LifecycleProvider rxProvider) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(rxProvider, "rxProvider");
        this.view = view;
        this.rxProvider = rxProvider;
    }

    /**
     * Inserts the year prefix into the year part of an expire date split by "/".
     * Returns the input unchanged when it has no "/".
     */
    public static String formatExpireDate(String expireDate) {
        Intrinsics.checkParameterIsNotNull(expireDate, "expireDate");
        // Example: "12/25" splits into ["12", "25"] and becomes "12/" + YEAR_PREFIX + "25". When
        // there is more than one "/", only the first two parts are used.
        List parts = kotlin.text.StringsKt.split((CharSequence) expireDate, new String[]{ "/" }, false, 0);
        return !parts.isEmpty() && parts.size() != 1 ? (String) parts.get(0) + "/" + CardUtils.YEAR_PREFIX + (String) parts.get(1) : expireDate;
    }

    /**
     * Same as validateCardNumber with Maestro numbers rejected.
     */
    public static void validateCardNumberDefault(CardSelectionPresenter presenter, String cardNumber, Function1 func) {
        presenter.validateCardNumber(cardNumber, false, func);
    }

    protected final void validateCardNumber(String cardNumber, boolean isMaestroEnabled, Function1<? super Boolean, Unit> func) {

        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        Intrinsics.checkParameterIsNotNull(func, "func");

        // Any local failure reports false at once, with no network call. To pass, a number must be
        // Luhn valid, must not have a special BIN, and must be Visa or Mastercard, or Maestro when
        // isMaestroEnabled is true.
        if (!CardUtils.isLuhnValid(cardNumber) || CardUtils.isSpecialBin(cardNumber) || !(CardUtils.isVisaOrMastercard(cardNumber) || isMaestroEnabled && CardUtils.isMaestroNumber(cardNumber))) {
            func.invoke(false);
        } else {
            Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
            CardRepository cardRepository = ApiClients.getCardService();
            Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
            // The service response is mapped by CardValidateToCountryMapper to the country value
            // that CountryValidator casts to ExtraCountry.
            Observable validation = cardRepository.cardApi.validateCard(cardNumber).map((Function) CardValidateToCountryMapper.INSTANCE);
            Intrinsics.checkExpressionValueIsNotNull(validation, "api.validateCard(cardNum\u2026\"\n            }\n        }");
            // Schedulers are applied first; the stream is then composed with the provider's
            // lifecycle transformer.
            Observable boundValidation = RxSchedulersKt.applySchedulers(validation).compose((io.reactivex.ObservableTransformer) this.rxProvider.bindLifecycle());
            Function1 countryValidator = (Function1) CountryValidator.INSTANCE;
            // A rejected country becomes an ApiException in CountryValidator. Any error, network
            // failures included, reaches InvalidCardCallback and reports false. Each accepted
            // country reports true through ValidCardCallback.
            boundValidation.flatMap((Function) (countryValidator == null ? null : new Function1Adapter(countryValidator)))
                    .subscribe((Consumer) new ValidCardCallback(func), (Consumer) new InvalidCardCallback(func));
        }
    }

    public final void loadAttachedCards() {
        // Schedulers, lifecycle binding and the loading indicator are composed in this order,
        // before the error fallback.
        Observable cards = RxSchedulersKt.applySchedulers(ApiClients.getCardService().attachedCards()).compose((io.reactivex.ObservableTransformer) this.rxProvider.bindLifecycle());
        Observable cardsWithLoading = cards.compose((io.reactivex.ObservableTransformer) ErrorHandlers.loadingIndicatorTransformer((LoadingView) this.view));

        Function supplier = (Function) EmptyListSupplier.INSTANCE;
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(supplier, "valueSupplier is null");
        // Works like onErrorReturn(EmptyListSupplier): any upstream error is replaced by an empty
        // list. The view then gets showAttachedCard with no cards, so no error consumer is passed.
        io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableOnErrorReturn(cardsWithLoading, supplier)).subscribe((Consumer) new Consumer() {
            @Override
            public final void accept(Object o) {
                List list = (List) o;
                CardSelectionView cardSelectionView = CardSelectionPresenter.this.view;

                Intrinsics.checkExpressionValueIsNotNull(list, "cardList");
                cardSelectionView.showAttachedCard(list);
            }
        });
    }


    public final void setOwnerCard(OwnerCardView ownerCard) {
        // The previous card's credential statuses are cleared before switching, so its marks do
        // not stay on a form that is no longer active.
        OwnerCardView previousCard = this.ownerCard;
        if (previousCard != null) {
            previousCard.clearCredentialsStatuses();
        }

        this.ownerCard = ownerCard;
    }

    /**
     * Checks new cvv value and dispatches result into UI.
     */
    public final void onCvvChanged(String cvv) {
        Intrinsics.checkParameterIsNotNull(cvv, "cvv");
        OwnerCardView card = this.ownerCard;
        if (card != null) {
            card.dispatchCvvStatus(CardUtils.isValidCvv(cvv));
        }

    }

    public final void onCardNumberChanged(String cardNumber) {
        Intrinsics.checkParameterIsNotNull(cardNumber, "cardNumber");
        // Maestro numbers are rejected here. The result goes to whichever ownerCard is set when
        // the callback runs, which may differ from the one set at call time.
        this.validateCardNumber(cardNumber, false, (Function1) (new CardNumberStatusCallback()));
    }

    /**
     * Sends a validation result to the current ownerCard, and drops it when none is set.
     */
    class CardNumberStatusCallback extends Lambda implements Function1 {
        CardNumberStatusCallback() {
            super(1);
        }

        @Override
        public final Object invoke(Object o) {
            boolean isValid = (Boolean) o;
            OwnerCardView card = CardSelectionPresenter.this.ownerCard;
            if (card != null) {
                card.dispatchCardNumberStatus(isValid);
            }

            return Unit.INSTANCE;
        }
    }

}
