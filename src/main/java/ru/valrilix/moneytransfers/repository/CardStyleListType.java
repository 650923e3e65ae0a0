package ru.valrilix.moneytransfers.repository;

import java.util.List;

import ru.valrilix.moneytransfers.model.CardStyle;

/**
 * Captures the generic list type for Gson through a subclass.
 */
public final class CardStyleListType extends com.google.gson.reflect.TypeToken<List<? extends CardStyle>> {
	CardStyleListType() {
	}
}
