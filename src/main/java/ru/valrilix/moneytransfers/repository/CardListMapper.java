package ru.valrilix.moneytransfers.repository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.valrilix.moneytransfers.model.ActiveCard;
import ru.valrilix.moneytransfers.model.Card;

/**
 * Keeps only TYPE_NORMAL cards and yields an empty list for a null response or null card list.
 */
final class CardListMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

	public static final CardListMapper INSTANCE = new CardListMapper();

	CardListMapper() {
		super(1);
	}

	@Override
	public final Object invoke(Object o) {
		ActiveCard it = (ActiveCard) o;
		if (it != null) {
			List<Card> cards = it.getCardList();

			if (cards != null) {
				// A new list is built, so the response's own list is never changed.
				List<Card> copy = new ArrayList<>();

				for (Card card : cards) {
					if (card.getType() != Card.TYPE_NORMAL)
						continue;
					copy.add(card);
				}

				return copy;
			}
		}
		//noinspection RedundantTypeArguments
		List<Card> emptyList = Collections.<Card>emptyList();
		return emptyList;
	}
}
