package ru.valrilix.moneytransfers.repository;

import io.reactivex.Observable;

import ru.valrilix.api.annotation.QiwiBody;
import ru.valrilix.api.annotation.QiwiExtra;
import ru.valrilix.api.annotation.QiwiExtras;
import ru.valrilix.api.annotation.QiwiMethod;
import ru.valrilix.moneytransfers.model.ActiveCard;
import ru.valrilix.moneytransfers.model.CardDropBody;
import ru.valrilix.moneytransfers.model.CardValidateResponse;
import ru.valrilix.moneytransfers.model.PaymentBody;
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody;

/**
 * Card operations sent through the named-method envelope, with extras as request parameters.
 */
public interface CardApi {

	@QiwiMethod("cards-get-list")
	@QiwiExtras("force_full_format:1")
	Observable<ActiveCard> attachedCard();

	/**
	 * saveCardLink is sent as an integer flag, 1 to keep the card and 0 not to.
	 */
	@QiwiMethod("pay")
	Observable<PaymentFor3DSBody> pay(@QiwiBody PaymentBody paymentBody, @QiwiExtra("save_card_link") int saveCardLink);

	@QiwiMethod("cards-drop")
	Observable<ActiveCard> detachCard(@QiwiBody CardDropBody card);

	/**
	 * The response's element map carries the card subtype and country used elsewhere.
	 */
	@QiwiMethod("get-card-type")
	Observable<CardValidateResponse> validateCard(@QiwiExtra("pan") String pan);
}
