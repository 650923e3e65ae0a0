package ru.valrilix.moneytransfers.repository;

import ru.valrilix.moneytransfers.model.CardValidateResponse;
import ru.valrilix.moneytransfers.model.ExtraCountry;
import ru.valrilix.moneytransfers.utils.CardUtils;

/**
 * Maps a card check to a country; QVP cards keep the default ExtraCountry with no country set.
 */
public final class CardValidateToCountryMapper<T, R> implements io.reactivex.functions.Function<CardValidateResponse, ExtraCountry> {
	public static final CardValidateToCountryMapper INSTANCE = new CardValidateToCountryMapper();

	CardValidateToCountryMapper() {
	}

	@Override
	public final ExtraCountry apply(CardValidateResponse cardValidateResponse) {
		ExtraCountry extraCountry = new ExtraCountry(null, 1, null);
		if (!CardUtils.isQvpCard(cardValidateResponse.getElementMap().get(CardRepository.getSubtypeKey()))) {
			String countryId = cardValidateResponse.getElementMap().get(CardRepository.getCountryKey());
			// A missing country becomes an empty string rather than null.
			extraCountry.setCountryId(countryId == null ? "" : countryId);
		}
		return extraCountry;
	}
}
